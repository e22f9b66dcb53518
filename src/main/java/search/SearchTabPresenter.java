/*
 * Presenter for the search tab, adding no behaviour to SharePresenter.
 */
package search;

import me.myfont.fonts.search.fragment.SearchHistoryView;

import share.presenter.SharePresenter;

public class SearchTabPresenter extends SharePresenter<SearchHistoryView> implements SearchTabContract {

}
