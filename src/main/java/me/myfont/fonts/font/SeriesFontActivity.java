/*
 * Hosts a single series-font list fragment and passes it the launching intent's extras unchanged.
 */
package me.myfont.fonts.font;

import android.os.Bundle;

import j2w.team.mvp.J2WActivity;
import j2w.team.mvp.J2WIViewActivity;

import me.myfont.fonts.font.fragment.SeriesFontListFragment;

/**
 * 系列字体列表
 */

public class SeriesFontActivity extends J2WActivity implements J2WIViewActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The fragment's simple class name serves as its tag.
        commitFragment(SeriesFontListFragment.newInstance(getIntent().getExtras()),
            SeriesFontListFragment.class.getSimpleName());
    }

}
