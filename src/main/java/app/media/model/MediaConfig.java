/*
 * Holds shared constants for the media screens: list and sort codes, a URL flag, a pool of slogans
 * with a random picker, and index-aligned tables of category ids and background images. The tables
 * are plain arrays. A category is found by its index in CATEGORY_IDS, and that same index reads
 * its images from the matching arrays. Nothing here checks that the arrays stay in step, so an
 * edit to one table must be repeated in each of the others at the same position.
 */
package app.media.model;

import java.util.Random;

import me.myfont.fonts.R;

public class MediaConfig {

    /**
     * Default request code, 1001. It is static but not final, so any class can reassign it, and
     * every later reader sees the new value.
     */
    public static int DEFAULT_REQUEST_CODE = 1001;
    /**
     * List type codes are the strings "1" and "2", the same values as the sort codes below, so a
     * type code and a sort code cannot be told apart by value alone.
     */
    public static final String LIST_TYPE_TEXT = "1";
    public static final String LIST_TYPE_PHOTO = "2";
    public static final String BUNDLE_KEY_MEDIA_LIST_TYPE = "bundle_key_media_list_type";
    public static final String SORT_TYPE_NEW = "1";
    public static final String SORT_TYPE_HOT = "2";
    // app配置标识
    public static final String APP_SHOW_PARAM = "&appshow=1";

    /**
     * Twelve slogans. randomSlogan picks among them by index from the array length, so entries can
     * be added or removed with no other change.
     */
    private static String[] SLOGANS = new String[]{
            "我写了一段文字，只允许你偷偷看一眼！",
            "记录下你的今天，那些让你喜笑颜开和眉头紧皱的！",
            "一切都非常简单，写下你想写的！",
            "我的几张照片和文字，还有我的心情，就是这么简单！",
            "6666！报道我的喜怒哀乐！",
            "好品味，与世界共分享！",
            "赞与谢，请及时收割！",
            "走在路上，若有文字相伴，感动与惊喜随之而来！",
            "贵在坚持，还有特点，然后自然而然就有了bigger！",
            "世界很大，记录点滴，让生活每天遇见惊喜！",
            "在万千人中寻找最爱，找到了就爱一生一世！",
            "拥有 My Wonderful Days的一天！"};

    /**
     * Builds a new Random on each call and draws nextInt(12), an index from 0 to 11. Each slogan
     * is therefore equally likely, and each call is independent of the previous one.
     */
    public static String randomSlogan(){
        return SLOGANS[new Random().nextInt(SLOGANS.length)];
    }

    /**
     * 28 android.resource URIs, each naming a packaged resource of the app by numeric id. The
     * count matches CATEGORY_IDS, so an index that is valid there is also valid here.
     */
    public static final String[] DEFAULT_BACKGROUND_URIS = new String[]{
            "android.resource://me.myfont.fonts/2131492897",
            "android.resource://me.myfont.fonts/2131493016",
            "android.resource://me.myfont.fonts/2131493021",
            "android.resource://me.myfont.fonts/2131493026",
            "android.resource://me.myfont.fonts/2131493031",
            "android.resource://me.myfont.fonts/2131493036",
            "android.resource://me.myfont.fonts/2131493041",
            "android.resource://me.myfont.fonts/2131493046",
            "android.resource://me.myfont.fonts/2131493051",
            "android.resource://me.myfont.fonts/2131492903",
            "android.resource://me.myfont.fonts/2131492909",
            "android.resource://me.myfont.fonts/2131492915",
            "android.resource://me.myfont.fonts/2131492921",
            "android.resource://me.myfont.fonts/2131492927",
            "android.resource://me.myfont.fonts/2131492933",
            "android.resource://me.myfont.fonts/2131492939",
            "android.resource://me.myfont.fonts/2131492945",
            "android.resource://me.myfont.fonts/2131492951",
            "android.resource://me.myfont.fonts/2131492957",
            "android.resource://me.myfont.fonts/2131492963",
            "android.resource://me.myfont.fonts/2131492969",
            "android.resource://me.myfont.fonts/2131492975",
            "android.resource://me.myfont.fonts/2131492981",
            "android.resource://me.myfont.fonts/2131492987",
            "android.resource://me.myfont.fonts/2131492993",
            "android.resource://me.myfont.fonts/2131492999",
            "android.resource://me.myfont.fonts/2131493005",
            "android.resource://me.myfont.fonts/2131493011"};

