/*
 * Request model carrying a font id and a version id in its nested searchMap parameters.
 */
package font.model2;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FontSearchModel  extends AuthRequest {

    public SearchParams searchMap=new SearchParams();

    public class SearchParams extends J2WModel{
        public String fontId;
        public String versionId;
    }
}
