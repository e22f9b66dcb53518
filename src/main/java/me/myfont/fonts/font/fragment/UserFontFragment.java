/*
 * Tabbed pager fragment for the user's fonts, driven by FontTabPresenter through FontTabContract.
 * initData sets the tab typeface from J2WHelper and then calls the presenter's init. The getters
 * supply the tab colours from resources, a title size of 16 and margins of 5 dp converted to
 * pixels.
 */
package me.myfont.fonts.font.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.common.CommonUtils;

import gartetec.FontTabContract;
import gartetec.FontTabPresenter;

import j2w.team.mvp.fragment.J2WViewPagerFragment;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;

/**
 * 用户字体
 */
@Presenter(value = FontTabPresenter.class)
public class UserFontFragment extends J2WViewPagerFragment<FontTabContract>implements UserFontView {
    @Override
    public int layoutId() {
        return R.layout.fragment_minefont;
    }

    @Override
    public ModelPager[] initModelPagers() {
        return null;
    }

    public static Fragment newInstance() {
        UserFontFragment fg = new UserFontFragment();
        return fg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tabs.setTypeface(J2WHelper.getInstance().getTypeface(), Typeface.NORMAL);
        getPresenter().init();
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.minefont_str));
    }


    @Override
    public boolean fragmentState() {
        return false;
    }

    @Override
    public int getTabsIndicatorColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleColor() {
        return getResources().getColor(R.color.color_text_super_dark);
    }

    @Override
    public int getTabsSelectedTitleColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleSize() {
        // The title size is a fixed 16 and, unlike the margins, is not converted from dp.
        return 16;
    }

    @Override
    public int getTabMargins() {
        // Converts 5 dp to pixels at call time, so the margin scales with screen density.
        return CommonUtils.dipToPx(5.0F);
    }
}
