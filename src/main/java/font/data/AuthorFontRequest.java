/*
 * Authenticated request for one author's fonts; PersonalFontListPresenter fills searchMap.authorId
 * and the inherited pageNumber.
 */
package font.data;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

public class AuthorFontRequest extends AuthRequest {

    public AuthorSearchParams searchMap = new AuthorSearchParams();

    public class AuthorSearchParams extends J2WModel {
        public String authorId = "";
    }
}
