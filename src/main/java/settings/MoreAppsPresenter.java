package settings;

import app.data.BaseRequest;
import app.httpapi.AppConfigApi;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

import settingsdata.AppListResponse;

import share.presenter.SharePresenter;

/**
 * Loads the app list page by page from AppConfigApi.getAppBannerList on a background thread,
 * building a new API proxy on every call. A refresh starts at page 0 and replaces the view's data,
 * while a load-more appends the next page.
 */
public class MoreAppsPresenter extends SharePresenter<PullRecyclerViewFragmentView> implements MoreAppsContract {

	/**
	 * Next page to request; set to 1 by a successful refresh and increased after each successful
	 * load-more, so a load-more before any refresh sends nothing.
	 */
	private int page;

	@Override
	@Background
	public void requestMoreApps(boolean loadMore) {
		L.i("requestNewProductData *******");
		AppConfigApi api = J2WHelper.getInstance().getRestAdapter().create(AppConfigApi.class);
		BaseRequest request = new BaseRequest();
		if (loadMore) {
			if (page >= 1) {
				request.pageNumber = page;
				AppListResponse appListResponse = api.getAppBannerList(request);
				showFailMsg(appListResponse);
				if (isSuccess(appListResponse, false)) {
					page++;
					getView().addData(appListResponse.responseData.list, true);
					paging(appListResponse.responseData);
				}
			}
		} else {
			request.pageNumber = 0;
			AppListResponse appListResponse = api.getAppBannerList(request);
			showFailMsg(appListResponse);
			if (isSuccess(appListResponse, false)) {
				page = 1;
				getView().setData(appListResponse.responseData.list);
				paging(appListResponse.responseData);
			}
		}
	}

}
