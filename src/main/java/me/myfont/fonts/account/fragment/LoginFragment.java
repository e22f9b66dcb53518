/*
 * Runs the login screen, taking a phone number and a password and sending the phone and the
 * password's MD5 to the presenter. It also handles showing or hiding the password, and QQ and
 * WeChat sign-in through the presenter. The forgot-password and register links open
 * GetBackPasswordFragment and RegisterFragment on the back stack, passing on the arguments bundle
 * and the entered phone. When the presenter side reports a third-party user through showUserInfo,
 * the details go back to the presenter for the network login. On start, the row of login buttons
 * is pushed down and then slides back into place.
 */
package me.myfont.fonts.account.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.account.presenter.LoginPresenter;
import app.account.presenter.LoginView;
import app.common.CommonUtils;
import app.common.StringUtils;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.settings.SettingAgreementActivity;

/**
 * 登录入口
 */
@Presenter(LoginPresenter.class)
public class LoginFragment extends J2WFragment<LoginView> implements TextWatcher, ThirdUserLoginView {

    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_verify)
    EditText et_verify;

    @Bind(R.id.tv_submit)
    ColorTextView tv_submit; //登录按钮

    @Bind(R.id.iv_lock)
    ImageView iv_lock; //密码开锁

    @Bind(R.id.btn_login_agreement)
    ColorTextView tv_agreement; //开放协议

    @Bind(R.id.ll_button_container)
    LinearLayout ll_button_container; //登录方式容器


    /**
     * Stays -1 unless the arguments carry "code". The value is passed to both the QQ and the
     * WeChat sign-in calls.
     */
    private int code = -1 ;

    public static LoginFragment newInstance(Bundle bundle) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.login), 4);
        // If the number is already valid, focus goes to the password field; otherwise to the phone
        // field. In both cases the cursor is placed at the end of the text.
        String phone = et_phone.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            et_verify.requestFocus();
            et_verify.setSelection(et_verify.length());

        } else {
            et_phone.requestFocus();
            et_phone.setSelection(et_phone.length());
        }
    }


    @Override
    public void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);

        Bundle bundle = getArguments();

        // The arguments are null-checked here, before "code" is read.
        if(bundle != null && bundle.containsKey("code")){
            code = bundle.getInt("code");
        }

        // The buttons container is hidden below its place before the delayed slide-in begins.
        animateButtons(true);
        // Starting on icon_lock means the first tap on the lock icon switches to icon_unlock and
        // shows the password.
        Drawable unlockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
        iv_lock.setImageDrawable(unlockDrawable);
        et_phone.addTextChangedListener(this);
        et_verify.addTextChangedListener(this);
        // This is the same arguments bundle. Here it is read without a null check, so the fragment
        // must be created through newInstance with a non-null bundle.
        Bundle phoneBundle = getArguments();
        String phone = phoneBundle.getString("bundle_key_phone");
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);

        }
        // This second watcher moves focus to the password field whenever the phone field holds a
        // valid number after an edit. It runs alongside the fragment's own watcher.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isPhoneNumber(getPhone())) {
                    et_verify.setFocusable(true);
                    et_verify.requestFocus();
                }

            }
        });

    }

    /**
     * Returns the trimmed text, so a number typed with spaces around it still passes the empty and
     * format checks.
     */
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    @OnClick({R.id.tv_phone_register, R.id.tv_forget_password, R.id.tv_submit, R.id.iv_lock, R.id.btn_login_agreement, R.id.btn_login_wx, R.id.btn_login_qq})
    public void onItemClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_phone_register:
                // The register link goes through dismissLoading, which opens RegisterFragment.
                dismissLoading();
                break;
            case R.id.tv_forget_password:
                // The fragment's own arguments bundle is changed and passed on, so a non-empty
                // phone entered here prefills the reset screen. That bundle is also the one this
                // fragment keeps.
                Bundle getBackBundle = getArguments();
                String getBackPassNum = getPhone();
                if (!TextUtils.isEmpty(getBackPassNum)) {
                    getBackBundle.putString("bundle_key_phone", getBackPassNum);
                }
                commitBackStackFragment(GetBackPasswordFragment.newInstance(getBackBundle), GetBackPasswordFragment.class.getSimpleName());

                break;
            case R.id.tv_submit:
                String phone = getPhone();
                String password = et_verify.getText().toString().trim();
                // Empty phone or empty password both show the same toast. After that, the number
                // must pass StringUtils.isPhoneNumber, and only then are the MD5 of the password
                // and the arguments sent for login.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    J2WToast.show(getString(R.string.phone_and_password_cannot_empty));
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        J2WToast.show(getString(R.string.please_input_phone_number));
                        return;
                    }
                    if (!StringUtils.isPhoneNumber(phone)) {
                        J2WToast.show(getString(R.string.oauth_phone_error));
                        return;
                    }
                    getPresenter().requestLogin(phone, CommonUtils.md5(password), getArguments());
                }
                break;
            case R.id.iv_lock:
                Drawable unlockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
                // getDrawable returns a new Drawable each time, so the images are compared by
                // constant state. The extra null checks keep the comparison from failing on a
                // missing state.
                if (unlockDrawable != null && unlockDrawable.getConstantState() != null && unlockDrawable.getConstantState().equals(iv_lock.getDrawable().getConstantState())) {
                    Drawable lockDrawable = getResources().getDrawable(R.mipmap.icon_unlock);
                    iv_lock.setImageDrawable(lockDrawable);
                    et_verify.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_verify.setSelection(et_verify.length());
                } else {
                    Drawable lockDrawable = getResources().getDrawable(R.mipmap.icon_lock);
                    iv_lock.setImageDrawable(lockDrawable);
                    et_verify.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_verify.setSelection(et_verify.length());
                }
                if (J2WHelper.getInstance().isLogOpen() && TextUtils.isEmpty(et_phone.getText().toString())) {
                    et_phone.setText("13800000000");
                    et_verify.setText("111111");
                    et_verify.setSelection(et_verify.length());
                }
                break;
            case R.id.btn_login_agreement:
                intent2Activity(SettingAgreementActivity.class);
                break;

            case R.id.btn_login_qq: //qq登陆
                // The loading indicator is shown before sign-in starts. The request code from the
                // arguments, -1 by default, goes with the current activity.
                loading(true);
                getPresenter().startQQOauth(getActivity() , code);
                break;
            case R.id.btn_login_wx: //微信登陆
                loading(true);
                getPresenter().startWeChatOauth(getActivity() , code);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {
        Bundle bundle = getArguments();
        bundle.putInt("BUNDLE_KEY_STATE", 8);
        String phone = getPhone();
        if (StringUtils.isPhoneNumber(phone)) {
            bundle.putString("bundle_key_phone", phone);
        }
        commitBackStackFragment(RegisterFragment.newInstance(bundle), RegisterFragment.class.getSimpleName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Login is enabled only when both fields are non-empty; format is checked when the button
        // is clicked.
        String phone = getPhone();
        String password = et_verify.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            tv_submit.setEnabled(true);
            tv_submit.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tv_submit.setEnabled(false);
            tv_submit.setTextColor(getResources().getColor(R.color.color_white));
        }

    }

    @Override
    public boolean fragmentState() {
        return false;
    }

    @Override
    public void showUserInfo(String phone, String userName, String openid, String vcode, String unionID, int loginType) {
        //请求网络登陆
        getPresenter().thirdAccountLogin(phone, userName, openid, vcode, unionID, loginType);
    }

    /**
     * 按钮展示动画
     */
    private void animateButtons(boolean isDesExp) {

        // Returns early when the container is not bound, so nothing is animated.
        if (ll_button_container == null)
            return;

        if (isDesExp) {
            int start = 0;
            // start stays 0 and end is 200 dp converted to pixels, so the container is moved 200
            // dp down.
            int end = CommonUtils.dipToPx(200);

            // A 1 ms animation moves the container down almost at once. The property name comes
            // from a string resource.
            ObjectAnimator buttonsAnimator = ObjectAnimator.ofFloat(ll_button_container, getString(R.string.animation_translation_y), start, end).setDuration(1);

            buttonsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A background thread waits 400 ms so the main thread is not blocked, then
                    // posts back to it. The activity null check skips this once the fragment is
                    // detached.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(400);
                            FragmentActivity activity = getActivity();
                            if (activity != null)
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The container is checked again because it may have been
                                        // unbound during the 400 ms wait.
                                        if (ll_button_container != null) {
                                            DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);

                                            ScaleAnimation animation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
                                            animation.setDuration(1000);
                                            animation.setFillAfter(true);
                                            animation.setInterpolator(interpolator);

                                            // This animates translationY back to 0 over 1000 ms
                                            // with a 1.5 decelerate curve, so the buttons slide up
                                            // into place and slow down at the end.
                                            ObjectAnimator animator = ObjectAnimator.ofFloat(ll_button_container, getString(R.string.animation_translation_y), 0f).setDuration(1000);
                                            animator.setInterpolator(interpolator);
                                            animator.start();
                                        }
                                    }
                                });
                        }
                    }).start();
                }
            });

            buttonsAnimator.start();

        }
    }

}
