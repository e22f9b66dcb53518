/*
 * View contract whose one added method asks the view to refresh its media counts.
 */
package me.myfont.fonts.home.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface PersonalView extends J2WIViewFragment {

    void updateMediaCount();

}
