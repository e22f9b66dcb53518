/*
 * Contract for loading a series' font list page by page, either replacing the first page or
 * appending more.
 */
package gartetec;

import app.fontdata.FontCreatorRequest;
import j2w.team.mvp.presenter.J2WIPresenter;

public interface SeriesDetailContract extends J2WIPresenter {

    void requestSeriesDetailData(boolean isLoadingMore, FontCreatorRequest request);
}
