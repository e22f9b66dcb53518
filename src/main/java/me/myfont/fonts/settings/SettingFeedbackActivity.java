/*
 * Hosts the feedback form. The activity only supplies the shared title bar, sets its header text
 * and places a new FeedbackFragment as its content, so the form itself belongs to that fragment.
 */
package me.myfont.fonts.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import settings.SettingsFeedbackContract;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.settings.fragment.FeedbackFragment;

public class SettingFeedbackActivity extends J2WABActivity<SettingsFeedbackContract> implements FeedbackView {


    @Override
    public int actionBarLayoutID() {
        return me.myfont.fonts.R.layout.actionbar_title;
    }


    @Bind(android.R.id.title) ColorTextView tv_header;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.setting_feedback_title));
        commitFragment(FeedbackFragment.newInstance());
    }

    /**
     * Calls onBackPressed rather than finishing directly, so the back area behaves exactly like
     * the system back key.
     */
    @OnClick(R.id.layout_title_back)
    public void onItemViewClick(View view) {
        onBackPressed();
    }


}
