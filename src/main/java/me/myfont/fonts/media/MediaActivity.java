/*
 * Hosts a single MediaFragment: initData creates it and commits it. onBackPressed asks the
 * fragment first and does the default back only when handleBack returns true, or when no fragment
 * was created yet.
 */
package me.myfont.fonts.media;

import android.os.Bundle;

import j2w.team.mvp.J2WActivity;
import j2w.team.mvp.J2WIViewActivity;

import me.myfont.fonts.media.fragment.MediaFragment;

import share.presenter.ShareView;

public class MediaActivity extends J2WActivity<ShareView> implements J2WIViewActivity {


    MediaFragment fragment;

    @Override
    public int layoutId() {

        return super.layoutId();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fragment = new MediaFragment();
        commitFragment(fragment);

    }

    /**
     * Without the super call the framework saves nothing here, fragment state included.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected boolean enableAutoHideKeyboard() {
        return false;
    }


    @Override
    public void onBackPressed() {
        if (fragment != null) {
            if (fragment.handleBack()) {
                super.onBackPressed();
            }
        } else {

            super.onBackPressed();
        }

    }


}
