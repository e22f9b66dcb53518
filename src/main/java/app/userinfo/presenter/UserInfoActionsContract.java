/*
 * Declares two parameterless actions: requesting config data and requesting that the camera be
 * opened.
 */
package app.userinfo.presenter;

import share.presenter.ShareView;

public interface UserInfoActionsContract extends ShareView {

    void requestConfigData();

    void requestOpenCamera();

}
