package app.account.presenter;

import share.presenter.ShareView;

public interface ChangePhoneView extends ShareView {

    /**
     * 更改手机号
     * @param newPhone
     * @param password
     */
    void requestChangePhoneNum(String newPhone, String password);

    /**
     * 按钮倒计时方法
     * @param seconds
     */
    void applyCountDown(final int seconds);
}
