/*
 * Verifies a phone number through the SMS SDK before a password change. initSMSSDK registers one
 * event handler that sends SDK results to onGetVerifyCode or onVerifyComplete. getVerifyCode sets
 * isGetVerifyIng, switches the view's buttons, starts a 60-second countdown on a worker thread and
 * asks the SDK to send a code; a failed send clears the flag, which ends the countdown at 0.
 * submitVerifyCode stores the phone and new password before submitting the code, so
 * requestChangePassword can check them once the SDK reports success. initSMSSDK must run first, or
 * this presenter receives no SDK results.
 */
package app.account.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.R;
import cn.smssdk.utils.SMSLog;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import org.json.JSONException;
import org.json.JSONObject;

import share.presenter.SharePresenter;
import me.myfont.fonts.account.fragment.SetThirdPasswordView;

public class VerifyCodePresenter extends SharePresenter<SetThirdPasswordView> implements VerifyCodeView{

    private OnSendMessageHandler osmHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String country, String phone) {
            return false;
        }
    };
    private String mNewPassword;
    private String mPhone;

    @Override
    public void initSMSSDK() {
        // Removing every registered handler first keeps repeated calls from stacking handlers, so
        // each SDK event reaches this presenter once; handlers registered elsewhere are dropped
        // too.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Event types other than code submission and code request are ignored.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    onVerifyComplete(result, data);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    onGetVerifyCode(result, data);
                }
            }
        });
    }

    private void onGetVerifyCode(int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) {
            isGetVerifyIng = true;
            L.i("***************获取验证码成功");
        } else {
             L.e("***************获取验证码失败");
            isGetVerifyIng = false;
            // On failure the data is cast to Throwable, and its message is parsed as JSON. A
            // non-empty "detail" field is shown and the method returns. For example, a message of
            // {"detail":"X"} shows X. A message that is not JSON logs the JSONException, and a
            // message with no detail falls through; both show the generic network error.
            Throwable throwable = (Throwable) data;
            throwable.printStackTrace();
            try {
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    J2WToast.show(des);
                    return;
                }
            } catch (JSONException e) {
                SMSLog.getInstance().w(e);
            }
            J2WToast.show(getString(R.string.smssdk_network_error));
        }
    }

    private void onVerifyComplete(int result, Object data) {
        // Only a completed result goes on to the password checks; any other result shows the
        // wrong-code toast.
        if (result == SMSSDK.RESULT_COMPLETE) {
            // 验证成功
            requestChangePassword();
        } else {
             L.e("***************** 验证码不正确");
            J2WToast.show(getString(R.string.smssdk_virificaition_code_wrong));
        }
    }

    /**
     * Volatile so the countdown loop on the worker thread sees changes made to the flag from other
     * threads.
     */
    private volatile boolean isGetVerifyIng;

    @Override
    public void applyCountDown(final int seconds) {
        J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the presenter lets only one countdown run at a time; a second
                // applyCountDown waits until the first loop ends.
                synchronized (VerifyCodePresenter.this) {
                    // Counts from seconds down to 0 inclusive, sleeping one second per step, so 60
                    // gives 61 setCountdown calls (60 to 0). The loop stops early once
                    // isCallBack() returns false.
                    for (int i = seconds; i >= 0 && isCallBack(); i--) {
                        // A cleared flag, for example after a failed code request, sets the view
                        // to 0 and ends the loop.
                        if (!isGetVerifyIng) {
                            getView().setCountdown(0);
                            break;
                        }
                        getView().setCountdown(i);
                        SystemClock.sleep(1000);
                    }
                }
            }
        });
    }

    @Override
    public void getVerifyCode(String phoneFirst) {
        // The flag is set before the countdown starts, so the loop's first check does not stop it
        // at once.
        isGetVerifyIng = true;
        getView().setButtonsState(2);
        applyCountDown(60);
        // The country code is fixed at "+86" for every request.
        SMSSDK.getVerificationCode("+86", phoneFirst, osmHandler);
    }

    @Override
    public void submitVerifyCode(String phone, String verifyCode, String newPassword) {
        // Kept in fields because the SDK result arrives later in onVerifyComplete; a later submit
        // overwrites them.
        mPhone = phone;
        mNewPassword = newPassword;
        SMSSDK.submitVerificationCode("+86", phone, verifyCode);
    }

    private void requestChangePassword() {
        // An empty phone or password is rejected first. Then the password must be 6 to 20
        // characters long, so 5 characters fail while 6 and 20 pass.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mNewPassword)) {
            J2WToast.show(getString(me.myfont.fonts.R.string.phone_and_password_cannot_empty));
        } else if (mNewPassword.length() < 6 || mNewPassword.length() > 20) {
            J2WToast.show(getString(me.myfont.fonts.R.string.password_length_not_match));
        } else {
            J2WToast.show("还没接口呢。。。");
        }
    }


}
