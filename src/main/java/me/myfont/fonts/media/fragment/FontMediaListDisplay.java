package me.myfont.fonts.media.fragment;

import j2w.team.mvp.fragment.J2WIViewViewpagerFragment;

/**
 * View of the font-media pager (FontMediaListFragment).
 */
public interface FontMediaListDisplay extends J2WIViewViewpagerFragment {

}
