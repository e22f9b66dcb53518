/*
 * Marker interface that adds nothing to J2WIViewViewpagerFragment.
 */
package me.myfont.fonts.font.fragment;

import j2w.team.mvp.fragment.J2WIViewViewpagerFragment;

public interface UserFontView extends J2WIViewViewpagerFragment {

}
