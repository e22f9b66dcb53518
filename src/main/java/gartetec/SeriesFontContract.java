/*
 * Contract for loading a series' recommended groups, given how many fonts and subject pictures
 * each group holds.
 */
package gartetec;

import share.presenter.ShareView;

public interface SeriesFontContract extends ShareView {

    void requestSeriesFontData(String seriesId, int fontCount, int subjectCount, boolean isLoadingMore);

}
