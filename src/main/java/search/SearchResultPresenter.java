package search;

import app.common.EventTracker;
import app.fontdata.FontListResponse;
import app.fontdata.FontSearchRequest;
import app.httpapi.FontSearchApi;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.search.fragment.SearchSingleFontView;

import share.presenter.SharePresenter;

/**
 * Searches single fonts page by page on a background thread through FontSearchApi.searchFonts and
 * feeds the list to the view. A fresh search resets page to 0 and replaces the view's data;
 * load-more appends the next page. The page field carries position between calls, and the API
 * proxy is created once and then reused.
 */
public class SearchResultPresenter extends SharePresenter<SearchSingleFontView> implements SearchResultContract {

	/**
	 * Next page to fetch: 0 before any successful search, 1 after the first page, then 2, 3 and so
	 * on as each load-more succeeds.
	 */
	private int page;
	private FontSearchApi fontHttp;


	@Override
	@Background
	public void requestSearchData(boolean isLoadMore, FontSearchRequest request) {
		if (request != null && request.searchMap != null) {
			EventTracker.report(EventTracker.EventType.搜索关键字, request.searchMap.searchStr);
		} else {
			J2WToast.show(getString(R.string.please_input_search_string));
			return;
		}
		if (fontHttp == null) {
			fontHttp = J2WHelper.getInstance().getRestAdapter().create(FontSearchApi.class);
		}
		if (isLoadMore) {
			if (page >= 1) {
				request.searchMap.platType="0";
				request.pageNumber = page;
				FontListResponse listResponse = fontHttp.searchFonts(request);
				// A success without responseData is treated like a failure, so page stays where it
				// was and the same page is requested again next time.
				if (isSuccess(listResponse) && listResponse.responseData != null) {
					page++;
					// 显示网络失败
					showFailMsg(listResponse);
					getView().addData(listResponse.responseData.list);
					paging(listResponse.responseData);
				}
			}
		} else {
			page=0;
			request.searchMap.platType="0";
			request.pageNumber = page;
			FontListResponse listResponse = fontHttp.searchFonts(request);
			if (isSuccess(listResponse) && listResponse.responseData != null) {
				page=1;
				showFailMsg(listResponse);
				getView().setData(listResponse.responseData.list);
				paging(listResponse.responseData);
				if (listResponse.responseData==null){
					EventTracker.report(EventTracker.EventType.搜索为空);
				}else if (listResponse.responseData.list==null){
					EventTracker.report(EventTracker.EventType.搜索为空);
				}else if (listResponse.responseData.list.size()==0){
					EventTracker.report(EventTracker.EventType.搜索为空);
				}
			}
		}
	}
}
