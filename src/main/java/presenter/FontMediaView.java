package presenter;

import share.presenter.ShareView;

/**
 * Presenter contract of the font-media pager (FontMediaListFragment); its pages have their own
 * presenters.
 */
public interface FontMediaView extends ShareView {

}
