/*
 * Operations LoginPresenter implements: phone/password login, QQ and WeChat authorization, the QQ
 * unionid lookup, and third-party account login. Each passes a code through to the posted result.
 */
package app.account.presenter;

import android.content.Context;
import android.os.Bundle;

import share.presenter.ShareView;

public interface LoginView extends ShareView {

    void requestLogin(String account, String psw, Bundle extras);

    void thirdAccountLogin(String source, String unionid, String openid, String nick,
                           String showPicUrl, int code);

    void startQQOauth(Context context, int code);

    void getQQUnidonId(String accessToken, String accessSecret, String qq_id, String qq_name, String qq_icon, int code);

    void startWeChatOauth(Context context, int code);
}
