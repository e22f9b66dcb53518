/*
 * Result wrapper whose responseData carries one number, the totalFontNum count.
 */
package fonts.model;

import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

public class RankTotalResponse extends ResultModel{

    public RankTotalData responseData;

    public static class RankTotalData extends J2WModel {
        public int totalFontNum;
    }
}
