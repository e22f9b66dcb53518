/*
 * Static catalogue of color fonts: four index-aligned arrays of six entries each, plus builders
 * that turn a font id into CDN image and zip URLs.
 */
package app.data;

/**
 * 彩色字 信息
 */
public class ColorFonts extends ResultModel {

    private static final String ColorFontInfo = "http://cdn.fontapp.example/upload_java/v114/";

    public static final String[] fonts_name = {
            "彩色经黑体",
            "彩色蓝瘦香菇体",
            "彩色麋鹿体",
            "彩色咆哮体",
            "彩色品尚黑体",
            "彩色王门十体"
    };

    public static final int[] file_size_ttf = {
            723741,
            659569,
            575354,
            742037,
            999337,
            793038
    };

    public static final int[] file_size_zip = {
            701765,
            599772,
            476774,
            579441,
            894540,
            619484
    };

    public static final String[] fonts_id = {
            "jinghei_life20170316",
            "lanshouxianggu_friut20170316",
            "milu_qq20170316",
            "paoxiao_20170316",
            "pinshanghei_qq20170316",
            "yumenshiti_zhongguofeng20170316",
    };

    /**
     * Joins the base prefix, the id and a suffix without checking the id; for id "a" the result
     * ends in "a_big.png".
     */
    public static String getColorFontBigPicUrl(String id) {
        return ColorFontInfo + id + "_big.png";
    }

    public static String getColorFontNamePicUrl(String id) {
        return ColorFontInfo + id + "_new.png";
    }

    public static String getColorFontDownloadUrl(String id) {
        return ColorFontInfo + id + ".zip";
    }

    /**
     * Linear scan of fonts_id that returns the position to use in the other arrays, or -1 when
     * absent; a null id throws NullPointerException.
     */
    public static int getFontIndexById(String id) {
        for (int i = 0; i < fonts_id.length; i++) {
            if (id.equals(fonts_id[i])) return i;
        }
        return -1;
    }
}
