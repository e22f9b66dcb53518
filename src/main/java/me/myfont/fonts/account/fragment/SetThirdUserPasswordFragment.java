/*
 * Lets a user set a password after verifying a phone number with an SMS code. initData prepares
 * the presenter's SMS support, puts the buttons in their first state and watches all three fields,
 * so every edit decides again whether submit is enabled. onItemViewClick checks the fields, then
 * gives the presenter either the phone number to request a code, or the phone, the code and an MD5
 * of the password to submit. setButtonsState and setCountdown are the view callbacks that move the
 * send-code and submit buttons between the initial, counting, ready and not-ready states.
 */
package me.myfont.fonts.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.account.presenter.VerifyCodePresenter;
import app.account.presenter.VerifyCodeView;

import app.common.CommonUtils;
import app.common.StringUtils;

import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;

/**
 * 设置密码
 */
@Presenter(value = VerifyCodePresenter.class)
public class SetThirdUserPasswordFragment extends J2WFragment<VerifyCodeView> implements TextWatcher ,SetThirdPasswordView {

    /**
     * Written directly by the generated view binder, which is why these fields stay
     * package-private.
     */
    @Bind(R.id.tv_sendcode)
    TextView tv_sendcode;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_phonenum)
    EditText et_phonenum;
    @Bind(R.id.et_new_password)
    EditText et_new_password;


    @Override
    public int layoutId() {
        return R.layout.fragment_getback_password;
    }

    /**
     * initData reads the phone number from this bundle under the key bundle_key_phone, then
     * prefills the phone field and locks it.
     */
    public static SetThirdUserPasswordFragment newInstance(Bundle bundle) {
        SetThirdUserPasswordFragment setThirdUserPasswordFragment = new SetThirdUserPasswordFragment();
        setThirdUserPasswordFragment.setArguments(bundle);
        return setThirdUserPasswordFragment;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.set_password), 16);
        // Focus goes to the code field when the phone field already holds a valid number, for
        // example after prefilling; otherwise it goes to the phone field.
        if(StringUtils.isPhoneNumber(et_phonenum.getText().toString().trim())){
            KeyboardUtils.showSoftInputDelay(getActivity(), et_code);
        }else{
            KeyboardUtils.showSoftInputDelay(getActivity(), et_phonenum);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getPresenter().initSMSSDK();
        // State 1 enables send-code and disables submit until all three fields have text.
        setButtonsState(1);
        // The fragment watches all three fields itself, so an edit in any of them reruns
        // afterTextChanged.
        et_code.addTextChangedListener(this);
        et_phonenum.addTextChangedListener(this);
        et_new_password.addTextChangedListener(this);
        //如果有电话号码，自动填入，并且不能修改
        String phone = getArguments().getString("bundle_key_phone");
        // A passed number that fails the phone check is ignored, and the field stays empty and
        // editable.
        if(!TextUtils.isEmpty(phone)){
            if(StringUtils.isPhoneNumber(phone)){
                et_phonenum.setText(phone);
                et_phonenum.setEnabled(false);
            }
        }
    }


    @OnClick({R.id.tv_sendcode,R.id.tv_submit})
    public void onItemViewClick(View v){
        switch (v.getId()){
            case R.id.tv_sendcode:
                // Spaces around the number are dropped before both checks, so an entry of only
                // spaces gets the empty-phone toast.
                String phone = et_phonenum.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    J2WToast.show(getString(R.string.oauth_phone_null));
                    break;
                }
                //检测手机号是否合法
                if(!StringUtils.isPhoneNumber(phone)){
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    break;
                }
                getPresenter().getVerifyCode(phone);
                break;
            case R.id.tv_submit:
                String code = et_code.getText().toString().trim();
                String phone1 = et_phonenum.getText().toString().trim();
                String password1 = et_new_password.getText().toString().trim();
                // Checks run in this order: code, password, phone present, phone format. The first
                // failure shows its toast and stops, so when both code and password are empty only
                // the code message appears.
                if(TextUtils.isEmpty(code)){
                    J2WToast.show(getString(R.string.smssdk_write_identify_code));
                    break;
                }
                if(TextUtils.isEmpty(password1)){
                    J2WToast.show(getString(R.string.please_input_new_password));
                    break;
                }
                if(TextUtils.isEmpty(phone1)){
                    J2WToast.show(getString(R.string.please_input_phone_number));
                    break;
                }
                if(!StringUtils.isPhoneNumber(phone1)){
                    J2WToast.show(getString(R.string.oauth_phone_error));
                    break;
                }
                // Only the MD5 of the trimmed password is passed on, so " abc " is hashed as
                // "abc".
                getPresenter().submitVerifyCode(phone1,code, CommonUtils.md5(password1));
                break;
        }
    }

    /**
     * Only codes 1 to 4 are handled, and any other value changes nothing; every handled state
     * keeps the code and password fields enabled.
     */
    @Override
    public void setButtonsState(int state) {
        switch (state){
            case 1:
                //初始状态
                et_code.setEnabled(true);
                et_new_password.setEnabled(true);
                tv_sendcode.setEnabled(true);
                tv_submit.setEnabled(false);
                break;
            // The countdown state disables send-code and leaves submit as it was.
            case 2:
                //倒计时状态
                et_code.setEnabled(true);
                et_new_password.setEnabled(true);
                tv_sendcode.setEnabled(false);
                break;
            // States 3 and 4 change only submit, so typing during a countdown does not re-enable
            // send-code.
            case 3:
                //可以提交
                et_code.setEnabled(true);
                et_new_password.setEnabled(true);
                tv_submit.setEnabled(true);
                break;
            case 4:
                //不可以提交
                et_code.setEnabled(true);
                et_new_password.setEnabled(true);
                tv_submit.setEnabled(false);
                break;
        }
    }

    @Override
    public void setCountdown(int time) {
        // Zero ends the countdown: it restores the resend label and re-enables the button that
        // state 2 disabled. Any other value only shows the seconds, so 42 displays "42".
        if(time == 0){
            tv_sendcode.setText(getString(R.string.send_verify_again));
            tv_sendcode.setEnabled(true);
        }else{
            tv_sendcode.setText(String.valueOf(time));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, final int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Submit is enabled only when phone, new password and code are all non-empty after
        // trimming. The Editable passed in is never read, so one watcher serves all three fields.
        if (!TextUtils.isEmpty(et_phonenum.getText().toString().trim())&&!TextUtils.isEmpty(et_new_password.getText().toString().trim())&&!TextUtils.isEmpty(et_code.getText().toString().trim())) {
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
