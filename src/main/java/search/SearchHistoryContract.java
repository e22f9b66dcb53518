/*
 * Contract for reading, adding to and clearing the search history.
 */
package search;

import share.presenter.ShareView;

public interface SearchHistoryContract extends ShareView{
	void requestSearchHistory();
	void saveToSearchHistory(String key);
	void cleanSearchHistory();

}
