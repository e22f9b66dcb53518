/*
 * View contract through which a presenter pushes one integer state code for sending a verification
 * code.
 */
package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface SendCodeStateView extends J2WIViewFragment {


    /***
     * 设置状态码
     * @param countDownState 状态码（1/2/3/4）
     */
    void setSendCodeState(int countDownState);
}
