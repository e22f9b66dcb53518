/*
 * Response holding one serializable ShareInfo with an id, a URL and a picture URL.
 */
package app.media.model;

import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class ShareInfoResponse extends ResultModel {

    public ShareInfo responseData;

    public static class ShareInfo extends J2WModel implements Serializable {

        public String id;

        public String url;

        public String picUrl;
    }
}
