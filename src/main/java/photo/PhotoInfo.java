package photo;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be put into a Bundle or Intent extra.
 */
public class PhotoInfo  implements Serializable {

	/** 缩略图地址 */
	public String thumbnail;

	/** 大 图 地址 */
	public String pic;
}
