/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, then
 * enters the code and a new password and submits. Views are bound to the fields below, and all
 * clicks go to onItemViewClick, which checks the input and passes requests to the presenter. One
 * TextWatcher on all three inputs recomputes after every edit whether the send-code and submit
 * buttons can be used. The overridden setButtonsState and setCountdown let the presenter side
 * enable or disable buttons and show a countdown on the send-code button.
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

import app.account.presenter.ResetPasswordPresenter;
import app.account.presenter.ResetPasswordView;
import app.common.CommonUtils;
import app.common.StringUtils;

import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

@Presenter(ResetPasswordPresenter.class)
public class GetBackPasswordFragment extends J2WFragment<ResetPasswordView> implements TextWatcher, SetPasswordCountdownView {


    @Override
    public int layoutId() {
        return R.layout.fragment_getback_password;
    }

    @Bind(R.id.tv_sendcode)
    ColorTextView tv_sendcode;

    @Bind(R.id.tv_submit)
    ColorTextView tv_submit;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.et_phonenum)
    EditText et_phonenum;

    @Bind(R.id.et_new_password)
    EditText et_new_password;

    @Bind(R.id.iv_lock)
    ImageView iv_lock;


    /**
     * initData reads bundle_key_phone from the arguments without a null check, so callers must
     * pass a non-null bundle here.
     */
    public static GetBackPasswordFragment newInstance(Bundle bundle) {
        GetBackPasswordFragment getBackPasswordFragment = new GetBackPasswordFragment();
        getBackPasswordFragment.setArguments(bundle);
        return getBackPasswordFragment;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        // If the phone field already holds a valid number, for example one prefilled from the
        // login screen, the keyboard opens on the code field; otherwise it opens on the phone
        // field.
        setActivityTitle(getString(R.string.getback_password), 12);
        String phone = et_phonenum.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            KeyboardUtils.showSoftInputDelay(getActivity(), et_code);
        } else {
            KeyboardUtils.showSoftInputDelay(getActivity(), et_phonenum);
        }

    }

    @Override
    public void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        // The SMS service is set up here, before any send-code click can call getVerifyCode.
        getPresenter().initSMSSDK();
        // State 1 starts the screen with the phone field and the send-code button enabled.
        setButtonsState(1);
        // The lock toggle in onItemViewClick decides by comparing the current image with
        // icon_lock. Starting on icon_lock means the first tap switches to icon_unlock and shows
        // the password as plain text.
        Drawable unlockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
        iv_lock.setImageDrawable(unlockDrawable);
        // One listener is shared by all three fields, because afterTextChanged rereads every field
        // whichever one changed.
        et_code.addTextChangedListener(this);
        et_phonenum.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
        Bundle bundle = getArguments();
        String phone = bundle.getString("bundle_key_phone");
        // A valid number passed in from the previous screen is prefilled, and the send-code button
        // is made usable at once.
        if (!TextUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
            et_phonenum.setText(phone);
            tv_sendcode.setClickable(true);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_text_more_dark));
        }

    }

    @OnClick({R.id.iv_lock, R.id.tv_sendcode, R.id.tv_submit})
    public void onItemViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_lock:
                Drawable unlockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
                // getDrawable returns a new Drawable on each call, so the two instances are
                // compared by constant state. Equal states mean icon_lock is currently shown.
                if (unlockDrawable != null && iv_lock.getDrawable().getConstantState().equals(unlockDrawable.getConstantState())) {
                    Drawable lockDrawable = getResources().getDrawable(R.mipmap.icon_unlock);
                    iv_lock.setImageDrawable(lockDrawable);
                    // HideReturnsTransformationMethod shows the password as plain text. The
                    // selection call then moves the cursor to the end of the text.
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_new_password.setSelection(et_new_password.length());
                } else {
                    Drawable lockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
                    iv_lock.setImageDrawable(lockDrawable);
                    // PasswordTransformationMethod masks the password again, and the cursor is
                    // again placed at the end.
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_new_password.setSelection(et_new_password.length());
                }
                break;
            case R.id.tv_sendcode:
                // An empty number and an invalid number each show their own toast. The code
                // request goes out only for a number that passes StringUtils.isPhoneNumber.
                String phone = et_phonenum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    J2WToast.show(getString(R.string.oauth_phone_null));
                } else {
                    if (!StringUtils.isPhoneNumber(phone)) {
                        J2WToast.show(getString(R.string.oauth_phone_error));
                        return;
                    }
                    getPresenter().getVerifyCode(phone);
                }
                break;
            case R.id.tv_submit:
                // The checks run in order: code, then password length, then phone. The first
                // failure shows its toast and stops. The length check uses the trimmed password,
                // so "12345" is rejected, "123456" passes, and 21 characters are rejected.
                String SMSCode = et_code.getText().toString().trim();
                String phoneNum = et_phonenum.getText().toString().trim();
                String newPassword = et_new_password.getText().toString().trim();
                if (TextUtils.isEmpty(SMSCode)) {
                    J2WToast.show(getString(R.string.smssdk_write_identify_code));
                } else if (newPassword.length() < 6 || newPassword.length() > 20) {
                    J2WToast.show(getString(R.string.password_length_not_match));
                } else {
                    if (TextUtils.isEmpty(phoneNum)) {
                        J2WToast.show(getString(R.string.please_input_phone_number));
                        return;
                    }
                    if (!StringUtils.isPhoneNumber(phoneNum)) {
                        J2WToast.show(getString(R.string.oauth_phone_error));
                        return;
                    }
                    // Only the MD5 of the new password goes to the presenter, not the typed text.
                    getPresenter().submitVerifyCode(phoneNum, SMSCode, CommonUtils.md5(newPassword));

                }
                break;
            default:
                break;
        }
    }

    /**
     * 1:可以输入手机号，可以点击获取验证码按钮
     * <p/>
     * 2:不可输入手机号，不可点击获取验证码按钮
     * <p/>
     * 3:可以点击提交按钮
     * <p/>
     * 4:不可点击提交按钮
     */
    @Override
    public void setButtonsState(int state) {
        // States 1 and 2 change only the phone field and the send-code button; states 3 and 4
        // change only the submit button. Any other value does nothing.
        switch (state) {
            case 1:
                et_phonenum.setEnabled(true);
                tv_sendcode.setEnabled(true);
                break;
            case 2:
                et_phonenum.setEnabled(false);
                tv_sendcode.setEnabled(false);
                break;
            case 3:
                tv_submit.setEnabled(true);
                tv_submit.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case 4:
                tv_submit.setEnabled(false);
                tv_submit.setTextColor(getResources().getColor(R.color.color_white));
                break;
            default:
                break;
        }
    }


    @Override
    public void setCountdown(int num) {
        // Zero ends the countdown: the button label changes to the send-again text and state 1
        // unlocks the phone field and the button. Any other value is turned into a string, so 45
        // fills the count_down format with "45".
        if (num == 0) {
            tv_sendcode.setText(getString(R.string.send_verify_again));
            setButtonsState(1);
        } else {
            tv_sendcode.setText(getString(R.string.count_down, num + ""));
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
        // All three fields are reread on every edit. The send-code button becomes clickable as
        // soon as the phone field is not empty; the number is checked only when the button is
        // clicked.
        String phone = et_phonenum.getText().toString().trim();
        String verifyCode = et_code.getText().toString().trim();
        String password = et_new_password.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            tv_sendcode.setClickable(true);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            tv_sendcode.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
        } else {
            tv_sendcode.setClickable(false);
            tv_sendcode.setTextColor(getResources().getColor(R.color.color_white));
            tv_sendcode.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
        }
        // Submit is enabled only when phone, code and password are all non-empty; length and
        // format are checked later, in the click handler.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCode)) {
            setButtonsState(3);
        } else {
            setButtonsState(4);
        }
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
