/*
 * Wires a custom action bar whose back button finishes the activity. It then hands the launching
 * intent's extras unchanged to a FontDetailFragment as its arguments. Titles set through
 * setActionbarTitle are mirrored into the bar's detail_title view.
 */
package me.myfont.fonts.fontdetail;

import android.os.Bundle;
import android.view.View;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.fragment.FontDetailFragment;

/** 字体详情: hosts FontDetailFragment with the extras fontid, fontversion and fromauthor. */
public class FontDetailActivity extends J2WABActivity {

    ColorTextView tv_header;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_fontdetail;
    }

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_header = (ColorTextView) findViewById(R.id.detail_title);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityFinish();
            }
        });
        FontDetailFragment fragment = new FontDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        commitFragment(fragment);
    }

    @Override
    public void setActionbarTitle(Object title, int titleRes) {
        super.setActionbarTitle(title, titleRes);
        // tv_header is found in initData; String.valueOf turns a null title into the text null.
        tv_header.setText(String.valueOf(title));
    }
}