    /**
     * A second set of 28 resource URIs, the same length as DEFAULT_BACKGROUND_URIS, so both can be
     * read with one category index.
     */
    public static final String[] ALTERNATE_BACKGROUND_URIS = new String[]{
            "android.resource://me.myfont.fonts/2131492900",
            "android.resource://me.myfont.fonts/2131493014",
            "android.resource://me.myfont.fonts/2131493019",
            "android.resource://me.myfont.fonts/2131493024",
            "android.resource://me.myfont.fonts/2131493029",
            "android.resource://me.myfont.fonts/2131493034",
            "android.resource://me.myfont.fonts/2131493039",
            "android.resource://me.myfont.fonts/2131493044",
            "android.resource://me.myfont.fonts/2131493049",
            "android.resource://me.myfont.fonts/2131492900",
            "android.resource://me.myfont.fonts/2131492906",
            "android.resource://me.myfont.fonts/2131492912",
            "android.resource://me.myfont.fonts/2131492918",
            "android.resource://me.myfont.fonts/2131492924",
            "android.resource://me.myfont.fonts/2131492930",
            "android.resource://me.myfont.fonts/2131492936",
            "android.resource://me.myfont.fonts/2131492942",
            "android.resource://me.myfont.fonts/2131492948",
            "android.resource://me.myfont.fonts/2131492954",
            "android.resource://me.myfont.fonts/2131492960",
            "android.resource://me.myfont.fonts/2131492966",
            "android.resource://me.myfont.fonts/2131492972",
            "android.resource://me.myfont.fonts/2131492978",
            "android.resource://me.myfont.fonts/2131492984",
            "android.resource://me.myfont.fonts/2131492990",
            "android.resource://me.myfont.fonts/2131492996",
            "android.resource://me.myfont.fonts/2131493002",
            "android.resource://me.myfont.fonts/2131493008"};

    /**
     * 28 category ids: index 0 is the empty string, then 39 to 46, then 20 to 38. The top, middle
     * and bottom image tables below follow this exact order. For example, index 1 holds "39" and
     * bgpic_39_*, and index 9 holds "20" and bgpic_20_*.
     */
    public static final String[] CATEGORY_IDS = {"",
            "39",
            "40",
            "41",
            "42",
            "43",
            "44",
            "45",
            "46",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30",
            "31",
            "32",
            "33",
            "34",
            "35",
            "36",
            "37",
            "38"};

    /**
     * Index-aligned with CATEGORY_IDS: 28 entries, with slot 0 matching the empty id.
     */
    public static final int[] BG_TOP_IMAGES = new int[]{
            R.mipmap.bgpic_0_top,
            R.mipmap.bgpic_39_top,
            R.mipmap.bgpic_40_top,
            R.mipmap.bgpic_41_top,
            R.mipmap.bgpic_42_top,
            R.mipmap.bgpic_43_top,
            R.mipmap.bgpic_44_top,
            R.mipmap.bgpic_45_top,
            R.mipmap.bgpic_46_top,
            R.mipmap.bgpic_20_top,
            R.mipmap.bgpic_21_top,
            R.mipmap.bgpic_22_top,
            R.mipmap.bgpic_23_top,
            R.mipmap.bgpic_24_top,
            R.mipmap.bgpic_25_top,
            R.mipmap.bgpic_26_top,
            R.mipmap.bgpic_27_top,
            R.mipmap.bgpic_28_top,
            R.mipmap.bgpic_29_top,
            R.mipmap.bgpic_30_top,
            R.mipmap.bgpic_31_top,
            R.mipmap.bgpic_32_top,
            R.mipmap.bgpic_33_top,
            R.mipmap.bgpic_34_top,
            R.mipmap.bgpic_35_top,
            R.mipmap.bgpic_36_top,
            R.mipmap.bgpic_37_top,
            R.mipmap.bgpic_38_top
    };

