package br;

import share.presenter.ShareView;

/**
 * Presenter contract of the label font list (LabelFontListFragment).
 */
public interface FontListPresenter extends ShareView {

    /**
     * Loads the fonts of a label: a refresh when loadMore is false, the next page otherwise.
     */
    void requestLabelFontList(String labelId, boolean loadMore);

    /**
     * Collects the font when collect is true, uncollects it otherwise.
     */
    void requestCollect(String fontId, String versionId, boolean collect);
}
