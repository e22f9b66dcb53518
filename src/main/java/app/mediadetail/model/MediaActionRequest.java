/*
 * Request for acting on one media item: the AuthRequest fields plus a searchMap whose mediaId
 * defaults to an empty string.
 */
package app.mediadetail.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class MediaActionRequest extends AuthRequest implements Serializable {

    public MediaActionSearch searchMap = new MediaActionSearch();

    public class MediaActionSearch extends J2WModel implements Serializable {
        public String mediaId = "";
    }
}
