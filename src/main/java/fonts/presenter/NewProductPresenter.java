/*
 * Loads the new-products font list for a search text, 18 fonts per page, and turns each page into
 * two-font rows for the home list view. A fresh load resets paging, caches the list under one
 * fixed key and shows it. It then posts a false BoolHolder event whether or not it succeeded. A
 * failed fresh load, an HTTP error or a network error also puts the view into an error status.
 * Load-more appends rows and is skipped until a fresh load has succeeded.
 */
package fonts.presenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;

import app.common.ObjectFileStore;
import app.datamodel.DataHolders;
import app.fontdata.FontListResponse;
import app.httpapi.HomepageApi;
import font.data.FontDetailResponse;
import fonts.model.FontPairItem;
import fonts.model.SearchRequest;
import me.myfont.fonts.home.fragment.HomeDataListView;
import share.presenter.SharePresenter;

/***
 * 主页——新品
 */
public class NewProductPresenter extends SharePresenter<HomeDataListView> implements NewProductView {

	/**
	 * Next page number; 0 until a fresh load succeeds.
	 */
	private int page;

	@Background
	@Override
	public void requestData(boolean loadMore, boolean isLoadLocal, String searchText) {
		if (isLoadLocal) {
			updateUiByCacheData();
		}
		HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
		SearchRequest request = new SearchRequest(searchText);
		request.pageSize = 18;
		if (loadMore) {
			if (page < 1) {
				return;
			}
			request.pageNumber = page;
			FontListResponse response = homepageApi.getLabelRecommendList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				page += 1;
				getView().addData(createData(response.responseData));
				paging(response.responseData);
			}
		} else {
			request.pageNumber = 0;
			FontListResponse response = homepageApi.getLabelRecommendList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				page = 1;
				saveCacheData(response);
				getView().showList(createData(response.responseData));
				paging(response.responseData);
			} else {
				// Only the fresh-load path sets the error status; a failed load-more leaves the
				// view as it is.
				setViewError();
			}
			// Posted after both outcomes; on failure setViewError has already posted one, so
			// listeners get two events.
			J2WHelper.eventPost(new DataHolders.BoolHolder(false));
		}
	}

	/**
	 * Extends the base HTTP-error handling with the view's error status and event.
	 */
	@Override
	public void errorHttp() {
		super.errorHttp();
		setViewError();
	}

	@Override
	public void errorNetWork() {
		super.errorNetWork();
		setViewError();
	}

	private void setViewError() {
		L.i("--------->>>>   setViewError()");
		getView().showStatus("header_viewpager_flag_error");
		J2WHelper.eventPost(new DataHolders.BoolHolder(false));
	}

	// 每6项中取第0、2项和第3、5项各组成一行，其余跳过
	private ArrayList<FontPairItem> createData(FontListResponse.FontListData responseData) {
		ArrayList<FontPairItem> pairItems = null;
		if (responseData.list == null) {
			return pairItems;
		}
		pairItems = new ArrayList<>();
		FontPairItem pairItem = new FontPairItem();
		for (int i = 0; i < responseData.list.size(); i++) {
			FontDetailResponse.FontDetail fontItem = responseData.list.get(i);
			switch (i % 6) {
			case 0:
				pairItem.fontLeft = fontItem;
				break;
			case 2:
				pairItem.fontRight = fontItem;
				pairItems.add(pairItem);
				pairItem = new FontPairItem();
				break;
			case 3:
				pairItem.fontLeft = fontItem;
				break;
			case 5:
				pairItem.fontRight = fontItem;
				pairItems.add(pairItem);
				pairItem = new FontPairItem();
				break;
			}
		}
		return pairItems;
	}

	/**
	 * Locks on the presenter so concurrent cache reads run one at a time. The cache key has no
	 * search text, so the same cached list is shown for any searchText.
	 */
	private void updateUiByCacheData() {
		synchronized (this) {
			long nowTime = System.currentTimeMillis();
			FontListResponse response = (FontListResponse) new ObjectFileStore<FontListResponse>().load("cache_name_main_newproduct", FontListResponse.class);
			if (response != null && response.responseData != null) {
				getView().showList(createData(response.responseData));
				paging(response.responseData);
			}
			L.i("***********  展示专题列表缓存数据 耗时：" + (System.currentTimeMillis() - nowTime));
		}
	}

	private void saveCacheData(FontListResponse response) {
		// Empty lists are not cached; responseData is not checked here because the caller has
		// already checked it for null.
		if (response.responseData.list != null && response.responseData.list.size() > 0) {
			ObjectFileStore<FontListResponse> store = new ObjectFileStore<>();
			store.save(response, "cache_name_main_newproduct");
		}
	}

}
