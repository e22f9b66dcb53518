/*
 * Stores the search keyword list as one object under a fixed key and answers the view with the
 * current list after each operation. Each public method runs on the WORK background thread, loads
 * or replaces the stored model, then calls showKeywords. Saving a keyword removes an equal earlier
 * entry and inserts the keyword at the front, so the list stays newest first without repeats.
 */
package search;

import app.common.ObjectFileStore;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;

import me.myfont.fonts.search.SearchResultView;

import searchmodel.SearchHistoryModel;

import share.presenter.SharePresenter;

/**
 * Keeps the search history in the app's files, newest first, without repeats.
 */
public class SearchHistoryPresenter extends SharePresenter<SearchResultView> implements SearchHistoryContract {

	private static final String CACHE_KEY = "cache_search_history";

	private SearchHistoryModel load() {
		SearchHistoryModel model = new ObjectFileStore<SearchHistoryModel>().load(CACHE_KEY, SearchHistoryModel.class);
		// When load returns null, a new empty model is used, so callers never get null.
		return model == null ? new SearchHistoryModel() : model;
	}

	@Override
	@Background(BackgroundType.WORK)
	public void requestSearchHistory() {
		getView().showKeywords(load().searchHistory);
	}

	@Override
	@Background(BackgroundType.WORK)
	public void saveToSearchHistory(String key) {
		SearchHistoryModel model = load();
		// remove(Object) drops the equal string if present. For example, saving a into [b, a, c]
		// gives [b, c] and then [a, b, c].
		model.searchHistory.remove(key);
		model.searchHistory.add(0, key);
		new ObjectFileStore<SearchHistoryModel>().save(model, CACHE_KEY);
		getView().showKeywords(model.searchHistory);
	}

	@Override
	@Background(BackgroundType.WORK)
	public void cleanSearchHistory() {
		// Clearing saves an empty model rather than deleting the stored one.
		SearchHistoryModel model = new SearchHistoryModel();
		new ObjectFileStore<SearchHistoryModel>().save(model, CACHE_KEY);
		getView().showKeywords(model.searchHistory);
	}
}
