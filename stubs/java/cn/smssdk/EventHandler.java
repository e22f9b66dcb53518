// Stand-in for SMSSDK's EventHandler: receives the outcome of getting and submitting a verification code.
package cn.smssdk;

public class EventHandler {
    /** data is the phone number on success and a Throwable on failure. */
    public void afterEvent(int event, int result, Object data) {
    }
}
