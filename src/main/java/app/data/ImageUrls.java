/*
 * Fixed image URLs for tags and the detail header, each built once at class load by appending a
 * file name to one shared base.
 */
package app.data;

/**
 * 地址基准
 */
public class ImageUrls {

    /**
     * Every constant below is concatenated from this prefix, so changing it moves all of them.
     */
    private static final String BASE_URL = "http://cdn.fontapp.example/upload_java/v114/";

    /**
     * Tag Images
     */
    public static final String TAG_ICON_1_URL  = BASE_URL + "icon_tag_1.png";
    public static final String TAG_ICON_2_URL  = BASE_URL + "icon_tag_2.png";
    public static final String TAG_ICON_3_URL  = BASE_URL + "icon_tag_3.png";
    public static final String TAG_ICON_4_URL  = BASE_URL + "icon_tag_4.png";
    public static final String TAG_ICON_5_URL  = BASE_URL + "icon_tag_5.png";
    public static final String TAG_ICON_6_URL  = BASE_URL + "icon_tag_6.png";
    public static final String TAG_ICON_7_URL  = BASE_URL + "icon_tag_7.png";
    public static final String TAG_ICON_8_URL  = BASE_URL + "icon_tag_8.png";
    public static final String TAG_ICON_9_URL  = BASE_URL + "icon_tag_9.png";
    public static final String TAG_ICON_10_URL = BASE_URL + "icon_tag_10.png";

    /**
     * 详情上方图片地址
     */
    public static final String DETAIL_TOP_PIC_URL = BASE_URL + "pic_detail_top.jpg";

}
