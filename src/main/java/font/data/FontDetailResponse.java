/*
 * Response model for a font's detail. responseData is a FontDetail that FontDetailPresenter reads:
 * it checks status and decrypts fontZipDownUrl in place. AuthorFontListResponse reuses FontDetail
 * for each of an author's fonts. Most fields are strings as received; price, type, downloadNum,
 * localTypeIsColorFont and the two dates are numeric. The nested models hold picture URLs, labels
 * and show pictures.
 */
package font.data;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;
import java.util.List;

/**
 * 字体详情请求响应
 */

public class FontDetailResponse extends ResultModel {

    public FontDetail responseData;

    public static class FontDetail extends J2WModel implements Serializable {
        public String appName;
        public String authorId;
        public String authorPic;
        public String totalCollectPersonNum;
        public String totalPersonNum;
        public String authorNickname;
        /**
         * FontDetailPresenter treats status "3" as a deleted font and looks for a local copy
         * instead.
         */
        public String status;
        public String fontId;
        public String fontAuthor;
        public String fontCode;
        public String fontFromType;
        public String fontIntroduction;
        public String fontMode;
        public String fontName;
        public String fontSize;

        public String versionId;
        /**
         * Arrives encrypted; FontDetailPresenter replaces it with the DesUtils-decrypted URL only
         * when decryption gives a non-empty result.
         */
        public String fontZipDownUrl;
        public String versionName;

        /**
         * isCollect, isScore, isSelf and isNewProduct are kept as strings rather than booleans.
         */
        public String isCollect;
        public String formater; //文件格式
        public String isNewProduct;
        public String isScore;
        public String isSelf;
        public String labelId;// 标签id
        public String labelName;
        public String level;
        public String openStatus; // 开放状态
        public String purchaseStatus;
        public String score;
        public String shareLongPath;
        public String shareShortPath;
        public String shareType;
        public String showPicUrl; //封面图片
        public String slogenPicUrl;
        public String thickness;
        public String aaPicture;
        public int price;

        public int type;
        public int downloadNum;
        public long createDate;
        public long updateDate;

        public List<FontPicInfo> piclistbos;// 图片列表
        public List<FontLabelInfo> labelListBos;// 字体标签
        public List<FontShowPicInfo> fontShowPics;

        public int localTypeIsColorFont; //判断是否是彩色字体
    }

    public static class FontPicInfo extends J2WModel { // 字体图片
        public String picUrl;
    }

    public static class FontLabelInfo extends J2WModel { // 字体标签信息
        public String labelId;
        public String labelName;
    }

    public static class FontShowPicInfo extends J2WModel {
        public String fontId;
        public String fontShowPicUrl; // 字库介绍图片
    }
}
