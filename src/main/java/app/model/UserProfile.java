/*
 * Request body with user identity and display fields, built on the shared BaseRequest type.
 */
package app.model;

import app.data.BaseRequest;

public class UserProfile extends BaseRequest{
    public String openId;
    public String unionId;
    public String userType;
    public String nick;
    public String showPicUrl;
}
