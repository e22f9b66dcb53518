/*
 * Contract for the discovery list: a network fetch and a separate call that shows the cached copy.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface FindPresenterApi extends ShareView {
    void requestData(boolean clear);

    void updateUiByCacheData();
}
