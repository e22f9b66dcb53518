// Stand-in for SMSSDK (cn.smssdk.SMSSDK): issues a random code per phone number, logs it for the tester, and accepts only that code.
package cn.smssdk;

import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** The SDK reports on its own thread, not the caller's. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(final String country, final String phone, final OnSendMessageHandler sendHandler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (sendHandler != null && sendHandler.onSendMessage(country, phone)) return;
                // Only an empty number is refused here, while SMSSDK also has its server check the
                // number against the country's format.
                if (TextUtils.isEmpty(phone)) {
                    report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":603,\"detail\":\"phone number is empty\"}"));
                    return;
                }
                String code = String.format("%04d", random.nextInt(10000));
                synchronized (codes) {
                    codes.put(country + phone, code);
                }
                // Nothing is texted to the phone; the code reaches only the log, while SMSSDK has
                // its server send the code by SMS.
                Log.i(TAG, "verification code for " + country + " " + phone + ": " + code);
                report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
            }
        });
    }

    public static void submitVerificationCode(final String country, final String phone, final String code) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String issued;
                synchronized (codes) {
                    issued = codes.get(country + phone);
                    if (issued != null && issued.equals(code)) codes.remove(country + phone);
                }
                if (issued != null && issued.equals(code)) {
                    report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
                } else {
                    report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":468,\"detail\":\"wrong verification code\"}"));
                }
            }
        });
    }

    private static void report(int event, int result, Object data) {
        List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandler handler : targets) handler.afterEvent(event, result, data);
    }
}
