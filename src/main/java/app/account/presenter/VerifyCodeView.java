/*
 * Presenter operations for phone verification: SDK setup, a countdown, requesting a code, and
 * submitting it with a new password.
 */
package app.account.presenter;

import share.presenter.ShareView;

public interface VerifyCodeView extends ShareView{
    void initSMSSDK();
    void applyCountDown(int seconds);
    void getVerifyCode(String phoneFirst);
    void submitVerifyCode(String phone, String verifyCode, String newPassword);
}
