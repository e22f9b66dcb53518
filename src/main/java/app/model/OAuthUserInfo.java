/*
 * A result model holding a third-party login's token, expiry values, profile fields, and the
 * openid, unionid and refresh_token identifiers.
 */
package app.model;

import app.data.ResultModel;

public class OAuthUserInfo extends ResultModel{
    public String token;
    public long expiresTime,expiresIn;
    public String icon;
    public String nickname;
    public String weibo;
    public String gender;
    public String country;
    public String province;
    public String city;

    public String openid;
    public String unionid;
    public String refresh_token;
}
