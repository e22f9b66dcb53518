/*
 * Loads a font list of a given type page by page. A first request shows the cached first page
 * right away, then fetches page 0, replaces the list and stores that response as the new cache.
 * Load-more requests fetch the page number held in page and append the results. After a first page
 * succeeds, page is 1, and it grows by one with each appended page.
 */
package gartetec;

import app.common.ObjectFileStore;
import app.fontdata.FontListResponse;
import app.httpapi.HomepageApi;
import fonts.model.SearchRequest;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.FontTabView;
import share.presenter.SharePresenter;

public class HotFontPresenter extends SharePresenter<FontTabView> implements HotFontContract {

    /**
     * Next page number for load-more. It stays 0 until a first page succeeds, and load-more does
     * nothing while it is below 1.
     */
    private int page;

    @Override
    @Background
    public void requestNewProductData(boolean isLoadMore, String listType, boolean isFirst) {
        if (isFirst) {
            // The cached list reaches the view before the network call, so old data shows while
            // the fresh page loads.
            updateUiByCacheData();
        }
        HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        SearchRequest request = new SearchRequest(listType);
        if (isLoadMore) {
            if (page >= 1) {
                request.pageNumber = page;
                FontListResponse response = homepageApi.getAllFontList(request);
                showFailMsg(response);
                // page advances only on success, so a failed load-more asks for the same page
                // again next time.
                if (isSuccess(response, false)) {
                    page++;
                    getView().addData(response.responseData.list, true);
                    paging(response.responseData);
                }
            }
        } else {
            request.pageNumber = 0;//默认 page number 0 为第一页
            FontListResponse response = homepageApi.getAllFontList(request);
            showFailMsg(response);
            if (isSuccess(response, false)) {
                page = 1;
                getView().setData(response.responseData.list);
                paging(response.responseData);
                // Only first-page responses are cached; appended pages never are.
                saveCacheData(response);
            }
        }
    }

    /**
     * 读取缓存数据并展示
     */
    private void updateUiByCacheData() {
        synchronized (this) {
            long startTime = System.currentTimeMillis();
            FontListResponse cacheResponse = (FontListResponse) new ObjectFileStore<FontListResponse>().load("cache_name_font_creator_hot", FontListResponse.class);
            if (cacheResponse != null && cacheResponse.responseData != null) {
                paging(cacheResponse.responseData);
                getView().setData(cacheResponse.responseData.list, true);
            }
            long endTime = System.currentTimeMillis();
            L.i("***********  展示新品列表缓存数据 耗时：" + (endTime - startTime));
        }
    }

    /**
     * 缓存数据
     */
    private void saveCacheData(FontListResponse response) {
        if (null != response && null != response.responseData) {
            new ObjectFileStore<>().save(response, "cache_name_font_creator_hot");
        }
    }
}
