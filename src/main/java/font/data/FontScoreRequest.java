/*
 * Authenticated score request; doScoreFont sets font id, version id and score, leaving isScore at
 * its default FontParams.scoreOne.
 */
package font.data;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

/**
 * 字体评分
 */
public class FontScoreRequest extends AuthRequest {

    public ScoreSearchParams searchMap = new ScoreSearchParams();

    public class ScoreSearchParams extends J2WModel {
        public String fontId;
        public String score = "1";

        public String versionId; //当前版本ID
        public String isScore = FontParams.scoreOne;
    }
}
