package photo;

/**
 * Bundle and Intent keys plus request codes for the photo screens. The codes 10, 11 and 12 must
 * stay distinct so each result can be told apart. The square sizes grow in steps of 8.
 */
public class PhotoBundleKeys {

	/** 照片的list*/
	public static final String photoListKey="bundle_key_photo_list";

	/** 每次点击照片显示的index*/
	public static final String showIndexKey="bundle_key_show_index";

	/** fragment 恢复的键*/
	public static final String stateKey="BUNDLE_KEY_STATE";

	/** 正方形W边的大小  small */
	public static final int sizeSmall=8;
	/** 正方形W边的大小  medium */
	public static final int sizeMedium=16;
	/** 正方形W边的大小  large */
	public static final int sizeLarge=24;
	/** 正方形W边的大小 X large */
	public static final int sizeXLarge=32;


	/** 拍照的request Code */
	public static final int requestCodeFirst = 10;
	/** 专用于剪切照片的request Code */
	public static final int requestCodeSecond = 11;
	/** 专用于Camera调用 的request Code */
	public static final int requestCodeThird = 12;

	/** intent传入拍照图片地址,传递给其他需要绘制的地方  */
	public static final String photoPathKey="BUNDLE_KEY_PHOTO_PATH";
	/** 选择照片的尺寸*/
	public static final String chooseSizeKey="bundle_key_photo_choose_size";
	/** 选择的照片list*/
	public static final String chooseListKey="bundle_key_photo_choose_list";
}
