/*
 * Fetches the filter attributes for a series by placing its id in the request's search map. When
 * the call succeeds, the whole response goes to the view's filter display.
 */
package gartetec;

import app.fontdata.FilterDataResponse;
import app.fontdata.SeriesSearchRequest;
import app.httpapi.FontListApi;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.FilterView;
import share.presenter.SharePresenter;

public class SeriesAttributesPresenter extends SharePresenter<FilterView> implements SeriesAttributesContract {

    @Override
    @Background
    public void requestSeriousAttributes(String seriousId) {
        FontListApi fontListApi = J2WHelper.getInstance().getRestAdapter().create(FontListApi.class);
        SeriesSearchRequest request = new SeriesSearchRequest();
        request.searchMap.seriesId = seriousId;
        FilterDataResponse response = fontListApi.getFontAttributes(request);
        showFailMsg(response);
        if (isSuccess(response, false)) {
            // On failure, only showFailMsg runs, and the view's current filters stay as they were.
            getView().showFilters(response);
        }
    }

}
