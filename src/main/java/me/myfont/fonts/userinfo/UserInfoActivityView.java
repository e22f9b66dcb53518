/*
 * View contract for UserInfoActivity, adding nothing beyond J2WIViewABActivity.
 */
package me.myfont.fonts.userinfo;

import j2w.team.mvp.J2WIViewABActivity;

public interface UserInfoActivityView extends J2WIViewABActivity {
}
