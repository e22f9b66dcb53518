/*
 * Nickname screen contract, adding onNavigateBack for leaving the screen.
 */
package me.myfont.fonts.userinfo.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface ChangeNicknameView extends J2WIViewFragment {
    void onNavigateBack();
}
