/*
 * Calls the font list view makes to load local fonts and move the checked mark.
 */
package app.media.presenter;

import font.model2.FontInfo;
import share.presenter.ShareView;

public interface FontListPresenterApi extends ShareView {
    void refreshCheck(FontInfo font);

    void requestData();
}
