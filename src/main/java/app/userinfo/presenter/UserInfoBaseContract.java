/*
 * Empty interface that extends ShareView and declares no methods of its own.
 */
package app.userinfo.presenter;

import share.presenter.ShareView;

public interface UserInfoBaseContract extends ShareView {


}
