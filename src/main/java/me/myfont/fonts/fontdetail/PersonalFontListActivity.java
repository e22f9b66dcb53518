/*
 * Wires a custom action bar whose back button goes through onBackPressed, and commits the fragment
 * that PersonalFontFragmentNew.newInstance builds from the intent's extras. Those extras are null
 * when the activity is started without any. Titles set through setActionbarTitle are mirrored into
 * the standard android title view.
 */
package me.myfont.fonts.fontdetail;

import android.os.Bundle;
import android.view.View;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.fragment.PersonalFontFragmentNew;

/** 作品集: an author's fonts (extras fontuserid, fontusername), or mine without extras. */
public class PersonalFontListActivity extends J2WABActivity {

    ColorTextView tv_header;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_header = (ColorTextView) findViewById(android.R.id.title);
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commitFragment(PersonalFontFragmentNew.newInstance(getIntent().getExtras()));
    }

    @Override
    public void setActionbarTitle(Object title, int titleRes) {
        super.setActionbarTitle(title, titleRes);
        tv_header.setText(String.valueOf(title));
    }
}
