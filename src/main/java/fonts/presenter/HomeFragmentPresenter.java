/*
 * Loads the home screen's banner and recommended-group list from the homepage API on background
 * threads. When asked, it first shows the file-cached copy, so the screen has content before the
 * network answers. A successful fresh recommend load resets the page counter to 1, appends a
 * locally built color-font group, caches the list and replaces the view's data. Load-more calls
 * use the counter and append instead. Banner results go to the view's header and to their own
 * cache key, and load-more is ignored until one fresh load has succeeded.
 */
package fonts.presenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;

import app.common.ObjectFileStore;
import app.data.AuthRequest;
import app.data.ColorFonts;
import app.fontdata.FontGroupResponse;
import app.httpapi.HomepageApi;
import font.data.FontDetailResponse;
import fonts.model.BannerListResponse;
import fonts.model.FontGroupListResponse;
import me.myfont.fonts.home.fragment.HomeHeaderView;
import share.presenter.SharePresenter;

/**
 * Class description：HomeFragment请求 class
 */
public class HomeFragmentPresenter extends SharePresenter<HomeHeaderView> implements HomeFragmentView {

	/**
	 * Next page number to send on load-more. It stays 0 until a fresh load succeeds, then becomes
	 * 1 and grows by one after each appended page.
	 */
	private int page;

	@Background
	@Override
	public void requestBannerData(boolean isLoadLocal) {
		// The cached banner is shown before the network call, so the view can receive showHeader
		// twice in one request.
		if (isLoadLocal) {
			updateBannerByCacheData();
		}
		HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
		AuthRequest request = new AuthRequest();
		BannerListResponse response = homepageApi.getBannerList(request);
		if (isSuccess(response)) {
			getView().showHeader(response);
			// Only successful responses are written to the cache, so a failed request leaves the
			// last good banner on disk.
			saveHomeHeaderCacheData(response);
		}
	}

	// 获取推荐专题列表数据
	@Background
	@Override
	public void requestRecommendData(boolean loadMore, boolean isLoadLocal) {
		if (isLoadLocal) {
			updateUiByCacheData();
		}
		HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
		AuthRequest request = new AuthRequest();
		request.pageSize = 14;
		if (loadMore) {
			// Before any successful fresh load, page is still 0, so load-more returns without
			// sending a request.
			if (page < 1) {
				return;
			}
			request.pageNumber = page;
			FontGroupListResponse response = homepageApi.getRecommendGroupList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				// The counter advances only on success, so a failed page is asked for again with
				// the same number next time.
				page += 1;
				getView().addData(response.responseData);
			}
		} else {
			request.pageNumber = 0;
			FontGroupListResponse response = homepageApi.getRecommendGroupList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				page = 1;
				// The color group is appended to the server list before saveCacheData, so the
				// cached copy and later cache reads include it too; load-more pages never get it.
				FontGroupResponse.FontGroupData colorItem = createColorItem();
				response.responseData.add(colorItem);
				saveCacheData(response);
				getView().setData(response.responseData);
			}
		}
	}

	/**
	 * Builds a group with id "-1", one FontDetail per index of the parallel ColorFonts id and name
	 * arrays, so fonts_name must be at least as long as fonts_id. Each entry gets its download and
	 * picture URLs from ColorFonts and localTypeIsColorFont = 1.
	 */
	private FontGroupResponse.FontGroupData createColorItem() {
		FontGroupResponse.FontGroupData item = new FontGroupResponse.FontGroupData();
		item.groupId = "-1";
		item.groupName = "彩色字体专区";
		item.isLastPage = true;
		item.fontBos = new ArrayList<>();
		for (int i = 0; i < ColorFonts.fonts_id.length; i++) {
			FontDetailResponse.FontDetail font = new FontDetailResponse.FontDetail();
			font.fontId = ColorFonts.fonts_id[i];
			font.fontName = ColorFonts.fonts_name[i];
			font.fontZipDownUrl = ColorFonts.getColorFontDownloadUrl(font.fontId);
			font.showPicUrl = ColorFonts.getColorFontNamePicUrl(font.fontId);
			font.localTypeIsColorFont = 1;
			item.fontBos.add(font);
		}
		return item;
	}

	private void updateBannerByCacheData() {
		long nowTime = System.currentTimeMillis();
		BannerListResponse response = (BannerListResponse) new ObjectFileStore<BannerListResponse>().load("cache_name_main_banner", BannerListResponse.class);
		if (response != null && response.responseData != null) {
			L.i("***********  展示首页头部缓存数据  耗时：" + (System.currentTimeMillis() - nowTime));
			getView().showHeader(response);
		}
	}

	// 保存本地缓存数据
	private void saveHomeHeaderCacheData(BannerListResponse response) {
		if (response != null && response.responseData != null) {
			ObjectFileStore<BannerListResponse> store = new ObjectFileStore<>();
			store.save(response, "cache_name_main_banner");
		}
	}

	private void saveCacheData(FontGroupListResponse response) {
		// Empty lists are not cached, so an empty server answer keeps the previous cached
		// recommendations.
		if (response != null && response.responseData != null && !response.responseData.isEmpty()) {
			ObjectFileStore<FontGroupListResponse> store = new ObjectFileStore<>();
			store.save(response, "cache_name_hot_recommend");
		}
	}

	private void updateUiByCacheData() {
		// Locks on the presenter, so two concurrent cache reads in this presenter run one after
		// the other.
		synchronized (this) {
			long nowTime = System.currentTimeMillis();
			FontGroupListResponse response = (FontGroupListResponse) new ObjectFileStore<FontGroupListResponse>().load("cache_name_hot_recommend", FontGroupListResponse.class);
			if (response != null && response.responseData != null) {
				getView().setData(response.responseData);
			}
			L.i("***********  展示专题列表缓存数据 耗时：" + (System.currentTimeMillis() - nowTime));
		}
	}

}
