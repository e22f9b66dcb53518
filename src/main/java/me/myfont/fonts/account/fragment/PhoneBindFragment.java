/*
 * Screen for binding a phone number and a password to the current user through SMS verification.
 * Tapping send-code validates the number, stores it in sentPhone, asks SMSSDK for a code, calls
 * applyCountDown(60) on the presenter and locks the phone field; setSendCodeState is the view side
 * of that countdown, and a value of zero unlocks the field. Tapping submit validates the code and
 * the password, shows loading and hands the code to SMSSDK. The one handler registered in
 * registerSmsHandler routes both event kinds to handleVerifyCodeResult and handleSubmitResult. A
 * successful check passes the number, the user id and the CommonUtils.md5 of the password to
 * requestBindPhone.
 */
package me.myfont.fonts.account.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import app.account.presenter.BindPhonePresenter;
import app.account.presenter.BindPhoneView;

import app.data.UserConfig;
import app.data.AppConfig;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import app.common.StringUtils;
import app.common.ApiHost;
import app.common.CommonUtils;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话注册绑定
 */
@Presenter(BindPhonePresenter.class)
public class PhoneBindFragment extends J2WFragment<BindPhoneView> implements TextWatcher ,SendCodeStateView{

    /**
     * The binder fills these fields and its unbind nulls them, so they are usable only between
     * those two calls.
     */
    @Bind(R.id.tv_sendcode)
    ColorTextView tv_sendcode;
    @Bind(R.id.tv_submit)
    ColorTextView tv_submit;
    @Bind(R.id.et_verify)
    EditText et_verify;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.iv_lock)
    ImageView iv_lock;


    @Override
    public int layoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.phone_bind_name),24);
    }

    public static PhoneBindFragment newInstance(Bundle bundle) {
        
        PhoneBindFragment fragment = new PhoneBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

        @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This runs first in initData, so the handler is in place before the user can tap
        // send-code.
        registerSmsHandler();
        setInputEnabled(1);
        // One watcher serves all three fields, and afterTextChanged rereads every field, so it
        // does not matter which one changed.
        et_verify.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        // Starting from icon_lock matters, because togglePasswordVisibility reads the current
        // state by comparing against this drawable.
        iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_lock));
    }

    private void registerSmsHandler() {
        // Clearing all handlers first leaves exactly one registered, so the callbacks are not
        // doubled if initData runs again. It also removes any other handlers registered with
        // SMSSDK.
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Any other event code is ignored.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handleSubmitResult(result, data);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handleVerifyCodeResult(result, data);
                }
            }
        });
    }

    /**
     * Handles the answer to getVerificationCode. On failure it re-enables the phone field and
     * send-code, then shows the server's reason if the error message is JSON with a non-empty
     * detail field, and otherwise a generic network-error toast.
     */
    private void handleVerifyCodeResult(int result, Object data) {
        if(result == SMSSDK.RESULT_COMPLETE){
            J2WToast.show(getString(R.string.send_verify_code_success));
            L.i("***************获取验证码成功");
        }else {
            FragmentActivity activity = getActivity();
            if (activity!=null){
                // The widget change is posted to the UI thread, and only when getActivity() is
                // non-null, that is, while the fragment is attached.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setInputEnabled(1);
                    }
                });
            }
            L.e("***************获取验证码失败");
            Throwable throwable = (Throwable) data;
            throwable.printStackTrace();
            try {
                // A null message becomes the text "null", which is not a JSON object, so it lands
                // in the catch block and the generic toast below is shown.
                JSONObject obj = new JSONObject(String.valueOf(throwable.getMessage()));
                final String des = obj.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    J2WToast.show(des);
                    // The return skips the generic network-error toast.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            J2WToast.show(getString(R.string.smssdk_network_error));
        }
    }

    /**
     * Handles the answer to submitVerificationCode. With the skip flag on and logging open, the
     * SMS result is ignored. If the base URL differs from the literal compared below, the bind
     * goes ahead anyway; if it matches, only the loading indicator is closed and a toast is shown.
     * Otherwise a complete result binds sentPhone, and a failed one closes loading and reports a
     * wrong code.
     */
    private void handleSubmitResult(int result, Object data) {
        if(AppConfig.getInstance().skipSmsVerify && J2WHelper.getInstance().isLogOpen() ){
            //放行短信校验
            if(!"https://api.fontapp.example/".equals(ApiHost.getBaseUrl())){
                J2WToast.show("跳过验证");
                String pass = CommonUtils.md5(et_password.getText().toString().trim());
                getPresenter().requestBindPhone(
                        et_phone.getText().toString().trim(),
                        UserConfig.getInstance().getUserId(), pass);
            } else {
                //线上不可关闭短信验证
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
            return;
        }
        // This path binds sentPhone, the number the code was sent to, not the field's text; the
        // field stays disabled while the countdown runs.
        if (result == SMSSDK.RESULT_COMPLETE) {
            String pass = CommonUtils.md5(et_password.getText().toString().trim());
            getPresenter().requestBindPhone(
                    sentPhone,
                    UserConfig.getInstance().getUserId(), pass);
        } else {
            // This undoes the loading(true) from submit; without it the indicator would stay up
            // after a wrong code.
            FragmentActivity activity = getActivity();
            if (activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingClose();
                    }
                });
            }
            L.e("***************** 验证码不正确");
            J2WToast.show(getString(R.string.smssdk_virificaition_code_wrong));
        }
    }

    @OnClick({R.id.tv_sendcode, R.id.tv_submit, R.id.iv_lock})
    public void onItemViewClick(View view) {
        // Dispatches on the id of the view that was clicked, which is one of the three views the
        // binder wired.
        switch (view.getId()) {
            case R.id.tv_sendcode:
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    return;
                }
                // An empty text hits the first check, and a non-empty text rejected by
                // StringUtils.isPhoneNumber hits the second. Only a number that passes both is
                // stored and sent.
                if (!StringUtils.isPhoneNumber(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                // The number is stored before the request, so handleSubmitResult binds exactly
                // this number.
                sentPhone = phone;
                // The country code is fixed to +86.
                SMSSDK.getVerificationCode("+86", phone, sendMessageHandler);
                getPresenter().applyCountDown(60);
                // Locks the phone field and send-code until setSendCodeState(0) or a failed send
                // in handleVerifyCodeResult re-enables them.
                setInputEnabled(2);
                break;
            case R.id.tv_submit:
                String verify = et_verify.getText().toString().trim();
                String pass = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(verify)) {
                    J2WToast.show(getString(R.string.smssdk_write_identify_code));
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    J2WToast.show(getString(R.string.please_input_new_password));
                    return;
                }
                // Length is counted after trimming. Passwords of 6 to 20 characters pass, so
                // "abc12" (5 characters) and a 21-character password are both rejected.
                if (pass.length() < 6 || pass.length() > 20) {
                    J2WToast.show(getString(R.string.password_length_not_match));
                    return;
                }
                // Loading is shown before the asynchronous submit; the failure paths of
                // handleSubmitResult close it.
                loading(true);
                // Sends the stored sentPhone rather than the field's current text.
                SMSSDK.submitVerificationCode("+86", sentPhone, verify);
                break;
            case R.id.iv_lock:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * 切换密码显示隐藏
     */
    private void togglePasswordVisibility() {
        // The current state is read from the icon. If iv_lock shows icon_lock (same
        // ConstantState), the password is masked and the tap reveals it; any other drawable counts
        // as revealed, and the tap masks it again.
        Drawable compare = getResources().getDrawable(R.mipmap.icon_lock);
        if (compare != null && iv_lock.getDrawable()
                .getConstantState().equals(compare.getConstantState())) {
            iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unlock));
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so both branches put it back
            // at the end.
            et_password.setSelection(et_password.length());
        } else {
            iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_lock));
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.length());
        }
    }

    /**
     * Maps state codes to widget enablement. 1 and 2 enable or disable the phone field together
     * with send-code, 3 and 4 enable or disable submit, and any other value changes nothing.
     */
    private void setInputEnabled(int state) {
        switch (state) {
            case 1:
                et_phone.setEnabled(true);
                tv_sendcode.setEnabled(true);
                break;
            case 2:
                et_phone.setEnabled(false);
                tv_sendcode.setEnabled(false);
                break;
            case 3:
                tv_submit.setEnabled(true);
                break;
            case 4:
                tv_submit.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSendCodeState(int state) {
        if(state==0){
            tv_sendcode.setText(getString(R.string.send_verify_again));
            setInputEnabled(1);
        }else {
            tv_sendcode.setText(getString(R.string.count_down, String.valueOf(state)));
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
        // Recomputed from all fields on every edit. Send-code becomes clickable with the accent
        // background when the phone is non-empty. While setInputEnabled(2) has it disabled, being
        // clickable alone does not let taps through.
        String phone = et_phone.getText().toString().trim();
        if(!TextUtils.isEmpty(phone)){
            tv_sendcode.setClickable(true);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            tv_sendcode.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
        }else {
            tv_sendcode.setClickable(false);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            tv_sendcode.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
        }

        // Submit is enabled only when the phone, password and code are all non-empty after
        // trimming; a single blank field disables it.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(et_password.getText().toString().trim()) && !TextUtils.isEmpty(et_verify.getText().toString().trim())){
            setInputEnabled(3);
        }else {
            setInputEnabled(4);
        }

    }




    /**
     * Passed with every getVerificationCode call; it returns false for any country and number.
     */
    private OnSendMessageHandler sendMessageHandler = new OnSendMessageHandler() {
        @Override
        public boolean onSendMessage(String country, String phone) {
            return false;
        }
    };
    /**
     * The number the last code was requested for; it stays null until a send-code tap passes
     * validation.
     */
    private String sentPhone;


    @Override
    public void onDestroyView() {
        // Removing the SMSSDK handler here stops its callbacks from reaching this fragment's views
        // after they are torn down.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroyView();
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
