/*
 * Authenticated edit request: searchMap holds the title, version, font ids and background URL, and
 * file travels alongside it. MediaEditParams is an inner class, so each instance keeps a reference
 * to its request.
 */
package app.media.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class MediaEditRequest extends AuthRequest implements Serializable {

    public MediaEditParams searchMap = new MediaEditParams();
    public String file;

    public class MediaEditParams extends J2WModel implements Serializable {

        public String title;
        public String mediaVersion;
        public String titleFontId;
        public String contentFontId;
        public String backPicUrl;
    }
}
