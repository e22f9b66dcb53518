/*
 * Request for loading one media item's detail: the AuthRequest fields plus a searchMap whose
 * mediaId defaults to an empty string.
 */
package app.mediadetail.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class MediaDetailRequest extends AuthRequest implements Serializable {

    public MediaDetailSearch searchMap = new MediaDetailSearch();

    public class MediaDetailSearch extends J2WModel implements Serializable {

        public String mediaId = "";
    }
}
