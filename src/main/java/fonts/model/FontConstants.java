/*
 * Shared constants for the home screens: status flag strings that presenters pass to their views,
 * spacing sizes, numbered type, mode and kind codes, resource-id arrays for tab titles and icons,
 * and the names under which list responses are cached through ObjectFileStore. The three tab
 * arrays run in parallel, so index i in the title, unselected-icon and selected-icon arrays
 * describes the same tab, and all three must keep the same length and order.
 */
package fonts.model;

import me.myfont.fonts.R;

public class FontConstants {
    // 列表标记
    // 加载中
    public static final String HEADER_FLAG_LOADING = "header_viewpager_flag_loading";
    public static final String HEADER_FLAG_EMPTY = "header_viewpager_flag_empty";
    /**
     * CarefulSelectPresenter and RankPresenter pass HEADER_FLAG_ERROR to showStatus when a request
     * or the network fails.
     */
    public static final String HEADER_FLAG_ERROR = "header_viewpager_flag_error";

    /**
     * Spacing sizes step by eight: 8, 16 and 24.
     */
    public static final int ITEM_SPACING_SMALL = 8;
    public static final int ITEM_SPACING_MEDIUM = 16;
    public static final int ITEM_SPACING_LARGE = 24;

    public static final String SPLASH_BG_NAME = "name_splash_bg";

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;

    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;

    // tab 文字
    public static final int[] TAB_TITLES = new int[]{R.string.homepage_title, R.string.fontcretor_title, R.string.str_empty,
            R.string.message, R.string.mine_title};
    // tab 图标 - 未选中
    public static final int[] TAB_ICONS_UNSELECTED = new int[]{
            R.mipmap.icon_newproduct_unselected, R.mipmap.icon_media_unselected,
            R.mipmap.icon_media_add, R.mipmap.icon_original_unselected,
            R.mipmap.icon_mine_unselected};
    // tab 图标 - 已选择
    public static final int[] TAB_ICONS_SELECTED = new int[]{
            R.mipmap.icon_newproduct_selected, R.mipmap.icon_media_selected,
            R.mipmap.icon_media_add, R.mipmap.icon_original_selected,
            R.mipmap.icon_mine_selected};

    /**
     * Cache names are the keys for ObjectFileStore save and load, so a presenter must use the same
     * key for both. For example, RankPresenter saves and reloads under CACHE_MAIN_RANKING, and
     * CarefulSelectPresenter uses CACHE_MAIN_CAREFUL_SELECT.
     */
    public static final String CACHE_MAIN_BANNER = "cache_name_main_banner";
    public static final String CACHE_MAIN_CAREFUL_SELECT = "cache_name_main_carefulselect";
    public static final String CACHE_MAIN_NEW_PRODUCT = "cache_name_main_newproduct";
    public static final String CACHE_MAIN_SUBJECT = "cache_name_main_subject";
    public static final String CACHE_MAIN_RANKING = "cache_name_main_ranking";

    public static final String CACHE_HOT_RECOMMEND = "cache_name_hot_recommend";
    /**
     * FindPresenter both writes and reads the discovery cache under this key.
     */
    public static final String CACHE_FIND = "cache_name_find";

    public static final String CACHE_LOCAL_IMAGE_LIST = "cache_local_image_list";
    public static final String CACHE_SEARCH_HISTORY = "cache_search_history";

    /**
     * Title string resources kept in a fixed order, so any code that indexes this array depends on
     * that order.
     */
    public static final int[] RANKING_TITLES = new int[]{R.string.carefull_selected,
            R.string.newproduct_title, R.string.subject_title, R.string.ranking_title};

    /**
     * Two title resources, and their position in the array is their index.
     */
    public static final int[] CREATOR_PRODUCT_TITLES = new int[]{R.string.creator_product_new, R.string.creator_product_hot};
    public static final String CACHE_MEDIA_MESSAGE = "cache_media_message";
}
