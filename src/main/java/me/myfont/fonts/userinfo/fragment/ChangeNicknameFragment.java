/*
 * Lets the user edit their nickname. initData seeds the field from UserConfig, and a length
 * limiter shows or hides the clear area and enables submit as the text changes. Submitting sends
 * the trimmed name to the presenter's requestChangeNick, and onNavigateBack leaves through the
 * activity's back handling. The bound views must exist before initData, because it writes to them
 * directly.
 */
package me.myfont.fonts.userinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.UserConfig;

import common.InputLengthLimiter;

import app.userinfo.presenter.UserInfoContract;
import app.userinfo.presenter.UserInfoPresenter;

import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

@Presenter(UserInfoPresenter.class)
public class ChangeNicknameFragment extends J2WFragment<UserInfoContract> implements ChangeNicknameView {

    @Bind(R.id.edit_nick)
    EditText edit_nick;
    @Bind(R.id.text_submit)
    ColorTextView text_submit;
    @Bind(R.id.layout_clear)
    LinearLayout layout_clear;


    @Override
    public int layoutId() {
        return R.layout.activity_change_nick;
    }

    public static Fragment create() {
        return new ChangeNicknameFragment();
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // getNick must not return null here, because length() is called on it to put the cursor at
        // the end of the text.
        currentNickname = UserConfig.getInstance().getNick();
        edit_nick.setText(currentNickname);
        edit_nick.setSelection(currentNickname.length());
        // Caps input at a limit of 20 and shows nick_too_long when it is exceeded. The callback
        // shows the clear area and enables submit only while the field is non-empty, and it
        // returns early if any view is already unbound.
        new InputLengthLimiter().limit(getActivity(), edit_nick, getString(R.string.nick_too_long), 20, null, new InputLengthLimiter.OnInputChangedListener() {
            @Override
            public void onInputChanged() {
                if (null == edit_nick || null==layout_clear || null == text_submit)
                    return;
                if (!TextUtils.isEmpty(edit_nick.getText())) {
                    layout_clear.setVisibility(View.VISIBLE);
                    text_submit.setEnabled(true);
                } else {
                    layout_clear.setVisibility(View.GONE);
                    text_submit.setEnabled(false);
                }
            }
        });
        showContent();
    }

    private String currentNickname;

    @Override
    public void onActionBar() {
        super.onActionBar();
        // Raises the soft keyboard on the nickname field after a delay, then titles the host
        // activity.
        KeyboardUtils.showSoftInputDelay(getActivity(), edit_nick);
        setActivityTitle(getString(R.string.change_nick));
    }

    @OnClick({R.id.text_submit, R.id.layout_clear})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_submit:
                // Trimming makes input of only spaces count as empty, which shows nick_not_null
                // instead of reaching the presenter; "  Ann " is sent as "Ann".
                String keyWords = edit_nick.getText().toString().trim();
                if (TextUtils.isEmpty(keyWords)) {
                    J2WToast.show(getString(R.string.nick_not_null));
                    return;
                }
                getPresenter().requestChangeNick(keyWords);
                break;

            case R.id.layout_clear:
                edit_nick.setText("");
                break;

        }
    }

    @Override
    public void onNavigateBack() {
        getActivity().onBackPressed();
    }

}
