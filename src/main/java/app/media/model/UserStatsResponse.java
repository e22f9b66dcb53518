/*
 * Response whose responseData carries three per-user counters: follows, fans and media items.
 */
package app.media.model;

import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

public class UserStatsResponse extends ResultModel {

    public UserStatsData responseData;

    public static class UserStatsData extends J2WModel{

        public int followNum;

        public int fansNum;

        public int mediaNum;
    }
}
