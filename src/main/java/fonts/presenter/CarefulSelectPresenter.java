/*
 * Loads the curated recommended font list page by page for a HomeStatusAndItemsView and arranges
 * the fonts into rows of pairs and singles. requestData runs in the background. On refresh it
 * first shows the copy cached under CACHE_MAIN_CAREFUL_SELECT, then fetches page 0 to replace the
 * list, or on pull-up fetches the next page and appends it. The page field links the calls: a
 * first-page success sets it to 1, and a pull-up is only sent once it is at least 1. HTTP and
 * network failures show the error status and post a false BoolHolder event.
 */
package fonts.presenter;

import app.common.ObjectFileStore;
import app.datamodel.DataHolders;
import app.fontdata.FontListResponse;
import app.httpapi.HomepageApi;
import font.data.FontDetailResponse;
import fonts.model.FontConstants;
import fonts.model.FontPairItem;
import fonts.model.SearchRequest;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.home.fragment.HomeStatusAndItemsView;
import share.presenter.SharePresenter;

import java.util.ArrayList;

public class CarefulSelectPresenter extends SharePresenter<HomeStatusAndItemsView> implements CarefulSelectPresenterApi {
    /**
     * Holds the next page number to request. It is 0 before any successful load, 1 after a fresh
     * load, and incremented by each pull-up that returns data.
     */
    private int page;

    @Override
    @Background
    public void requestData(boolean isPullUp, boolean refresh, String type) {
        // Cached rows reach the view before the network call, on the same background thread, so
        // the screen is filled while the request is pending.
        if (refresh) {
            updateUiByCacheData();
        }

        HomepageApi api = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        SearchRequest params = new SearchRequest(type);
        // Fourteen is two full cycles of the seven-index pattern in createData, so a full page
        // yields four pair rows and two single rows.
        params.pageSize = 14;
        if (isPullUp) {
            // A pull-up is dropped until a first page has loaded, so no next-page request is sent
            // before page 0 has succeeded.
            if (page >= 1) {
                params.pageNumber = page;
                FontListResponse response = api.getLabelRecommendList(params);
                showFailMsg(response);
                if (isSuccess(response, false)) {
                    if (response.responseData != null) {
                        // page advances only when data came back, so after a failed pull-up the
                        // next one asks for the same page number.
                        page++;
                        getView().addData(createData(response.responseData));
                        paging(response.responseData);
                    }
                }
            }
        } else {
            // A fresh load always asks for page 0 and, on success, sets page to 1, so the next
            // pull-up requests page 1.
            params.pageNumber = 0;
            FontListResponse response = api.getLabelRecommendList(params);
            showFailMsg(response);
            if (isSuccess(response, false)) {
                if (response.responseData != null) {
                    page = 1;
                    // Only first-page results are saved; appended pages never are, so the cache
                    // always holds a page-0 response.
                    saveCacheData(response);
                    getView().showItems(createData(response.responseData));
                    paging(response.responseData);
                }
            }

            // This event is posted after every fresh load, whether or not it succeeded, and
            // pull-up loads never post it.
            J2WHelper.eventPost(new DataHolders.BoolHolder(false));
        }
    }

    /**
     * Returns null rather than an empty list when the font list is null or has fewer than three
     * entries, so the view receives null in those cases.
     */
    private ArrayList<Object> createData(FontListResponse.FontListData responseData) {
        ArrayList<Object> items = null;
        if (responseData.list != null && responseData.list.size() >= 3) {
            items = new ArrayList<>();

            FontPairItem pairItem = new FontPairItem();
            FontDetailResponse.FontDetail font;
            int remainder;
            for (int i = 0; i < responseData.list.size(); i++) {
                font = responseData.list.get(i);
                // Fonts are grouped in cycles of seven by index modulo 7. Positions 0 and 3 open a
                // pair, 2 and 5 close it and add it, 6 is added alone, and 1 and 4 are skipped.
                // For 10 fonts this gives pair(0,2), pair(3,5), single 6 and pair(7,9), with 8
                // skipped. A pair opened without a closing index is never added: with 4 fonts,
                // index 3 opens a pair that stays out of the list.
                remainder = i % 7;
                switch (remainder) {
                    case 0:// 一图双字体item
                    case 3:
                        pairItem.fontLeft = font;
                        break;
                    case 2:
                    case 5:
                        pairItem.fontRight = font;
                        items.add(pairItem);
                        pairItem = new FontPairItem();
                        break;
                    case 6:// 单字体item
                        items.add(font);
                        break;
                    case 1:
                    case 4:
                    default:
                        break;
                }
            }
        }
        return items;
    }

    /**
     * 显示缓存数据
     */
    private void updateUiByCacheData() {
        // Synchronized on the presenter so that overlapping refreshes do not load and render the
        // cache at the same time. The elapsed time is logged.
        synchronized (this) {
            long ss = System.currentTimeMillis();
            FontListResponse lastModel = new ObjectFileStore<FontListResponse>().load(FontConstants.CACHE_MAIN_CAREFUL_SELECT, FontListResponse.class);
            if (null != lastModel && null != lastModel.responseData) {
                getView().showItems(createData(lastModel.responseData));
                paging(lastModel.responseData);
            }

            L.i("***********  " + "展示专题列表缓存数据 耗时：" + (System.currentTimeMillis() - ss));
        }
    }

    /**
     * 保存专题列表查询结果
     */
    private void saveCacheData(FontListResponse result) {
        // Null or empty lists are not saved, so an empty response never replaces a previous
        // non-empty cache.
        if (result.responseData.list != null && result.responseData.list.size() > 0) {
            new ObjectFileStore<FontListResponse>().save(result, FontConstants.CACHE_MAIN_CAREFUL_SELECT);
        }
    }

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

    /**
     * HTTP and network failures both end here: the view shows the error flag and the same false
     * BoolHolder event that a fresh load posts goes out.
     */
    private void setViewError() {
        getView().showStatus(FontConstants.HEADER_FLAG_ERROR);
        J2WHelper.eventPost(new DataHolders.BoolHolder(false));
    }
}
