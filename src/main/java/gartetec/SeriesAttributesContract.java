/*
 * Presenter contract that requests the filter attributes of one series by its id.
 */
package gartetec;

import j2w.team.mvp.presenter.J2WIPresenter;

public interface SeriesAttributesContract extends J2WIPresenter {

    void requestSeriousAttributes(String seriousId);

}
