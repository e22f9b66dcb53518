/*
 * Header-pager contract: banner load, optionally cache-first, and a background update check.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface HomeHeaderView extends ShareView {
	void requestHomeHeaderData(boolean isLoadLocal);
	void checkUpdate();
}
