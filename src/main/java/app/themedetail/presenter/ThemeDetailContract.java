/*
 * Declares the two theme detail calls: loading a subject's font list page and loading its header
 * info.
 */
package app.themedetail.presenter;

import share.presenter.ShareView;

public interface ThemeDetailContract extends ShareView {


    void getThemeFontList(String subjectId, boolean loadMore);

    void getThemeInfo(String subjectId);

}
