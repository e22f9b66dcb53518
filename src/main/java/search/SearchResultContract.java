/*
 * Contract for a paged single-font search, first page or next page.
 */
package search;

import app.fontdata.FontSearchRequest;

import share.presenter.ShareView;

public interface SearchResultContract extends ShareView {

	void requestSearchData(boolean isLoadMore, FontSearchRequest request);

}