    /**
     * Same 28-entry order as CATEGORY_IDS and BG_TOP_IMAGES.
     */
    public static final int[] BG_MIDDLE_IMAGES = new int[]{
            R.mipmap.bgpic_0_middle,
            R.mipmap.bgpic_39_middle,
            R.mipmap.bgpic_40_middle,
            R.mipmap.bgpic_41_middle,
            R.mipmap.bgpic_42_middle,
            R.mipmap.bgpic_43_middle,
            R.mipmap.bgpic_44_middle,
            R.mipmap.bgpic_45_middle,
            R.mipmap.bgpic_46_middle,
            R.mipmap.bgpic_20_middle,
            R.mipmap.bgpic_21_middle,
            R.mipmap.bgpic_22_middle,
            R.mipmap.bgpic_23_middle,
            R.mipmap.bgpic_24_middle,
            R.mipmap.bgpic_25_middle,
            R.mipmap.bgpic_26_middle,
            R.mipmap.bgpic_27_middle,
            R.mipmap.bgpic_28_middle,
            R.mipmap.bgpic_29_middle,
            R.mipmap.bgpic_30_middle,
            R.mipmap.bgpic_31_middle,
            R.mipmap.bgpic_32_middle,
            R.mipmap.bgpic_33_middle,
            R.mipmap.bgpic_34_middle,
            R.mipmap.bgpic_35_middle,
            R.mipmap.bgpic_36_middle,
            R.mipmap.bgpic_37_middle,
            R.mipmap.bgpic_38_middle
    };

    /**
     * Same 28-entry order as CATEGORY_IDS, BG_TOP_IMAGES and BG_MIDDLE_IMAGES.
     */
    public static final int[] BG_BOTTOM_IMAGES = new int[]{
            R.mipmap.bgpic_0_bottom,
            R.mipmap.bgpic_39_bottom,
            R.mipmap.bgpic_40_bottom,
            R.mipmap.bgpic_41_bottom,
            R.mipmap.bgpic_42_bottom,
            R.mipmap.bgpic_43_bottom,
            R.mipmap.bgpic_44_bottom,
            R.mipmap.bgpic_45_bottom,
            R.mipmap.bgpic_46_bottom,
            R.mipmap.bgpic_20_bottom,
            R.mipmap.bgpic_21_bottom,
            R.mipmap.bgpic_22_bottom,
            R.mipmap.bgpic_23_bottom,
            R.mipmap.bgpic_24_bottom,
            R.mipmap.bgpic_25_bottom,
            R.mipmap.bgpic_26_bottom,
            R.mipmap.bgpic_27_bottom,
            R.mipmap.bgpic_28_bottom,
            R.mipmap.bgpic_29_bottom,
            R.mipmap.bgpic_30_bottom,
            R.mipmap.bgpic_31_bottom,
            R.mipmap.bgpic_32_bottom,
            R.mipmap.bgpic_33_bottom,
            R.mipmap.bgpic_34_bottom,
            R.mipmap.bgpic_35_bottom,
            R.mipmap.bgpic_36_bottom,
            R.mipmap.bgpic_37_bottom,
            R.mipmap.bgpic_38_bottom
    };

    /**
     * Only 20 entries: index 0, then 20 to 38, with no covers for 39 to 46. An index from
     * CATEGORY_IDS does not carry over. For example, CATEGORY_IDS[1] is "39" but
     * BG_COVER_IMAGES[1] is bgpic_20_cover, and any index of 20 or more is out of range here.
     */
    public static final int[] BG_COVER_IMAGES = new int[]{
            R.mipmap.bgpic_0_cover,
            R.mipmap.bgpic_20_cover,
            R.mipmap.bgpic_21_cover,
            R.mipmap.bgpic_22_cover,
            R.mipmap.bgpic_23_cover,
            R.mipmap.bgpic_24_cover,
            R.mipmap.bgpic_25_cover,
            R.mipmap.bgpic_26_cover,
            R.mipmap.bgpic_27_cover,
            R.mipmap.bgpic_28_cover,
            R.mipmap.bgpic_29_cover,
            R.mipmap.bgpic_30_cover,
            R.mipmap.bgpic_31_cover,
            R.mipmap.bgpic_32_cover,
            R.mipmap.bgpic_33_cover,
            R.mipmap.bgpic_34_cover,
            R.mipmap.bgpic_35_cover,
            R.mipmap.bgpic_36_cover,
            R.mipmap.bgpic_37_cover,
            R.mipmap.bgpic_38_cover
    };
}
