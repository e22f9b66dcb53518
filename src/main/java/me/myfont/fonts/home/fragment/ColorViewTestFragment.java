/*
 * Supplies the fragment_color_test layout, adds nothing to the parent's initData, and returns
 * false from fragmentState.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;

import j2w.team.mvp.fragment.J2WFragment;

import me.myfont.fonts.R;

public class ColorViewTestFragment extends J2WFragment {

	@Override
	public int layoutId() {
		return R.layout.fragment_color_test;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
    }

    @Override
    public boolean fragmentState() {
        return false;
    }

}
