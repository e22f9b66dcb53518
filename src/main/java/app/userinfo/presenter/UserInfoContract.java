/*
 * Declares one call that asks for the user's nickname to be changed.
 */
package app.userinfo.presenter;

import share.presenter.ShareView;

public interface UserInfoContract extends ShareView {

    void requestChangeNick(String nickStr);

}
