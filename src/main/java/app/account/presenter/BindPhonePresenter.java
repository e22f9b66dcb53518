/*
 * Binds a phone number to the current account. A work-thread countdown pushes the remaining
 * seconds to the view about once a second. A background request checks the inputs, sends the phone
 * and password to the binding endpoint, and on success stores the phone and finishes the screen.
 */
package app.account.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import app.data.UserConfig;
import app.httpapi.LoginApi;
import app.model.PhonePasswordRequest;
import app.data.ResultModel;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.SendCodeStateView;

import share.presenter.SharePresenter;

public class BindPhonePresenter extends SharePresenter<SendCodeStateView> implements BindPhoneView {

    @Override
    @Background(BackgroundType.WORK)
    public void applyCountDown(int position) {
        // Locking on the presenter serializes countdowns, so a second call waits for the first to
        // end instead of interleaving its values on the view.
        synchronized (this) {
            // Counts down inclusively to zero. For example, position 60 sends 61 updates (60, 59 …
            // 0) about a second apart, and the loop stops early once isCallBack() turns false.
            for (int secArc = position; (secArc >= 0) && isCallBack(); secArc--) {
                getView().setSendCodeState(secArc);
                SystemClock.sleep(1000);
            }
        }
    }

    @Override
    @Background
    public void requestBindPhone(String mPhone, String mVerifyCode, String mPassword) {
        L.i("mPhone:" + mPhone + "   authorId:" + mVerifyCode);
        // All three fields must be non-empty. Otherwise a toast is shown and the method returns
        // before any network call.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mVerifyCode) || TextUtils.isEmpty(mPassword)) {
            J2WToast.show(getString(R.string.phone_and_password_cannot_empty));
            return;
        }
        LoginApi http = J2WHelper.getInstance().getRestAdapter().create(LoginApi.class);
        PhonePasswordRequest phonePasswordRequest = new PhonePasswordRequest();
        phonePasswordRequest.mobileNumber = mPhone;
        phonePasswordRequest.password = mPassword;
        // This is a blocking call that runs on the background thread. The loading view is closed
        // afterwards whatever the outcome.
        ResultModel result = http.addMobileBinding(phonePasswordRequest);
        getView().loadingClose();
        // On success the phone is saved to UserConfig before the activity finishes. A null result
        // closes loading and shows nothing else.
        if (isSuccess(result, false)) {
            UserConfig.getInstance().setPhone(mPhone);
            getView().activityFinish();
            J2WToast.show(result.msg);
        } else if (result != null) {
            J2WToast.show(result.msg);
        }
    }
}
