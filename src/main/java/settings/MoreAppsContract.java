/*
 * Contract for loading the recommended apps list, first page or next page.
 */
package settings;

import share.presenter.ShareView;

public interface MoreAppsContract extends ShareView {
	void requestMoreApps(boolean loadMore);
}
