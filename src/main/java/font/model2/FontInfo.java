/*
 * Serializable record of one font: server-supplied fields, local usage flags, and the installState
 * that FontInstallHelper switches on. Path-based getters build the zip, temp, .ttf and .apk
 * locations from the zip name stored in path. Identity rests on id alone.
 */
package font.model2;

import android.text.TextUtils;

import fontconfig.FontPathConfig;

import java.io.File;
import java.io.Serializable;

public class FontInfo implements Serializable {
    /**
     * font_type is compared against these string codes; FONTTYPE_COLOR is the one
     * FontInstallHelper applies only inside the app.
     */
    public static final String FONTTYPE_LOCAL="0";//手机字体
    public static final String FONTTYPE_IMPORTED = "1";//导入字体
    public static final String FONTTYPE_OTHERAPP="2";//其他软件
    public static final String FONTTYPE_COLOR="5";//彩字字体

    public static final String FONT_ID_SYSTEM = "0";//标识系统字体
    public static final int FONT_IS_NEW = 1;
    public static final int FONT_ISNOT_NEW = 0;
    public static final int FONT_APP_USING = 1;//标识当前使用字体
    public static final int FONT_APP_USING_NO = 2;

    public static final int IS_FREE_YES = 0;//免费
    public static final int IS_FREE_NO = 1;//非免费
    public static final int IS_FREE_LIMITED = 2;//限时免费

    /**
     * installState values on click: STATE_BUY (0, also the field's default) does nothing, 1
     * downloads, 2 and 3 apply, 4 pauses, 5 resumes.
     */
    public static final int STATE_BUY = 0;
    public static final int STATE_DOWNLOAD = 1;//未下载，点击后下载
    public static final int STATE_CHANGE = 2;
    public static final int STATE_USING = 3;//使用中
    /**
     * 下载中
     * */
    public static final int STATE_DOWNLOADING = 4;
    //暂停
    public static final int STATE_PAUSE = 5;


    public String id;
    public String font_type;//字体类型

    public String font_des; //字体描述
    public String name_pic_url;//字体缩略图地址
    public String path;//字体ZIP名称
    public int price;//字体价格
    public int size;//字体大小
    public long downloadTime;
    public long completetime;
    public String font_version;//版本号
    public String font_private_userid = "";//私有字体对应userid
    public String shareShortPath;
    public String shareLongPath;
    public String aaPicture;
    public String font_author;


    public String fontSet;
    public String downloadpath;
    //本地
    public boolean mIsSelf;//是否是自己的
    public int isAppUsing;//1为使用，2没有使用
    public boolean isChecked;
    public int isFree;   //【0】免费 【1】非免费 【2】限时免费

    public int installState = 0;
    public int editMode;

    public int downloadNum;//下载量

    public boolean isFirstDownload; // 是否首次下载
    public boolean isOpen;
    public boolean isOffSale; //下架

    public boolean isCollected; //收藏
    public int totalCollectPersonNum; //收藏的人数

    public boolean isScored; //打分
    public int purchaseStatus; //购买状态

    public int tempDownloadProgress;//临时下载进度


    /**
     * verifyFontZip sets this back to 0 when it resets a font whose .ttf is missing.
     */
    public int downloadSize;//已下载大小

    /**
     * Joined with no separator, so FSTORE_UNZIP_DIR must end with one; path "abc.zip" gives
     * FSTORE_UNZIP_DIR + "abc.zip".
     */
    public File getFontZipFile() {
        return new File(FontPathConfig.FSTORE_UNZIP_DIR + path);
    }
    /**
     * Prefixing "" turns a null path into "null" instead of throwing, and every ".zip" becomes
     * ".ttf", so "abc.zip" gives FSTORE_DIR + "abc.ttf".
     */
    public String getFontTTFFilePath() {
        return FontPathConfig.FSTORE_DIR + (""+path).replace(".zip",".ttf");
    }
    public String getFontAPKFilePath() {
        return FontPathConfig.FSTORE_DIR + (""+path).replace(".zip",".apk");
    }
    /**
     * The in-progress download file is the zip name plus "_temp" in the unzip directory;
     * handleFontAction deletes it before a new download.
     */
    public File getFontZipTempFile() {

        return new File(FontPathConfig.FSTORE_UNZIP_DIR + path + "_temp");
    }
    @Override
    public String toString() {
        return "Font{" +
                "fontSet='" + fontSet +
                "', id='" + id +
                "', font_type='" + font_type +
                "', mIsSelf=" + mIsSelf +
                "', isAppUsing=" + isAppUsing +
                ", downloadpath=" + downloadpath +
                '}';
    }
    @Override
    public boolean equals(Object o) {
        // Equal only when the other object's id is non-empty and matches this one's; objects with
        // null or empty ids never compare equal.
        return o instanceof FontInfo && !TextUtils.isEmpty(((FontInfo) o).id) && ((FontInfo) o).id.equals(id);
    }
    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals because such objects never
        // match.
        return id == null ? 0 : id.hashCode();
    }

}
