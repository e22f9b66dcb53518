/*
 * Call for the online font list; the flag chooses a fresh fetch or refiltering of the current
 * rows.
 */
package app.media.presenter;

import share.presenter.ShareView;

public interface OnlineFontPresenterApi extends ShareView {
    void requestOnlineFontList(boolean onlineRequest);
}
