/*
 * Declares the SMS setup, code-request, code-submit and countdown calls that a password-reset
 * presenter provides.
 */
package app.account.presenter;

import share.presenter.ShareView;

public interface ResetPasswordView extends ShareView {
    void initSMSSDK();
    void getVerifyCode(String phone);
    void submitVerifyCode(String mPhone, String code, String password);
    void applyCountDown(final int seconds);
}
