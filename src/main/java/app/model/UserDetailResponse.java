/*
 * Wraps a ResultModel reply whose responseData holds one user's id, type, nickname, phone and
 * picture URL, and whether a password is set.
 */
package app.model;

import j2w.team.mvp.model.J2WModel;

import app.data.ResultModel;

public class UserDetailResponse extends ResultModel {
    public UserDetail responseData;

    public static class UserDetail extends J2WModel {
        public String userId;
        public String userType;
        public String nick;
        public String phone;
        public String showPicUrl;
        public boolean isSetPwd;
    }
}
