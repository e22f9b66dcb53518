/*
 * Presenter for WebViewActivityView with no code beyond what SharePresenter provides.
 */
package app.web.presenter;

import me.myfont.fonts.web.WebViewActivityView;

import share.presenter.SharePresenter;

public class WebPresenter extends SharePresenter<WebViewActivityView> implements WebContract {

}
