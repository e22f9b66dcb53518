/*
 * View contract for a personal-font fragment that declares no methods of its own.
 */
package me.myfont.fonts.fontdetail.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface PersonalFontFragmentView extends J2WIViewFragment {

}
