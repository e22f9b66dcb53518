/*
 * View callback through which the web fragment receives a share title, subtitle and image
 * resource.
 */
package me.myfont.fonts.web.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface WebFragmentView extends J2WIViewFragment {
    void setShareInfo(String title, String subTitle, int imageResId);
}
