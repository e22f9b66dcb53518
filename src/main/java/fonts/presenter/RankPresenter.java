/*
 * Loads the download ranking list for a HomeListView, using the same cache-then-network pattern as
 * the curated list but without real paging. On refresh, the copy under CACHE_MAIN_RANKING is shown
 * first. A fresh load fetches page 0, shows it, posts a false BoolHolder event and saves it, while
 * a failed fresh load shows the error status. hasNextPage is forced to false on each response
 * before paging, so the view is always told there is no further page.
 */
package fonts.presenter;

import app.common.ObjectFileStore;
import app.data.AuthRequest;
import app.datamodel.DataHolders;
import app.fontdata.UserFontListResponse;
import app.httpapi.HomepageApi;
import fonts.model.FontConstants;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.home.fragment.HomeListView;
import share.presenter.SharePresenter;

public class RankPresenter extends SharePresenter<HomeListView> implements RankPresenterApi {
	private int page;

	@Background
	@Override
	public void requestFontRankData(boolean isPullUp, boolean refresh) {
		if (refresh) {
			updateUiByCacheData();
		}
		HomepageApi api = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
		AuthRequest params = new AuthRequest();
		if (isPullUp) {
			// A pull-up is only sent after a successful fresh load has set page to 1. page is
			// never incremented here, so every pull-up asks for page 1.
			if (page >= 1) {
				params.pageNumber = page;
				UserFontListResponse fontListResponse = api.getDownloads(params);
				showFailMsg(fontListResponse);
				if (isSuccess(fontListResponse, false)) {
					// Set before paging reads the response, so the view never offers another page.
					fontListResponse.hasNextPage = false; // 排行榜不分页
					getView().addData(fontListResponse.responseData);
					paging(fontListResponse);
				}
			}
		} else {
			params.pageNumber = 0;
			UserFontListResponse fontListResponse = api.getDownloads(params);
			showFailMsg(fontListResponse);
			if (isSuccess(fontListResponse, false)) {
				page = 1;
				fontListResponse.hasNextPage = false; // 排行榜不分页
				getView().showList(fontListResponse.responseData);
				paging(fontListResponse);

				J2WHelper.eventPost(new DataHolders.BoolHolder(false));
				saveCacheData(fontListResponse);
			} else { // 处理请求失败情况
				// A fresh load that does not succeed shows the error flag and posts the false
				// event through setViewError. Pull-up failures do not reach this branch.
				setViewError();
			}
		}
	}

	/**
	 * 显示缓存数据
	 */
	private void updateUiByCacheData() {
		synchronized (this) {
			long ss = System.currentTimeMillis();
			UserFontListResponse lastModel = new ObjectFileStore<UserFontListResponse>().load(FontConstants.CACHE_MAIN_RANKING, UserFontListResponse.class);
			// A cached model is shown even when its responseData is null, because only the model
			// itself is checked.
			if (null != lastModel) {
				getView().showList(lastModel.responseData);
				paging(lastModel);
			}
			L.i("***********  " + "展示榜单列表缓存数据 耗时：" + (System.currentTimeMillis() - ss));
		}
	}

	/**
	 * 保存榜单列表查询结果
	 */
	private void saveCacheData(UserFontListResponse result) {
		// Any non-null payload is saved, including an empty list, so it replaces the earlier
		// cache.
		if (result != null && result.responseData != null) {
			new ObjectFileStore<UserFontListResponse>().save(result, FontConstants.CACHE_MAIN_RANKING);
		}
	}

	@Override
	public void errorHttp() {
		super.errorHttp();
		L.i("==========>>>>>  errorHttp");
		setViewError();
	}

	@Override
	public void errorNetWork() {
		super.errorNetWork();
		L.i("==========>>>>>  errorNetWork");
		setViewError();
	}

	/**
	 * Shared by the HTTP, network and failed-fresh-load paths: the error flag goes to the view and
	 * a false BoolHolder event is posted.
	 */
	private void setViewError(){
		getView().showStatus(FontConstants.HEADER_FLAG_ERROR);
		J2WHelper.eventPost(new DataHolders.BoolHolder(false));
	}
}
