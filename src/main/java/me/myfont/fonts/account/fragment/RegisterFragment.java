/*
 * Registration screen where the user enters a phone number, an SMS code and a password. initData
 * sets up SMS through the presenter's initSMSSDK and may prefill the number from the arguments.
 * The send-code and submit taps validate the number and hand it to getVerifyCode or submitVerify.
 * The PasswordInputStateView methods carry the next step: enableInput checks the password and
 * requests registration with its CommonUtils.md5 and the saved arguments, while disableInput
 * offers a switch to login. Text watchers keep send-code and submit in step with which fields are
 * filled.
 */
package me.myfont.fonts.account.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import app.account.presenter.RegisterPresenter;
import app.account.presenter.RegisterView;

import app.common.StringUtils;
import app.common.CommonUtils;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.settings.SettingAgreementActivity;

/**
 * 注册页面。
 */
@Presenter(RegisterPresenter.class)
public class RegisterFragment extends J2WFragment<RegisterView> implements TextWatcher , PasswordInputStateView{
    @Bind(R.id.view_left)
    View view_left;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_verify)
    EditText et_verify;
    @Bind(R.id.tv_submit)
    ColorTextView tv_submit;
    @Bind(R.id.tv_sendcode)
    ColorTextView tv_sendcode;
    @Bind(R.id.iv_lock)
    ImageView iv_lock;

    @Override
    public int layoutId() {
        return R.layout.fragment_register;
    }

    public static RegisterFragment newInstance(Bundle bundle) {
        
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.register),8);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        iv_lock.setImageDrawable(getResources().getDrawable(R.mipmap.icon_lock));
        getPresenter().initSMSSDK();

        // Kept in a field because enableInput passes this same bundle to requestRegisterUser.
        arguments = getArguments();

        String phone = arguments.getString("bundle_key_phone");
        // A prefilled number must pass both checks; an empty or invalid value leaves the field
        // blank.
        if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone) ) {
            // 传入的手机号有效时预先填入
            et_phone.setText(phone);
            // The listeners are added below, after setText, so the prefill does not run
            // updateButtonStates; send-code is made clickable here by hand instead.
            tv_sendcode.setClickable(true);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_text_more_dark));
        }
        et_phone.addTextChangedListener(this);
        et_verify.addTextChangedListener(this);
        et_password.addTextChangedListener(this);

    }

    @OnClick({R.id.tv_sendcode,R.id.iv_lock,R.id.tv_submit,R.id.ll_register_agree_tip})
    public void onItemViewClick(View v){
        switch (v.getId()){
            case R.id.tv_sendcode://获取验证码
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    return;
                }
                if (!StringUtils.isPhoneNumber(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                getPresenter().getVerifyCode(phone);
                break;
            case R.id.tv_submit://注册 验证手机号，提交验证码
                // The number is checked again on submit, independent of the send-code step.
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    return;
                }
                if (!StringUtils.isPhoneNumber(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    return;
                }
                // The code is not checked for emptiness here; updateButtonStates enables submit
                // only when the code is non-empty.
                String verify = et_verify.getText().toString().trim();
                //提交验证码
                getPresenter().submitVerify(phone,verify);
                break;
            case R.id.iv_lock:
                togglePasswordVisibility();
                break;
            case R.id.ll_register_agree_tip:
                // 注册协议
                intent2Activity(SettingAgreementActivity.class);
                break;
        }

    }

    /**
     * 切换密码显示隐藏
     */
    private void togglePasswordVisibility() {
        // The state is read from the icon. If its ConstantState matches a fresh icon_lock, the
        // password is masked and the tap reveals it; otherwise the tap masks it again and restores
        // the lock icon.
        Drawable compare = getResources().getDrawable(R.mipmap.icon_lock);
        if (compare != null && compare.getConstantState() != null
                && compare.getConstantState().equals(iv_lock.getDrawable().getConstantState())) {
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonStates();
    }

    /**
     * Send-code is clickable with the accent background whenever the phone is non-empty. Submit is
     * enabled only when the phone, code and password are all non-empty after trimming. The text
     * color is white in both branches, so only enablement and background change.
     */
    private void updateButtonStates() {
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

        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(et_verify.getText().toString().trim()) && !TextUtils.isEmpty(et_password.getText().toString().trim())){
            tv_submit.setEnabled(true);
            tv_submit.setTextColor(getResources().getColor(R.color.color_white));
        }else {
            tv_submit.setEnabled(false);
            tv_submit.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    @Override
    public void setSendCodeState(int codeState) {
        if(codeState==0){
            //没有发送验证码或者重新发送验证码
            tv_sendcode.setText(getString(R.string.send_verify_again));
            setSubmitState(1);
        }else {
            tv_sendcode.setText(getString(R.string.count_down, String.valueOf(codeState)));
        }
    }

    @Override
    public void setSubmitState(int state) {
        switch (state){
            case 1:
                et_phone.setEnabled(true);
                tv_sendcode.setEnabled(true);
                break;
            case 2:
                et_phone.setEnabled(false);
                tv_sendcode.setEnabled(false);
                break;
        }
    }

    @Override
    public void enableInput() {
        String phone = et_phone.getText().toString().trim();
        String pass = et_password.getText().toString().trim();
        if(TextUtils.isEmpty(pass)){
            J2WToast.show(getString(R.string.please_set_login_password)) ;
        }else {
            if(pass.length() < 6 || pass.length()>20) {
                J2WToast.show(getString(R.string.password_length_not_match)) ;
            }else {
                pass = CommonUtils.md5(pass);
                getPresenter().requestRegisterUser(phone,pass,arguments);
            }
        }
    }

    @Override
    public void disableInput() {
        ColorSimpleDialogFragment.ArgumentsBuilder argumentsBuilder = ColorSimpleDialogFragment.newBuilder().setTitleText(getString(R.string.tips_title)).setPositiveText(getString(R.string.go_to_login)).setNegativeText(getString(R.string.cancel));
        ((ColorSimpleDialogFragment.ArgumentsBuilder) argumentsBuilder.setMessageText((CharSequence) getString(R.string.this_phone_has_logined)).setTargetFragment(this, 1002)).showAllowingStateLoss();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        switch (requestCode){
            // 1002 matches the dialog from disableInput. It opens UserAccountActivity, passing the
            // trimmed phone under bundle_key_phone (the key initData reads) when it is non-empty,
            // then finishes this activity.
            case 1002:
                Bundle bundle = new Bundle();
                String phone = et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)){
                    bundle.putString("bundle_key_phone",phone);
                }
                intent2Activity(UserAccountActivity.class,bundle);
                activityFinish();
                break;
        }
    }

    /**
     * Captured in initData and read again by enableInput.
     */
    private Bundle arguments;



    @Override
    public boolean fragmentState() {
        return false;
    }
}
