/*
 * View contract for a password input screen: a presenter switches input on or off and pushes
 * integer state codes for the send-code and submit controls.
 */
package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface PasswordInputStateView extends J2WIViewFragment{

    /***
     *  不可以输入提交
     */
    void disableInput();

    /***
     *  可以输入提交
     */
    void enableInput();

    /***
     * 设置发送验证码的状态码
     */
    void setSendCodeState(int state);

    /***
     * 设置提交的状态码
     * @param countDownState 状态码（1/2/3/4）
     */
    void setSubmitState(int countDownState);
}
