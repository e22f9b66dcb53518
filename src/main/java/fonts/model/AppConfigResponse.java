/*
 * Response model for the app configuration call. The status fields come from ResultModel, and
 * responseData carries the user record, a font count and several string flags and URLs.
 */
package fonts.model;

import app.data.ResultModel;
import app.model.UserDetailResponse;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class AppConfigResponse extends ResultModel implements Serializable {
    public AppConfigData responseData;

    public static class AppConfigData extends J2WModel implements Serializable {
        public UserDetailResponse.UserDetail userBo;
        public int fontNum;
        public String appExists;
        public String hasAdverts;
        public String advertisingUrl;
        public String picUrl;
        public String handWriting;
        public String handShow;
    }

}
