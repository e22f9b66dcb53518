/*
 * Empty view contract whose methods all come from J2WIViewViewpagerFragment.
 */
package me.myfont.fonts.home.fragment;

import j2w.team.mvp.fragment.J2WIViewViewpagerFragment;

public interface HomeViewpagerView extends J2WIViewViewpagerFragment {

}
