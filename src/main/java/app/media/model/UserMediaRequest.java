/*
 * Authenticated request whose inner params object holds a user id and a sort code, both empty
 * strings rather than null until set.
 */
package app.media.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class UserMediaRequest extends AuthRequest implements Serializable {

    public UserMediaParams searchMap = new UserMediaParams();

    public class UserMediaParams extends J2WModel implements Serializable {

        public String requestUserId = "";
        public String requestSort = "";
    }
}
