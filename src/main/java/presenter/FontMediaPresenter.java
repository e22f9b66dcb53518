package presenter;

import me.myfont.fonts.media.fragment.FontMediaListDisplay;

import share.presenter.SharePresenter;

/**
 * Presenter of the font-media pager; the pages load their lists themselves.
 */
public class FontMediaPresenter extends SharePresenter<FontMediaListDisplay> implements FontMediaView {

}
