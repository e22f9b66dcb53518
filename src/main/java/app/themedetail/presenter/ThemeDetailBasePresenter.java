/*
 * Presenter bound to ThemeDetailView that takes all its behaviour from SharePresenter and
 * implements the empty base contract.
 */
package app.themedetail.presenter;

import me.myfont.fonts.themedetail.fragment.ThemeDetailView;

import share.presenter.SharePresenter;

public class ThemeDetailBasePresenter extends SharePresenter<ThemeDetailView> implements ThemeDetailBaseContract {


}
