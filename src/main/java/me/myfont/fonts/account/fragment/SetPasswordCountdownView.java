package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface SetPasswordCountdownView extends J2WIViewFragment{

    /***
     * 刷新倒计时
     * @param second 剩余秒数
     */
    void setCountdown(int second);

    /***
     * 设置状态码
     * @param countDownState 状态码（1/2/3/4）
     */
    void setButtonsState(int countDownState);


}
