/*
 * Shows the user agreement. The screen inflates its own layout under the shared title bar, sets
 * the header from a string resource, fills the body with the text of the ULA.txt asset, and
 * finishes when the title bar's back area is tapped.
 */
package me.myfont.fonts.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.FileUtils;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

/**
 * 用户协议页面
 */
@SuppressWarnings("unused")
public class SettingAgreementActivity extends J2WABActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_setting_agreement;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }


    @Bind(android.R.id.title) ColorTextView tv_header;

    @Bind(R.id.text_agreement) TextView tv_content;


    @OnClick({R.id.layout_title_back})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;

        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.setting_agreemment_title));
        // The asset's whole text is loaded in one call and set on the body view exactly as
        // returned.
        String content = FileUtils.readAssetText(this, "ULA.txt");
        tv_content.setText(content);
    }
}
