/*
 * Shows the extra settings page by committing a SettingMoreFragment as content under the shared
 * title bar. The back area finishes the activity, and titles passed to setActionbarTitle are also
 * written into the bound title view.
 */
package me.myfont.fonts.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.settings.fragment.SettingMoreFragment;

/**
 * 设置页面
 */
@SuppressWarnings({"unused"})
public class SettingMoreActivity extends J2WABActivity {

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }


    @Bind(android.R.id.title) ColorTextView tv_title;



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
        commitFragment(new SettingMoreFragment());
    }


    // The title is cast to String, so callers must pass a String or null; anything else throws
    // ClassCastException.
    @Override
    public void setActionbarTitle(Object title, int gravity) {
        super.setActionbarTitle(title,gravity);
        tv_title.setText((String)title);
    }
}
