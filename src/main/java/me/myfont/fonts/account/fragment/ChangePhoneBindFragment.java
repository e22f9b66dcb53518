/*
 * Moves the account to a new phone number after an SMS code check. Sending a code validates the
 * typed number, stores it in verifyPhone, asks SMSSDK for a code and starts a 60-second countdown
 * through the presenter. Confirming checks that the number still equals verifyPhone and submits
 * the code. SMSSDK reports both outcomes to the handler registered in initData, and a verified
 * code hands verifyPhone and the user id to ChangePhonePresenter. setButtonsState shows a given
 * second count and re-enables input at zero. Text watchers on both inputs keep the buttons in step
 * with what has been filled in.
 */
package me.myfont.fonts.account.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.UserConfig;
import app.data.AppConfig;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import app.common.StringUtils;
import app.common.ApiHost;

import app.account.presenter.ChangePhonePresenter;
import app.account.presenter.ChangePhoneView;

import j2w.team.common.log.L;
import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

import org.json.JSONException;
import org.json.JSONObject;

@Presenter(value = {ChangePhonePresenter.class})
public class ChangePhoneBindFragment extends J2WFragment<ChangePhoneView> implements TextWatcher, SetPasswordStateView {
    @Bind(R.id.change_phone_tip)
    ColorTextView change_phone_tip;
    @Bind(R.id.edit_phonenum)
    EditText edit_phonenum;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.text_sendcode)
    ColorTextView text_sendcode;
    @Bind(R.id.text_sure)
    ColorTextView text_sure;
    // The number the last code was requested for. Submission uses this value rather than the
    // current field text, and confirm refuses if the two differ.
    private String verifyPhone;
    private String oldPhone;
    private EventHandler smsEventHandler;

    private OnSendMessageHandler sendMessageHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String s, String s1) {
            return false;
        }
    };

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.change_bind_name), 20);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_change_phone_num;
    }

    public static ChangePhoneBindFragment newInstance(Bundle bundle) {
        ChangePhoneBindFragment fragment = new ChangePhoneBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The SMS handler is registered before any button can be pressed, so both send and submit
        // results have a listener.
        registerSmsHandler();
        // Starts with the phone input and send button enabled; the confirm button keeps its layout
        // state until the first text change.
        setEnabledState(1);
        edit_code.addTextChangedListener(this);
        edit_phonenum.addTextChangedListener(this);
        KeyboardUtils.showSoftInputDelay(getActivity(), edit_phonenum);
        oldPhone = getArguments().getString("bundle_key_phone");
        L.e(oldPhone + "");
        if (!TextUtils.isEmpty(oldPhone)) {
            try {
                // Masks the middle of the old number, keeping characters 0-2 and 7-10: 12345678901
                // becomes 123****8901. A number shorter than 11 characters makes substring throw,
                // and the catch shows the fallback text instead.
                change_phone_tip.setText(String.format(getString(R.string.change_phone_tip), oldPhone.substring(0, 3) + "****" + oldPhone.substring(7, 11)));
            } catch (Exception e) {
                e.printStackTrace();
                change_phone_tip.setText(String.format(getString(R.string.change_phone_tip), "获取失败"));
            }
        } else {
            change_phone_tip.setText(String.format(getString(R.string.change_phone_tip), "获取失败"));
        }

    }

    private void registerSmsHandler() {
        // Clears every SMSSDK event handler, including ones registered elsewhere, so this
        // fragment's handler is the only one receiving results until something else registers.
        SMSSDK.unregisterAllEventHandler();
        smsEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    onSubmitCodeResult(result, data);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    onSendCodeResult(result, data);
                }
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    public void onDestroyView() {
        if (smsEventHandler != null) {
            // Stops SMSSDK from calling back into this fragment after its views are gone.
            SMSSDK.unregisterEventHandler(smsEventHandler);
            smsEventHandler = null;
        }
        super.onDestroyView();
    }

    private void onSendCodeResult(int result, final Object data) {
        // On success this only shows a toast; the send button stays disabled until setButtonsState
        // receives zero.
        if (result == SMSSDK.RESULT_COMPLETE) {
            J2WToast.show(getString(R.string.send_verify_code_success));
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request re-enables the phone input and send button at once, so
                        // the user can retry without waiting for the countdown.
                        setEnabledState(1);
                    }
                });
            }
            Throwable throwable = (Throwable) data;
            throwable.printStackTrace();
            Throwable error = (Throwable) data;
            try {
                // The error message is parsed as JSON and its detail field is shown if it is
                // non-empty. A message that is not JSON, or that has no detail, falls through to
                // the generic network error toast.
                JSONObject object = new JSONObject(error.getMessage());
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    J2WToast.show(des);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            J2WToast.show(getString(R.string.smssdk_network_error));
        }
    }

    private void onSubmitCodeResult(int result, Object data) {
        // With skipSmsVerify set and J2W logging on, the SMS result is ignored and the change is
        // requested for whatever number is in the input now. The exception is when the base URL
        // equals the host compared here: then loading is closed and nothing is requested.
        if (AppConfig.getInstance().skipSmsVerify && J2WHelper.getInstance().isLogOpen()) {
            if (!"https://api.service.example/".equals(ApiHost.getBaseUrl())) {
                J2WToast.show("跳过验证");
                getPresenter().requestChangePhoneNum(edit_phonenum.getText().toString().trim(), UserConfig.getInstance().getUserId());
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingClose();
                        }
                    });
                }
                J2WToast.show("线上环境，不可关闭短信验证");
            }
        } else if (result == SMSSDK.RESULT_COMPLETE) {
            // Verified: the change is requested for verifyPhone, the number the code was sent to.
            getPresenter().requestChangePhoneNum(verifyPhone, UserConfig.getInstance().getUserId());
        } else {
            // Any result other than complete closes the loading opened by the confirm click and
            // reports a wrong code.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingClose();
                    }
                });
            }
            J2WToast.show(getString(R.string.smssdk_virificaition_code_wrong));
        }
    }

    @OnClick({R.id.text_sendcode, R.id.text_sure})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_sendcode: {
                String num = edit_phonenum.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    return;
                }
                if (!StringUtils.isPhoneNumber(num)) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                // Stored before the request so the confirm branch can compare against it.
                verifyPhone = num;
                SMSSDK.getVerificationCode("+86", num, sendMessageHandler);
                // Countdown length in seconds. Input is disabled right away, ahead of the SMSSDK
                // result, so the number cannot change while a code is pending.
                getPresenter().applyCountDown(60);
                setEnabledState(2);
                break;
            }
            case R.id.text_sure: {
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    J2WToast.show(getString(R.string.smssdk_write_identify_code));
                    return;
                }
                if (TextUtils.isEmpty(edit_phonenum.getText().toString().trim())) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    return;
                }
                if (!StringUtils.isPhoneNumber(edit_phonenum.getText().toString().trim())) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                // Rejects a number edited after the code was sent. If no code has been sent yet,
                // verifyPhone is null, equals fails, and the same format error is shown.
                if (!edit_phonenum.getText().toString().trim().equals(verifyPhone)) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                // Loading stays open until onSubmitCodeResult closes it on failure; the success
                // path does not close it here.
                loading(true);
                SMSSDK.submitVerificationCode("+86", verifyPhone, code);
                break;
            }
            default:
                break;
        }
    }

    // 1/2: enable/disable phone input and send button; 3/4: enable/disable confirm button
    private void setEnabledState(int state) {
        switch (state) {
            case 1:
                edit_phonenum.setEnabled(true);
                text_sendcode.setEnabled(true);
                break;
            case 2:
                edit_phonenum.setEnabled(false);
                text_sendcode.setEnabled(false);
                break;
            case 3:
                text_sure.setEnabled(true);
                break;
            case 4:
                text_sure.setEnabled(false);
                break;

        }
    }

    @Override
    public void setButtonsState(int second) {
        // Zero means the countdown has ended: the button shows the resend label and the phone
        // input and send button are re-enabled. Any other value is shown as remaining seconds.
        if (second == 0) {
            text_sendcode.setText(getString(R.string.send_verify_again));
            setEnabledState(1);
        } else {
            text_sendcode.setText(getString(R.string.count_down, String.valueOf(second)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit in either input, because both share this watcher. The send button
        // looks active and is clickable only when the phone field is non-empty; its text stays
        // white in both cases and only the background changes.
        if (!TextUtils.isEmpty(edit_phonenum.getText().toString().trim())) {
            text_sendcode.setClickable(true);
            text_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            text_sendcode.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
        } else {
            text_sendcode.setClickable(false);
            text_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            text_sendcode.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
        }
        // Confirm is enabled only when both fields are non-empty after trimming; for example, a
        // phone number with an empty code gives state 4.
        if (!TextUtils.isEmpty(edit_phonenum.getText().toString().trim()) && !TextUtils.isEmpty(edit_code.getText().toString().trim())) {
            setEnabledState(3);
        } else {
            setEnabledState(4);
        }
    }

    @Override
    public boolean fragmentState() {
        return false;
    }


}
