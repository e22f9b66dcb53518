/*
 * About screen: sets the action-bar title, makes the title-bar back button finish the activity,
 * and fills the version line with the app name and the installed version name, separated by a
 * space.
 */
package me.myfont.fonts.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.AppPackageUtil;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;

/** 关于我们: the app's name and version. */
public class SettingAboutUsActivity extends J2WABActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_setting_about_us;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ((TextView) findViewById(android.R.id.title)).setText("关于我们");
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button finishes directly rather than going through
                // onBackPressed.
                activityFinish();
            }
        });
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + AppPackageUtil.getVersionName());
    }
}
