/*
 * Declares one request for product data filtered by a type id, alongside whatever ShareView
 * declares.
 */
package app.media.presenter;

import share.presenter.ShareView;

public interface HotMediaPresenterApi extends ShareView {
    void requestNewProductData(boolean isAddData, String typeId, boolean request);
}
