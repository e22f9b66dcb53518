/*
 * Minimal fragment that only supplies its layout resource and a factory method; initData defers
 * entirely to J2WFragment, so it loads no data of its own.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import j2w.team.mvp.fragment.J2WFragment;

import me.myfont.fonts.R;

public class AddFragment extends J2WFragment {
    @Override
    public int layoutId() {
        return R.layout.fragment_color_test;
    }

    public static Fragment newInstance() {
        return new AddFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
}
