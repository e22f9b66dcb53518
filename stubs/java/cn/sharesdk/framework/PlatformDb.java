// Stand-in for ShareSDK's PlatformDb: the account a platform holds after authorisation; its values are supplied by a test or run.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlatformDb {
    public static final String TOKEN = "token", USER_ID = "userID", USER_NAME = "nickname", USER_ICON = "icon";
    private static final Map<String, Map<String, String>> supplied = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();

    /** Sets the account the named platform hands back on its next authorize(); null removes it. */
    public static synchronized void supply(String platformName, Map<String, String> account) {
        if (account == null) supplied.remove(platformName);
        else supplied.put(platformName, new HashMap<>(account));
    }

    static synchronized Map<String, String> supplied(String platformName) {
        return supplied.get(platformName);
    }

    void set(Map<String, String> account) {
        values.clear();
        if (account != null) values.putAll(account);
    }

    public String getToken() {
        return values.get(TOKEN);
    }

    public String getUserId() {
        return values.get(USER_ID);
    }

    public String getUserName() {
        return values.get(USER_NAME);
    }

    public String getUserIcon() {
        return values.get(USER_ICON);
    }

    public String exportData() {
        return new JSONObject(values).toString();
    }
}
