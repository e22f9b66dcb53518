package settingsdata;

/**
 * Request codes 300, 301 and 302 for taking, cropping and camera results.
 */
public class ActivityRequestCodes {
	/** 拍照 的request Code */
	public static final int requestCodeFirst = 300;
	/** 专用于剪切照片的request Code */
	public static final int requestCodeSecond = 301;
	/** 专用于Camera调用 的request Code */
	public static final int requestCodeThird = 302;
}
