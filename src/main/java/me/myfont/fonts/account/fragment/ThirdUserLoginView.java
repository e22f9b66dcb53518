/*
 * View contract for third-party login: it receives the token, the profile fields and the VIP
 * value, and it dismisses loading.
 */
package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface ThirdUserLoginView extends J2WIViewFragment {


    void showUserInfo(String token, String user_id, String nickname,String gender, String avatar,int vip_until);
    void dismissLoading();
}
