/*
 * Hosts the theme detail fragment. initData wires the title-bar back button, passes the activity's
 * intent extras unchanged as the fragment's arguments, and commits the fragment. The header text
 * stays as laid out until setActionbarTitle is called, which also copies the title into the custom
 * header view.
 */
package me.myfont.fonts.themedetail;

import android.os.Bundle;
import android.view.View;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.themedetail.fragment.ThemeDetailFragment;

/** 专题详情: hosts ThemeDetailFragment with the extras id and name. */
public class ThemeDetailActivity extends J2WABActivity {

    ColorTextView tv_header;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // tv_header is assigned only here, so setActionbarTitle must not run before initData.
        tv_header = (ColorTextView) findViewById(android.R.id.title);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ThemeDetailFragment fragment = new ThemeDetailFragment();
        // getExtras is null when the activity was started without extras, and the fragment then
        // has no arguments.
        fragment.setArguments(getIntent().getExtras());
        commitFragment(fragment);
    }

    @Override
    public void setActionbarTitle(Object title, int titleRes) {
        super.setActionbarTitle(title, titleRes);
        // String.valueOf turns a null title into the text "null".
        tv_header.setText(String.valueOf(title));
    }
}
