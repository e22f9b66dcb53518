/*
 * Registers a user by phone. SMSSDK sends and checks a code for "+86" numbers, and a work-thread
 * countdown drives the resend state. A verified code enables password input, and
 * requestRegisterUser creates the account. initSMSSDK must run first, because SMS results reach
 * this presenter only through the handler it registers. isGetVerifyIng is shared between the SMS
 * callback and the countdown thread: a failed send clears it, and the countdown then resets to 0
 * on its next tick.
 */
package app.account.presenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import app.common.ApiHost;
import app.common.StringUtils;
import app.data.AppConfig;
import app.data.UserConfig;
import app.datamodel.StateHolders;
import app.httpapi.LoginApi;
import app.model.PhonePasswordRequest;
import app.model.UserDetailResponse;

import j2w.team.common.log.L;
import j2w.team.modules.appconfig.PropertyCallback;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.PasswordInputStateView;
import me.myfont.fonts.home.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import share.presenter.SharePresenter;

public class RegisterPresenter extends SharePresenter<PasswordInputStateView> implements RegisterView {

    private boolean isGetVerifyIng;

    @Override
    public void initSMSSDK() {
        // Clearing every handler first keeps repeated init calls from stacking handlers that would
        // each deliver the same event.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Event ids other than 2 and 3 are ignored.
                switch (event) {
                    case 3:// 提交验证码
                        onVerifyComplete(result, data);
                        break;
                    case 2:// 请求验证码回调
                        onGetVerifyCode(result, data);
                        break;
                }
            }
        });
    }

    @Override
    public void submitVerify(String phone, String verify) {
        // The phone is validated before the code. Only when both pass is loading shown. The result
        // comes back as event 3 in onVerifyComplete, which closes loading.
        if (!StringUtils.isPhoneNumber(phone)) {
            J2WToast.show(getString(R.string.oauth_phone_error));
        } else {
            if (TextUtils.isEmpty(verify)) {
                J2WToast.show(getString(R.string.please_input_verify_code));
            } else {
                getView().loading(true);
                SMSSDK.submitVerificationCode("+86", phone, verify);
            }
        }
    }

    @Override
    public void getVerifyCode(String phone) {
        // The flag is set before the countdown starts, so the first tick does not immediately
        // reset the state to 0.
        isGetVerifyIng = true;
        getView().setSubmitState(2);
        // The countdown starts without waiting for the SMS request, which is issued right after.
        applyCountDown(60);
        SMSSDK.getVerificationCode("+86", phone, osmHandler);
    }

    @Override
    public void applyCountDown(final int SEC) {
        // Runs on the work executor, so the one-second sleeps never block the caller. The
        // presenter lock makes an overlapping countdown wait for the running one to end.
        J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RegisterPresenter.this) {
                    // For example, SEC 60 gives up to 61 updates about a second apart. If a send
                    // fails partway through, the next tick sets state 0 and exits.
                    for (int secArc = SEC; (secArc >= 0) && isCallBack(); secArc--) {
                        // 获取验证码已停止时，恢复界面并结束倒计时
                        if (!isGetVerifyIng) {
                            getView().setSendCodeState(0);
                            break;
                        } else {
                            getView().setSendCodeState(secArc);
                            SystemClock.sleep(1000);
                        }
                    }
                }
            }
        });
    }

    private OnSendMessageHandler osmHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String country, String phone) {
            return false;
        }
    };

    private void onGetVerifyCode(int result, Object data) {
        // A result of -1 counts as success, both here and in onVerifyComplete.
        if (result == -1) {
            isGetVerifyIng = true;
            J2WToast.show(getString(R.string.send_verify_code_success));
            L.i("***************获取验证码成功");
        } else {
            L.e("***************获取验证码失败");
            // Clearing the flag makes any running countdown reset the send state on its next tick.
            isGetVerifyIng = false;
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;

            try {
                // The error message is parsed as JSON, and a non-empty "detail" field is shown as
                // is. If the field is missing, or the message is not JSON, the SDK's network-error
                // text is shown instead.
                org.json.JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    J2WToast.show(des);
                    return;
                }
            } catch (JSONException e) {
                SMSLog.getInstance().w(e);
            }
            J2WToast.show(getString(cn.smssdk.gui.R.string.smssdk_network_error));
        }
    }

    private void onVerifyComplete(int result, Object data) {
        getView().loadingClose();
        // Skipping needs both the skipSmsVerify setting and logging turned on. Even then it is
        // refused on the one base URL checked below. Otherwise input is enabled whatever the SDK
        // result.
        if (AppConfig.getInstance().skipSmsVerify && J2WHelper.getInstance().isLogOpen()) {
            if ("https://api.service.example/".equals(ApiHost.getBaseUrl())) {
                J2WToast.show("线上环境，不可关闭短信验证");
            } else {
                J2WToast.show("跳过验证");
                getView().enableInput();
            }
        } else {
            // On the normal path, input is enabled only when result is -1. Otherwise a wrong-code
            // toast is shown and the input state stays unchanged.
            if (result == -1) {
                getView().enableInput();
            } else {
                J2WToast.show(getString(cn.smssdk.gui.R.string.smssdk_virificaition_code_wrong));
            }
        }
    }

    @Override
    @Background
    public void requestRegisterUser(final String account, final String psw, final Bundle extras) {
        getView().loading(true);
        // extras must not be null. A missing "code" defaults to -1.
        final int code = extras.getInt("code", -1);
        final LoginApi http = J2WHelper.getInstance().getRestAdapter().create(LoginApi.class);
        PhonePasswordRequest phonePasswordRequest = new PhonePasswordRequest();
        phonePasswordRequest.mobileNumber = account;
        phonePasswordRequest.password = psw;
        final UserDetailResponse response = http.addMobileUser(phonePasswordRequest);
        getView().loadingClose();
        // On success, runs the same clear, set-id and store-profile chain as login. The toast,
        // success event and popping of every activity except HomeActivity run only after that
        // chain finishes.
        if (isSuccess(response) && response.responseData != null && !TextUtils.isEmpty(response.responseData.userId)) {
            UserConfig.getInstance().clear(new PropertyCallback() {
                @Override
                public void onSuccess() {
                    AppConfig.getInstance().setUserId(response.responseData.userId, new PropertyCallback() {
                        @Override
                        public void onSuccess() {
                            UserConfig.getInstance().updateUserInfo(response.responseData);
                            J2WToast.show(response.msg);
                            J2WHelper.eventPost(new StateHolders.StateResult(StateHolders.LoginState.STATE_SUCCESS, code));
                            J2WHelper.getScreenHelper().popAllActivityExceptMain(HomeActivity.class);
                        }
                    });
                }
            });
        } else if (response != null && "105".equals(response.code)) {
            getView().disableInput();
        } else if (response != null) {
            J2WToast.show(response.msg);
            J2WHelper.eventPost(new StateHolders.StateResult(StateHolders.LoginState.STATE_FAIL, code));
        }
    }
}
