// Stand-in for ShareSDK's Platform: share and authorize report their outcome to the listener set; no platform service is reached.
package cn.sharesdk.framework;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int SHARE_TEXT = 1, SHARE_IMAGE = 2, SHARE_WEBPAGE = 4, SHARE_APPS = 7;
    public static final int ACTION_AUTHORIZING = 1, ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Hands back the account supplied through PlatformDb.supply, or an error when none was. */
    public void authorize() {
        Map<String, String> account = PlatformDb.supplied(name);
        if (account == null) {
            if (listener != null) listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException("no " + name + " account supplied"));
            return;
        }
        db.set(account);
        if (listener != null) listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(account));
    }

    /**
     * removeCookie is ignored in this stub and only the account in getDb() is cleared; ShareSDK's
     * own removeAccount(true) also clears the platform's web cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.set(null);
    }

    /** Checks the params as the platform would and reports the share as done, with the params sent. */
    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + ": " + params.values);
        String error = null;
        if (params.getShareType() == SHARE_IMAGE && TextUtils.isEmpty((String) params.values.get("imageUrl"))) {
            String path = (String) params.values.get("imagePath");
            if (path == null || !new File(path).exists()) error = "image share without an image";
        } else if (params.getShareType() == SHARE_WEBPAGE && TextUtils.isEmpty((String) params.values.get("url"))
                && TextUtils.isEmpty((String) params.values.get("titleUrl"))) {
            error = "webpage share without a url";
        }
        // Here the listener is called at once, on the caller's thread; ShareSDK itself reports the
        // outcome later, on a thread of its own.
        if (listener == null) return;
        if (error != null) listener.onError(this, ACTION_SHARE, new IllegalArgumentException(error));
        else listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();
        private int shareType;

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
            values.put("shareType", shareType);
        }

        public int getShareType() {
            return shareType;
        }
    }
}
