/*
 * Receives callbacks from the push SDK and mainly logs their outcomes. Pass-through messages with
 * JSON custom content are parsed into a media message; when it is addressed to the signed-in user
 * and not sent by them, showNotification builds a system notification whose tap opens either a
 * user's profile page or a media detail page. Each of the three message types can be switched off
 * by its own opt-out flag in AppConfig, and follow notifications are deduplicated against a
 * colon-joined list of user ids kept in AppConfig. Notification-click callbacks show a toast and
 * log any "key" value from their custom content.
 */
package me.myfont.fonts.pushmessage;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.data.AppConfig;
import app.data.UserConfig;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import fonts.model.MediaMessageResponse;

import app.media.model.MediaConfig;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.Arrays;

import me.myfont.fonts.R;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 信鸽推送消息接收器类，继承于XGPushBaseReceiver类
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    private final static int TYPE_ONE = 1;
    private final static int TYPE_TWO = 2;
    private final static int TYPE_THREE = 3;
    /**
     * Tag for the android Log.d calls; logMessage writes the same text a second time through L.
     */
    public static final String LOG_TAG = "TPushReceiver";

    /**
     * Fetched lazily by showNotification on the first notification and reused afterwards, so it
     * stays null until then.
     */
    NotificationManager notificationManager;

    /**
     * 日志打印
     *
     * @param context Context上下文对象
     * @param message 需要显示的消息
     */
    private void logMessage(Context context, String message) {
        // The context argument is ignored; every message goes out at error level through L.
        L.e(message);
    }

    /**
     * 显示通知回调方法
     *
     * @param context  ：上下文
     * @param notifiContent
     */
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiContent) {

        // Both arguments are required; if either is null the callback returns without logging
        // anything.
        if (context == null || notifiContent == null) {
            return;
        }
        String notifactionShowedResult = "您有1条新消息, " + "通知被展示 ， "
                + notifiContent.toString();

        logMessage(context, notifactionShowedResult);
    }

    /**
     * 反注册回调的方法
     *
     * @param context   ：上下文
     * @param errorCode ：错误码 errorCode值，0表示成功，其余为失败。
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 means success; any other code is appended to the failure text so it shows
        // in the log.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        // Each result is logged twice, once under LOG_TAG and once through logMessage.
        Log.d(LOG_TAG, text);
        logMessage(context, text);
    }

    /**
     * 设置标签回调的方法
     *
     * @param context   ：上下文
     * @param errorCode ：错误码 errorCode值，0表示成功，其余为失败。
     * @param tagName   ：标签
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is quoted in the text so an empty or blank tag still shows in the log.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LOG_TAG, text);
        logMessage(context, text);

    }

    /**
     * 删除标签回调的方法
     *
     * @param context   ：上下文
     * @param errorCode ：错误码 errorCode值，0表示成功，其余为失败。
     * @param tagName   ：标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LOG_TAG, text);
        logMessage(context, text);

    }

    /**
     * 注册回调的方法
     *
     * @param context   ：上下文
     * @param errorCode ：错误码
     * @param message   ：注册结果，含用户Token
     */
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // A null result object ends the callback before any token is read or any text is logged.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿到此设备的token
            String token = message.getToken();

        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LOG_TAG, text);
        logMessage(context, text);

    }

    /**
     * 透传消息的回调方法
     *
     * @param context ：上下文
     * @param message ：消息对象
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The summary text is built before parsing and logged at the end whatever the parse
        // outcome, except when the early return for self-sent messages fires.
        String text = "收到消息:" + message.toString();
        String customContent = message.getCustomContent();
        //定制化推送
        if (customContent != null && customContent.length() != 0) {
            try {
                L.e("" + customContent);
                MediaMessageResponse.MediaMessage mediaMessage = new MediaMessageResponse.MediaMessage();
                // Gson replaces the placeholder instance, and fromJson can return null, which the
                // next check covers.
                mediaMessage = new Gson().fromJson(customContent, MediaMessageResponse.MediaMessage.class);

                // A notification goes out only when target matches the current user id; if the
                // sender's userId also matches, the method returns early, so users are never
                // notified of their own actions.
                if (mediaMessage != null && !TextUtils.isEmpty(mediaMessage.target) && mediaMessage.target.equals(UserConfig.getInstance().getUserId())) {
                    //自己发给自己的消息不提示
                    if (!TextUtils.isEmpty(mediaMessage.userId) && mediaMessage.userId.equals("" + UserConfig.getInstance().getUserId()))
                        return;

                    showNotification(context, mediaMessage);
                } else {
                    L.e("用户未登录、或推错用户啦...");
                }

            } catch (Exception e) {
                // Any exception from parsing or building the notification is printed and
                // swallowed, so the closing log lines still run.
                e.printStackTrace();
            }
        }
        Log.d(LOG_TAG, text);
        logMessage(context, text);
    }

    /**
     * 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
     *
     * @param context ：上下文
     * @param message ：消息对象
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 means opened and 2 means cleared; any other value leaves the text empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;

        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;

        }

        // The toast appears for every action type, including a cleared notification.
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
                Toast.LENGTH_SHORT).show();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LOG_TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LOG_TAG, text);
        logMessage(context, text);
    }

    @SuppressLint("NewApi")
    private void showNotification(Context context, MediaMessageResponse.MediaMessage mediaMessage) {

        // Default id 11 is used by type "2"; type "1" switches to 12 and type "3" to 13, so a new
        // notification replaces the earlier one of the same type.
        int notifyId = 11;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String title = "";
        String content = "";
        // The bundle doubles as the go-ahead flag: it stays null for an unknown type or an
        // opted-out type, and is reset to null for a repeat follower, and a null bundle means no
        // notification.
        Bundle mBundle = null;
        Intent intent = new Intent();
        // Only the strings "1", "2" and "3" are handled; any other type falls through with the
        // bundle still null.
        switch (mediaMessage.type) {
            case "1"://关注我的人
                if (!AppConfig.getInstance().isNotPushFans) {
                    notifyId = 12;
                    title = J2WHelper.getInstance().getString(R.string.rep_attention_you, mediaMessage.userName);
                    content = "点击查看关注我的人";
                    mBundle = new Bundle();
                    intent = new Intent();
                    mBundle.putString("userid", mediaMessage.userId);
                    intent.setClass(context, PersonalFontMediaActivity.class);
                    intent.putExtras(mBundle);
                    // The first follower is stored on its own, with no separator.
                    if (TextUtils.isEmpty(AppConfig.getInstance().favouredUserId)) {
                        AppConfig.getInstance().setFavouredUserId(mediaMessage.userId);
                    } else {
                        L.e("AppConfig.getInstance().favouredUserId=" + AppConfig.getInstance().favouredUserId);
                        try {
                            // Example: stored "u1:u2" and incoming "u3" becomes "u1:u2:u3" and
                            // notifies; incoming "u2" is already listed, so the bundle is cleared
                            // and nothing is shown.
                            String[] users = AppConfig.getInstance().favouredUserId.split(":");
                            if (users != null) {
                                if (!Arrays.asList(users).contains(mediaMessage.userId)) {
                                    AppConfig.getInstance().setFavouredUserId(AppConfig.getInstance().favouredUserId + ":" + mediaMessage.userId);
                                } else {
                                    L.e("已经提示过，不提示");
                                    mBundle = null;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    L.e("推送设置已关闭...............1");
                }
                break;
            case "2"://喜欢我的人
                if (!AppConfig.getInstance().isNotPushFavoured) {
                    // This type keeps the default id, so each new like replaces the previous like
                    // notification.
                    title = J2WHelper.getInstance().getString(R.string.rep_like_you_media_rep, mediaMessage.userName, mediaMessage.mediaTitle);
                    content = "点击查看赞我的人";
                    mBundle = new Bundle();
                    intent = new Intent();
                    mBundle.putString("userid", mediaMessage.userId);
                    intent.setClass(context, PersonalFontMediaActivity.class);
                    intent.putExtras(mBundle);
                } else {
                    L.e("推送设置已关闭...............1");
                }
                break;
            case "3"://我关注人写了fontmedia
                if (!AppConfig.getInstance().isNotPushMedia) {
                    notifyId = 13;
                    title = J2WHelper.getInstance().getString(R.string.rep_write_a_media_message_rep, mediaMessage.userName, mediaMessage.mediaTitle);
                    content = "点击查看我关注人发布的字媒体";
                    mBundle = new Bundle();
                    intent = new Intent();
                    mBundle.putString("bundle_mediaid_key", mediaMessage.mediaId);
                    // The page URL gets "&appshow=1" appended, while the share URL below keeps the
                    // URL as received.
                    mBundle.putString("bundle_url_key", mediaMessage.mediaUrl + "&appshow=1");
                    mBundle.putString("bundle_share_title_key", mediaMessage.mediaTitle);
                    // The share text is a slogan picked at random for each notification.
                    mBundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
                    mBundle.putString("bundle_share_url_key", mediaMessage.mediaUrl);
                    intent.setClass(context, MediaDetailActivity.class);
                    intent.putExtras(mBundle);
                } else {
                    L.e("推送设置已关闭...............1");
                }
                break;
        }
        if (mBundle != null) {
            // Every notification uses the same request code, 100, for its pending intent.
            PendingIntent pd = PendingIntent.getActivity(context, 100, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setContentTitle(title)//设置通知栏标题
                    .setContentText(content)
                    .setTicker(title)
                    .setSmallIcon(R.mipmap.ic_launcher_small)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentIntent(pd);
            Notification notification = mBuilder.build();
            // The manager is non-null here because it was fetched at the top of this call if it
            // was still missing.
            notificationManager.notify(notifyId, notification);
        }
    }
}
