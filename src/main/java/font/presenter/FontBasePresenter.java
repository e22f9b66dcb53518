/*
 * Presenter for PersonalFontFragmentView with only the behaviour inherited from SharePresenter.
 */
package font.presenter;

import me.myfont.fonts.fontdetail.fragment.PersonalFontFragmentView;

import share.presenter.SharePresenter;

public class FontBasePresenter extends SharePresenter<PersonalFontFragmentView> implements FontBaseContract {

}
