/*
 * Authenticated search request. ids starts empty rather than null, and MediaSearchParams is an
 * inner class tied to its enclosing request.
 */
package app.media.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class MediaSearchRequest extends AuthRequest implements Serializable {

    public MediaSearchParams searchMap = new MediaSearchParams();

    public class MediaSearchParams extends J2WModel implements Serializable {

        public String ids = "";
    }
}
