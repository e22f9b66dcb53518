/*
 * Shared keys and codes for the font lists. They cover bundle keys for series and labels, view
 * column counts, filter parameter names, cache names and sort types. The tab title string
 * resources of the shared font screen are here too.
 */
package app.fontdata;

import me.myfont.fonts.R;

/**
 * 字服约定常量
 * 
 * 
 */
public class FontConstants {

	public static final String BUNDLE_STATE_KEY = "bundle_state";

	/**
	 * Each view type value equals the number of columns it names, so it can be used directly as a
	 * count.
	 */
	public static final int VIEW_TYPE_2 = 2; // 视图2列数字
	public static final int VIEW_TYPE_4 = 4; // 视图4列数字
	public static final int VIEW_TYPE_6 = 6; // 视图6列数字
	public static final int VIEW_TYPE_8 = 8; // 视图8列数字

	/**
	 * The value stored under this key is one of the REQUEST_TYPE_ strings below; they are strings,
	 * not ints.
	 */
	public static final String BUNDLE_KEY_REQUEST_TYPE = "bundle_key_fontcreator_request_type";
	public static final String REQUEST_TYPE_NORMAL = "0"; // 正常列表
	public static final String REQUEST_TYPE_SPECIAL = "1"; // 特别请求

	/**
	 * Series and label keys are plain bundle key names, each with its own distinct string.
	 */
	public static final String BUNDLE_KEY_SERIES_ID = "bundle_key_seriesid"; // 字体
	public static final String BUNDLE_KEY_SERIES_NAME = "bundle_key_seriesname";
	public static final String BUNDLE_KEY_SERIES_ICON = "bundle_key_seriesicon"; // 字体
																					// 系列ICON
	public static final String BUNDLE_KEY_SERIES_FONT_COUNT = "bundle_key_series_font_count"; // 字体
																								// 系列字体数目
	public static final String BUNDLE_KEY_SERIES_SUBJECT_COUNT = "bundle_key_series_subject_count"; // 字体
																									// 系列专题数目

	public static final String BUNDLE_KEY_LABEL_ID = "bundle_key_labelid"; // 字体
																			// 系列标签id
	public static final String BUNDLE_KEY_LABEL_NAME = "bundle_key_labelname"; // 字体
																				// 系列标签name

	public static final String FONT_CODE_KEY = "fontCode";
	/**
	 * These key strings, with FONT_CODE_KEY above, match the field names fontCode, fontMode,
	 * formater, level and thickness of FontCreatorRequest's search map.
	 */
	public static final String FONT_MODE_KEY = "fontMode";
	public static final String FORMATER_KEY = "formater";
	public static final String LEVEL_KEY = "level";
	public static final String SHARE_TYPE_KEY = "shartType";
	public static final String THICKNESS_KEY = "thickness";

	public static final int FROM_TYPE_CREATOR = 1001;

	/**
	 * Each cached list has its own distinct name here.
	 */
	public static final String CACHE_FONT_CREATOR_NEW = "cache_name_font_creator_new";// 最新的字体
	public static final String CACHE_FONT_CREATOR_HOT = "cache_name_font_creator_hot";// 最火的字体
	public static final String CACHE_FONT_MEDIA_ALL = "cache_name_font_media_all";// 全部字体
	public static final String CACHE_FONT_MEDIA_HOT = "cache_name_font_media_hot";// 最火字体
	public static final String CACHE_SERIES_FONT_LIST = "cache_name_seriesfontlist";
	public static final String CACHE_USER_GENERATE = "cache_name_usergenerate";

	/**
	 * Sort types are ints from 0 to 2: default, hottest and newest.
	 */
	public static final int SORT_TYPE_DEFAULT = 0; // 默认排序
	public static final int SORT_TYPE_HOT = 1; // 最火排序
	public static final int SORT_TYPE_NEW = 2; // 最新排序

	/**
	 * 字体公共界面 的标题资源
	 */
	public static final int[] TAB_TITLE_RES_IDS = { R.string.localfont_title,
			R.string.historyfont_title };

}
