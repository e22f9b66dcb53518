/*
 * Shared constants for the font screens. They cover bundle key strings for font id, type, version,
 * user and author, and the keys FontImportPresenter reads for file path, font id and import type.
 * They also hold the import types 0 to 2 and string codes for status, flags and scores.
 */
package font.data;

public class FontParams {

    public static final String fontId = "fontid";
    public static final String fontType = "fonttype";
    public static final String fontVersion = "fontversion";
    public static final String fontUserId = "fontuserid";
    public static final String fontUserName = "fontusername";
    public static final String fromAuthor = "fromauthor";

    public static final String fontFilePath = "ffont_path";
    public static final String fontIdKey = "ffont_id";
    public static final String importTypeKey = "font_import_type";

    /**
     * resolveData handles zero and one in the same MD5-keyed branch, and two with the bundle's
     * font id.
     */
    public static final int importTypeZero = 0;
    public static final int importTypeOne = 1;
    public static final int importTypeTwo = 2;
    public static final String statusCode1001 = "1001";
    public static final String statusCode1002 = "1002";
    public static final String statusCode1003 = "1003";

    public static final String flagOff = "0";
    public static final String flagOn = "1";
    public static final String flagTwo = "2";
    public static final String flagThree = "3";
    public static final String flagFour = "4";

    public static final String scoreZero = "0";
    public static final String scoreOne = "1";
    public static final String scoreOneAlt = "1";
    public static final String scoreZeroAlt = "0";
}
