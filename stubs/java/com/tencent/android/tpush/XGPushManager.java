// Stand-in for Tencent XG push's XGPushManager: registration gives this device a lasting token; deliverTextMessage plays the push server.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // The token is made on the device and kept in preferences, while XG gets it from its
        // servers.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        if (XGPushConfig.debug) Log.d("XGPush", "registered " + token + (account == null ? "" : " for " + account));
        if (callback != null) callback.onSuccess(token, 0);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("errorCode", 0).putExtra("token", token).putExtra("account", account));
    }

    /** Delivers a pass-through message to the app's receiver, as the push server would. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent));
    }
}
