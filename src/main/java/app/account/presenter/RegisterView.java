/*
 * Operations RegisterPresenter implements: SMS SDK setup, requesting and submitting verification
 * codes, the resend countdown, and account registration.
 */
package app.account.presenter;

import android.os.Bundle;

import share.presenter.ShareView;

public interface RegisterView extends ShareView {

    void applyCountDown(int position);

    void getVerifyCode(String phone);

    void initSMSSDK();

    void requestRegisterUser(String account, String psw, Bundle extras);

    void submitVerify(String phone, String verify);
}
