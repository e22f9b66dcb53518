/*
 * Persists the signed-in user's profile through J2WProperties and exposes it as a lazily created
 * singleton. Profile setters and updateUserInfo change fields, commit, and post an EmptyBytes2
 * event so other parts can refresh. clear drops the user id and the cached instance, and
 * isLoggedIn depends only on that id.
 */
package app.data;

import android.text.TextUtils;

import app.datamodel.ByteHolders;
import app.model.UserDetailResponse;

import j2w.team.modules.appconfig.J2WProperties;
import j2w.team.modules.appconfig.Property;
import j2w.team.modules.appconfig.PropertyCallback;
import j2w.team.mvp.presenter.J2WHelper;

public class UserConfig extends J2WProperties {

    private static volatile UserConfig instance;

    private UserConfig() {
        super();
    }

    private UserConfig(String tag) {
        super(tag);
    }

    /**
     * Double-checked locking on a volatile field. The tag joins "UserConfig" with AppConfig's
     * tagSuffix, so a different suffix yields a separately tagged store.
     */
    public static UserConfig getInstance() {
        if (instance == null) {
            synchronized (UserConfig.class) {
                if (instance == null) {
                    instance = new UserConfig("UserConfig" + AppConfig.getInstance().tagSuffix);
                }
            }
        }
        return instance;
    }

    @Override
    public String initTag() {
        return "UserConfig";
    }

    @Override
    public int initType() {
        return 2;
    }

    @Property
    public String token;

    @Property
    private String userId;

    @Property
    private String showPicUrl;
    @Property
    private String nick;
    @Property
    private String phone;
    @Property
    private String userType;
    @Property
    public int fontCount;

    @Property
    public int downloadCount;

    @Property
    public int favoriteCount;

    @Property
    public int vipLevel;

    @Property
    public int loginType;


    /**
     * 设置数据
     */
    public void updateUserInfo(UserDetailResponse.UserDetail user) {

        // A null user leaves everything untouched, with no commit and no event.
        if (user == null) return;

        // Only non-empty incoming values overwrite stored ones, so a response with an empty nick
        // keeps the saved nick. The commit and the single event below still run even when nothing
        // changed.
        if (!TextUtils.isEmpty(user.userId)) {
            userId = user.userId;
        }

        if (!TextUtils.isEmpty(user.nick)) {
            nick = user.nick;
        }

        if (!TextUtils.isEmpty(user.showPicUrl)) {
            showPicUrl = user.showPicUrl;
        }

        if (!TextUtils.isEmpty(user.phone)) {
            phone = user.phone;
        }

        if (!TextUtils.isEmpty(user.userType)) {
            userType = user.userType;
        }
        super.commit();
        J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
    }

    public void setShowPicUrl(String showPicUrl) {
        // Each setter ignores null or empty input completely, skipping both the commit and the
        // event.
        if (!TextUtils.isEmpty(showPicUrl)) {
            this.showPicUrl = showPicUrl;
            super.commit();
            J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
        }
    }

    public void setNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            this.nick = nick;
            super.commit();
            J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
        }
    }

    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            this.phone = phone;
            super.commit();
            J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
        }
    }

    public void setUserType(String userType) {
        if (!TextUtils.isEmpty(userType)) {
            this.userType = userType;
            super.commit();
            J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
        }
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 清除用户信息
     */
    public void clear(final PropertyCallback callback) {
        // Only userId is reset; nick, phone, token and counters stay as they are when committed.
        // Nulling instance makes the next getInstance build a new object, while this object still
        // performs the commit.
        userId = null;
        instance = null;
        // Only success is forwarded to the caller's callback.
        commit(new PropertyCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }


    /**
     * 判断登录状态
     */
    public boolean isLoggedIn() {
        // Logged in means a non-empty userId, regardless of token or any other field.
        return !TextUtils.isEmpty(userId);
    }

}
