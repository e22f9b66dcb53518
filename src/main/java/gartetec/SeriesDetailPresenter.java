/*
 * Pages through a series' font list with a request supplied by the caller; its pageNumber is
 * overwritten here. A fresh load asks for page 0, replaces the view's data, then sets page to 1.
 * Each successful load-more asks for the current page, increments it, and appends the results.
 */
package gartetec;

import app.fontdata.FontCreatorRequest;
import app.fontdata.FontListResponse;
import app.httpapi.FontListApi;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.FontBaseView;
import share.presenter.SharePresenter;

public class SeriesDetailPresenter extends SharePresenter<FontBaseView> implements SeriesDetailContract {
    /**
     * Next page to request. Load-more is skipped while it is below 1, that is, before a first page
     * has succeeded.
     */
    private int page;

    @Override
    @Background
    public void requestSeriesDetailData(boolean isLoadingMore, FontCreatorRequest request) {
        L.i("requestSeriesDetailData  isLoadingMore:" + isLoadingMore + "    page:" + page);
        FontListApi fontListApi = J2WHelper.getInstance().getRestAdapter().create(FontListApi.class);
        if (isLoadingMore) {
            if (page >= 1) {
                request.pageNumber = page;
                FontListResponse response = fontListApi.getSeriesFontList(request);
                showFailMsg(response);
                if (isSuccess(response, false)) {
                    page++;
                    getView().addData(response.responseData.list);
                    paging(response.responseData);
                }
            }
        } else {
            // Resetting before the request means a failed fresh load leaves load-more disabled
            // until a first page succeeds.
            page = 0;
            request.pageNumber = 0;
            FontListResponse response = fontListApi.getSeriesFontList(request);
            showFailMsg(response);
            if (isSuccess(response, false)) {
                page = 1;
                getView().setData(response.responseData.list);
                paging(response.responseData);
            }
        }
    }
}
