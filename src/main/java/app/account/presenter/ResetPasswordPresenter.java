/*
 * Resets a password through SMS verification, and initSMSSDK must run first so the registered
 * SMSSDK handler routes code-request and code-submit events here. getVerifyCode starts the code
 * request and a countdown, and submitVerifyCode stores the phone and new password for later. When
 * the submit event succeeds, or the debug skip applies, requestChangePassword sends them to the
 * login API and opens UserAccountActivity with the phone. The isGetVerifyIng flag is shared
 * between the SMS callback and the countdown thread, which stops when the flag turns false.
 */
package app.account.presenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import app.common.ApiHost;
import app.data.AppConfig;
import app.data.ResultModel;
import app.httpapi.LoginApi;
import app.model.PhonePasswordRequest;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.account.fragment.SetPasswordCountdownView;

import org.json.JSONException;
import org.json.JSONObject;

import share.presenter.SharePresenter;

public class ResetPasswordPresenter extends SharePresenter<SetPasswordCountdownView> implements ResetPasswordView {
    /**
     * Saved by submitVerifyCode and read by requestChangePassword once the SMS callback arrives.
     * Both stay null until a submit happens.
     */
    private String mPhone;
    private String mNewPassword;

    /**
     * Set true by getVerifyCode and by a successful code reply. A failed reply clears it, which
     * makes the running countdown show 0 and stop.
     */
    private boolean isGetVerifyIng;


    @Override
    public void initSMSSDK() {
        // Clearing every registered handler first keeps earlier handlers from also receiving these
        // events.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                switch (event) {
                    case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                        onGetVerifyCode(result, data);
                        break;
                    case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                        onVerifyComplete(result, data);
                        break;
                }
            }
        });
    }

    private OnSendMessageHandler osmHandler = new OnSendMessageHandler() {
        public boolean onSendMessage(String country, String phone) {
            return false;
        }
    };

    private void onGetVerifyCode(int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) {
            isGetVerifyIng = true;
            J2WToast.show(getString(R.string.send_verify_code_success));
            L.i("***************获取验证码成功");

        } else {
            L.e("***************获取验证码失败");
            isGetVerifyIng = false;
            ((Throwable) data).printStackTrace();
            // The SDK passes a Throwable whose message is parsed as JSON. A non-empty detail field
            // is shown as is; otherwise, including when parsing fails, the generic network-error
            // toast follows.
            Throwable throwable = (Throwable) data;
            try {
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    J2WToast.show(des);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            J2WToast.show(getString(cn.smssdk.gui.R.string.smssdk_network_error));
        }
    }

    private void onVerifyComplete(int result, Object data) {
        //测试开关打开时，非线上环境跳过短信验证
        if((AppConfig.getInstance().skipSmsVerify && J2WHelper.getInstance().isLogOpen())){
            if (!"https://api.fontapp.example/".equals(ApiHost.getBaseUrl())) {
                J2WToast.show("跳过验证");
                requestChangePassword();
            } else {
                getView().loadingClose();
                J2WToast.show("线上环境，不可关闭短信验证");
            }
        }else{
            if (result == SMSSDK.RESULT_COMPLETE) {
                requestChangePassword();
            } else {
                getView().loadingClose();
                J2WToast.show(getString(cn.smssdk.gui.R.string.smssdk_virificaition_code_wrong));
            }
        }
    }

    @Override
    public void applyCountDown(final int seconds) {
        // The loop sleeps a second per tick, so it runs on the framework's work executor.
        // Synchronizing on the presenter makes overlapping countdowns run one after another.
        J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ResetPasswordPresenter.this) {
                    for(int i = seconds; i >= 0; i--) {
                        if(!isCallBack()) {
                            break;
                        }
                        if(!isGetVerifyIng){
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
    public void getVerifyCode(String phone) {
        // Set before the countdown starts so its first flag check does not stop it at once.
        isGetVerifyIng = true;
        getView().setButtonsState(2);
        applyCountDown(60);
        // Both SMS calls use the fixed +86 country code, and the outcome arrives in
        // onGetVerifyCode.
        SMSSDK.getVerificationCode("+86", phone, osmHandler);
    }

    @Override
    public void submitVerifyCode(String phone, String code, String password) {
        getView().loading();

        mPhone = phone;
        mNewPassword = password;
        // The reply comes back through the submit event, which leads to onVerifyComplete and then
        // to requestChangePassword using the values stored above.
        SMSSDK.submitVerificationCode("+86", phone, code);

    }

    private void requestChangePassword() {
        // Empty stored values only show a toast. On success the phone is passed to
        // UserAccountActivity under bundle_key_phone before this screen finishes.
        if (!TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mNewPassword)) {
            LoginApi loginApi = J2WHelper.initRestAdapter().create(LoginApi.class);

            PhonePasswordRequest request = new PhonePasswordRequest();
            request.mobileNumber = mPhone;
            request.password = mNewPassword;
            ResultModel result = loginApi.updatePassword(request);
            getView().loadingClose();
            if (isSuccess(result)) {
                J2WToast.show(getString(R.string.get_back_password_success));
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_phone",mPhone);
                J2WHelper.intentTo(UserAccountActivity.class,bundle);
                getView().activityFinish();
            } else if(result != null) {
                J2WToast.show(result.msg);
            }
        } else {
            J2WToast.show(getString(R.string.phone_and_password_cannot_empty));
        }
    }
}
