/*
 * Hosts the account screens and picks one fragment from an integer state in the launch extras: 8
 * RegisterFragment, 12 GetBackPasswordFragment, 16 SetThirdUserPasswordFragment, 20
 * ChangePhoneBindFragment, 24 PhoneBindFragment, any other value LoginFragment. The chosen state
 * is kept so that the hardware back key and the title back arrow can share handleBack. The right
 * action text opens a second instance of this activity in state 8 and carries over a valid phone
 * number typed on the login screen. A login-success event closes the activity.
 */
package me.myfont.fonts.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import app.datamodel.StateHolders;

import app.common.StringUtils;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.J2WIViewABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.ChangePhoneBindFragment;
import me.myfont.fonts.account.fragment.GetBackPasswordFragment;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.account.fragment.PhoneBindFragment;
import me.myfont.fonts.account.fragment.RegisterFragment;
import me.myfont.fonts.account.fragment.SetThirdUserPasswordFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

import org.greenrobot.eventbus.Subscribe;

public class UserAccountActivity extends J2WABActivity implements J2WIViewABActivity {

    @Bind(android.R.id.title)
    ColorTextView title;

    @Bind(R.id.tv_right)
    ColorTextView tv_right;

    private int state;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The right text starts hidden on every screen, so onItemViewClick's tv_right branch can
        // only run once something makes it visible.
        tv_right.setVisibility(View.GONE);
        Bundle bundleFromIntent = getIntent().getExtras();
        if (bundleFromIntent != null) {
            // A missing key falls back to 4, which hits the default branch and shows
            // LoginFragment; the whole extras bundle becomes the fragment's arguments.
            switchState(bundleFromIntent.getInt("BUNDLE_KEY_STATE", 4), bundleFromIntent);
        } else {
            // 默认的状态
            switchState(4, new Bundle());
        }
    }

    private void switchState(int newState, Bundle bundle) {
        // state must be set before the fragment is shown, because handleBack reads it to decide
        // between finishing and going back.
        this.state = newState;
        showFragmentForState(newState, bundle);
    }

    @Override
    public void setActionbarTitle(Object resid, int color) {
        super.setActionbarTitle(resid, color);
        if (!TextUtils.isEmpty(String.valueOf(resid))) {
            title.setText(String.valueOf(resid));
        }
    }

    private void showFragmentForState(int newState, Bundle bundle) {
        switch (newState) {
            case 8:
                commitFragment(RegisterFragment.newInstance(bundle), RegisterFragment.class.getSimpleName());
                break;
            case 12:
                commitFragment(GetBackPasswordFragment.newInstance(bundle), GetBackPasswordFragment.class.getSimpleName());
                break;
            case 16:
                commitFragment(SetThirdUserPasswordFragment.newInstance(bundle), SetThirdUserPasswordFragment.class.getSimpleName());
                break;
            case 20:
                commitFragment(ChangePhoneBindFragment.newInstance(bundle), ChangePhoneBindFragment.class.getSimpleName());
                break;
            case 24:
                commitFragment(PhoneBindFragment.newInstance(bundle), PhoneBindFragment.class.getSimpleName());
                break;
            default:
                // Reached for 4 and for any unlisted value, so an unknown state still lands on the
                // login screen.
                commitFragment(LoginFragment.newInstance(bundle), LoginFragment.class.getSimpleName());
                break;

        }
    }

    @OnClick({R.id.layout_title_back, R.id.tv_right})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back: {
                handleBack();
                break;
            }
            case R.id.tv_right: {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_STATE", 8);
                // Looked up by the simple class name that showFragmentForState uses as its tag;
                // this is null when another fragment is showing, and then no phone is passed.
                LoginFragment fragment = (LoginFragment) getFManager().findFragmentByTag(LoginFragment.class.getSimpleName());
                if (fragment != null && StringUtils.isPhoneNumber(fragment.getPhone())) {
                    bundle.putString("bundle_key_phone", fragment.getPhone());
                }
                // Opens a fresh UserAccountActivity with state 8, so the new instance shows
                // RegisterFragment and its back action finishes it.
                intent2Activity(UserAccountActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consuming the back key and routing it to handleBack makes hardware back and the title
        // back arrow behave the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void handleBack() {
        switch (state) {
            // 8 is the register state, which closes the activity directly
            case 8: {
                activityFinish();
                break;
            }
            default: {
                onBackPressed();
                break;
            }
        }
    }

    @Subscribe
    public void onEvent(StateHolders.StateResult result) {
        // Any other StateResult state is ignored. On a successful login, each instance that
        // receives the event finishes, including a register instance started from tv_right.
        if (result.state == StateHolders.LoginState.STATE_SUCCESS) {
            activityFinish();
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

}
