package search;

import app.common.EventTracker;
import app.fontdata.FontGroupResponse;
import app.fontdata.FontSearchRequest;
import app.httpapi.FontListApi;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.search.fragment.SearchSeriesFontView;

import share.presenter.SharePresenter;

/**
 * Runs a paged font-group search on a background thread: it reports the keyword, creates the
 * FontListApi proxy once and reuses it, then either restarts at page 0 or fetches the next page.
 * The page field is kept between calls and decides which page is asked for.
 */
public class FontSearchPresenter extends SharePresenter<SearchSeriesFontView> implements FontSearchContract {

	/**
	 * Next page number to request; 0 until a first search succeeds, then 1, and increased after
	 * each successful load-more.
	 */
	private int page;
	private FontListApi fontHttp;


	@Override
	@Background
	public void requestSearchData(boolean isLoadMore, FontSearchRequest request) {
		// A missing request or search map ends the call with a prompt toast; nothing is sent and
		// page is left unchanged.
		if (request != null && request.searchMap != null) {
			EventTracker.report(EventTracker.EventType.搜索关键字, request.searchMap.searchStr);
		} else {
			J2WToast.show(getString(R.string.please_input_search_string));
			return;
		}
		if (fontHttp == null) {
			fontHttp = J2WHelper.getInstance().getRestAdapter().create(FontListApi.class);
		}
		if (isLoadMore) {
			// Load-more does nothing until a first search has succeeded and set page to 1; with
			// page still 0 no request is made.
			if (page >= 1) {
				request.searchMap.platType="0";
				request.pageNumber = page;
				FontGroupResponse listResponse = fontHttp.getMoreRecommendGroups(request);
				if (isSuccess(listResponse)) {
					page++;
					// 显示网络失败
					showFailMsg(listResponse);
					getView().addData(null);
					paging(listResponse.responseData);
				}
			}
		} else {
			page=0;
			request.searchMap.platType="0";
			request.pageNumber = page;
			FontGroupResponse listResponse = fontHttp.getMoreRecommendGroups(request);
			if (isSuccess(listResponse)) {
				page=1;
				showFailMsg(listResponse);
				getView().setData(null);
				paging(listResponse.responseData);
				EventTracker.report(EventTracker.EventType.搜索为空);
			}
		}
	}
}
