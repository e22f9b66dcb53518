/*
 * Personal-page contract: update check, manual or automatic, and media statistics refresh.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface MineView extends ShareView {
    void checkUpdate(boolean isHandAction);
    void requestUserMediaCountInfo();
}
