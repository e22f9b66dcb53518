/*
 * Authenticated request for one font version's detail, sent by doFontDetail with font id and
 * version id.
 */
package font.data;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

/**
 * 字体版本
 */
public class FontVersionRequest extends AuthRequest {

    public VersionSearchParams searchMap = new VersionSearchParams();

    public class VersionSearchParams extends J2WModel {
        public String fontId;
        public String versionId; //当前版本ID
    }
}
