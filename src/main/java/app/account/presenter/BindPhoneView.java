/*
 * Operations BindPhonePresenter implements: the send-code countdown and the phone binding request.
 */
package app.account.presenter;

import share.presenter.ShareView;

public interface BindPhoneView extends ShareView {

    void applyCountDown(int position);

    void requestBindPhone(String mPhone, String mVerifyCode, String mPassword);

}
