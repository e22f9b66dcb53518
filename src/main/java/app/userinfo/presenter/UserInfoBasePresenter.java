/*
 * Presenter bound to UserInfoActivityView that adds nothing to SharePresenter beyond implementing
 * the empty base contract.
 */
package app.userinfo.presenter;

import me.myfont.fonts.userinfo.UserInfoActivityView;

import share.presenter.SharePresenter;

public class UserInfoBasePresenter extends SharePresenter<UserInfoActivityView>
        implements UserInfoBaseContract {


}
