/*
 * Payment channels; index is the integer sent as FontUrlSearchMap.channel.
 */
package font.model;

public enum PayChannel {
    WECHATPAY(0), // 微信支付
    UNIONPAY(1),  // 银联支付
    ALIPAY(2); //支付宝支付

    private PayChannel(int index) {
        this.index = index;
    }
    public final int index;

}
