/*
 * View contract with a single callback that passes an integer state code for the buttons.
 */
package me.myfont.fonts.account.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface SetPasswordStateView extends J2WIViewFragment{

    /***
     *  设置按钮的状态
     * @param SetPasswordState  设置状态码（1/2/3/4）
     */
    void setButtonsState(int SetPasswordState);
}
