/*
 * Request for a user's homepage header, with requestUserId defaulting to an empty string inside
 * searchMap.
 */
package app.userlist.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class PersonalInfoRequest extends AuthRequest implements Serializable {

    public PersonalInfoSearch searchMap = new PersonalInfoSearch();

    public class PersonalInfoSearch extends J2WModel implements Serializable {
        public String requestUserId = "";
    }
}
