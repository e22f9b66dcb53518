/*
 * Request to follow or unfollow an author, with followType "0" or "1" and the target authorId.
 */
package app.userlist.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FollowRequest extends AuthRequest {
    public FollowSearch searchMap = new FollowSearch();

    public static class FollowSearch extends J2WModel {

        public String authorId;
        public String followType;

    }
}
