/*
 * View contract implemented by SetThirdUserPasswordFragment, which takes button state codes and
 * the remaining countdown seconds for its send-code button.
 */
package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface SetThirdPasswordView extends J2WIViewFragment{

    /***
     *  设置按钮的状态
     * @param countDownState 状态码（1/2/3/4）
     */
    void setButtonsState(int countDownState);

    /***
     * 刷新倒计时
     */
    void setCountdown(int second);
}
