// Stand-in for SMSSDK's OnSendMessageHandler: returning true stops the code from being sent.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
