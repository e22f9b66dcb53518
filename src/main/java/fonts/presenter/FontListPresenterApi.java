package fonts.presenter;

import share.presenter.ShareView;

public interface FontListPresenterApi extends ShareView {
    /**
     * Loads installed fonts and style folders on a worker thread.
     */
    void requestData();
}
