/*
 * Background entry points for the home list: banner load and paged recommend load, each optionally
 * cache-first.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface HomeFragmentView extends ShareView {
    void requestBannerData(boolean isLoadLocal);
    void requestRecommendData(boolean loadMore,boolean loadlocal);
}
