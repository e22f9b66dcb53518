/*
 * Loads the new-font list 20 items per page. A call without load-more fetches page 0 and replaces
 * the list; a load-more call fetches the page held in page and appends it. Before a page reaches
 * the view, items where the calendar month changes within that page are tagged with type 1 or 2.
 * Separate helpers can load a stored first-page response into the view or store one under this
 * list's cache name.
 */
package gartetec;

import app.common.ObjectFileStore;
import app.fontdata.FontListResponse;
import app.httpapi.HomepageApi;
import fonts.model.SearchRequest;
import font.data.FontDetailResponse;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.FontListView;
import share.presenter.SharePresenter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewFontPresenter extends SharePresenter<FontListView> implements NewFontContract {

    /**
     * Next page number for load-more. It stays 0 until a first page succeeds, and load-more is
     * skipped while it is below 1.
     */
    private int page;

    @Override
    @Background
    public void requestNewProductData(boolean isLoadMore, String listType, boolean isFirst) {
        HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        SearchRequest request = new SearchRequest(listType);
        if (isLoadMore) {
            if (page >= 1) {
                request.pageNumber = page;
                request.pageSize = 20;
                FontListResponse response = homepageApi.getAllFontList(request);
                showFailMsg(response);
                // If the request fails or responseData is null, page stays unchanged, so the same
                // page is requested again next time.
                if (isSuccess(response, false) && response.responseData != null) {
                    page++;
                    // The tags are written into the list objects themselves, so they must be set
                    // before the list is handed to the view.
                    setListItemTime(response.responseData.list);
                    getView().addData(response.responseData.list, true);
                    paging(response.responseData);
                }
            }
        } else {
            request.pageNumber = 0;//默认 page number 0 为第一页
            request.pageSize = 20;
            FontListResponse response = homepageApi.getAllFontList(request);
            showFailMsg(response);
            if (isSuccess(response, false) && response.responseData != null) {
                page = 1;
                setListItemTime(response.responseData.list);
                getView().setData(response.responseData.list);
                paging(response.responseData);
            }
        }
    }

    /**
     * Marks month boundaries within one page. The first item of a new month gets type 1 and the
     * last item of the previous month gets type 2 unless it already has type 1 as the only item
     * of its month. For months A, A, B, item 2 gets 1 and item 1
     * gets 2. Boundaries between pages are not compared, and lists of 0 or 1 items are left
     * unchanged.
     */
    private void setListItemTime(List<FontDetailResponse.FontDetail> list) {
        String curDate;
        // A new formatter for each call keeps SimpleDateFormat, which is not thread-safe, local to
        // this call. Months compare as "yyyy/MM" strings, so the same month in different years
        // counts as a change. A null createDate makes format throw.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
        for (int i = 1; i < list.size(); i++) {
            curDate = simpleDateFormat.format(list.get(i).createDate);
            if (!curDate.equals(simpleDateFormat.format(list.get(i - 1).createDate))) {
                list.get(i).type = 1;
                // For months A, B, C: at i=1, item 1 gets 1 and item 0 gets 2. At i=2, item 2 gets
                // 1, and item 1 keeps 1 instead of becoming 2.
                if (list.get(i - 1).type != 1) {
                    list.get(i - 1).type = 2;
                }
                L.i("setListItemTime  position = " + i + "    date:" + curDate);
            }
        }
    }

    /**
     * 读取缓存数据并展示
     */
    private void updateUiByCacheData() {
        synchronized (this) {
            long startTime = System.currentTimeMillis();
            // A null result, or one without responseData, leaves the view and paging untouched.
            FontListResponse cacheResponse = (FontListResponse) new ObjectFileStore<FontListResponse>().load("cache_name_font_creator_new", FontListResponse.class);
            if (cacheResponse != null && cacheResponse.responseData != null) {
                getView().setData(cacheResponse.responseData.list, true);
                paging(cacheResponse.responseData);
            }
            long endTime = System.currentTimeMillis();
            L.i("***********  展示新品列表缓存数据 耗时：" + (endTime - startTime));
        }
    }

    /**
     * 缓存数据
     */
    private void saveCacheData(FontListResponse response) {
        // Null responses, and responses without data, are not stored.
        if (null != response && null != response.responseData) {
            new ObjectFileStore<>().save(response, "cache_name_font_creator_new");
        }
    }
}
