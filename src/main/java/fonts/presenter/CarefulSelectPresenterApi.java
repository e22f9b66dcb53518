/*
 * Contract for the curated-list loader. The first flag is named clear here, but the implementation
 * treats true as a pull-up for the next page.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface CarefulSelectPresenterApi extends ShareView {
    void requestData(boolean clear, boolean refresh, String type);
}
