/*
 * Authenticated share request whose searchMap takes a font id and a shareChannel; the ShareType
 * constants are string codes "0" to "5".
 */
package font.data;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

/**
 * 字体分享
 */
public class FontShareRequest extends AuthRequest {
    /**
     * The codes are strings, so compare them with equals rather than as numbers.
     */
    public static final String ShareType_WX = "0";
    public static final String ShareType_WX_Circle = "1";
    public static final String ShareType_QQ = "2";
    public static final String ShareType_QQSpace = "3";
    public static final String ShareType_Sina = "4";
    public static final String ShareType_More = "5";

    public ShareSearchParams searchMap = new ShareSearchParams();

    public class ShareSearchParams extends J2WModel {
        public String fontId;
        public String shareChannel;
    }
}
