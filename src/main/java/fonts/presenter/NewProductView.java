/*
 * Contract for the new-products list: fresh or load-more request with a search key, optionally
 * cache-first.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface NewProductView extends ShareView {
	void requestData(boolean loadMore, boolean isLoadLocal, String searchkey);
}
