/*
 * Hosts the user info screen by wrapping the launching intent's extras into a UserInfoFragment and
 * committing it in initData. A custom action bar layout supplies a title view and a back control
 * that calls onBackPressed. Titles set through setActionbarTitle are mirrored into tv_header.
 */
package me.myfont.fonts.userinfo;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import app.userinfo.presenter.UserInfoBaseContract;
import app.userinfo.presenter.UserInfoBasePresenter;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.userinfo.fragment.UserInfoFragment;

@Presenter(UserInfoBasePresenter.class)
public class UserInfoActivity extends J2WABActivity<UserInfoBaseContract> implements UserInfoActivityView {

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Bind(android.R.id.title)
    ColorTextView tv_header;

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getIntent().getExtras();
        // Extras are null when the activity was started without any, so an empty Bundle stands in
        // and create never receives null.
        if(args == null) {
            args = new Bundle();
        }
        commitFragment(UserInfoFragment.create(args));
    }

    @Override
    public void setActionbarTitle(Object title, int defColor) {
        super.setActionbarTitle(title, defColor);
        // Concatenating with "" accepts any Object as the title, and a null title renders as the
        // text null.
        tv_header.setText(title + "");
    }

    @OnClick(R.id.layout_title_back)
    public void onItemViewClick() {
        onBackPressed();
    }
}
