package photo;

import java.io.File;

/**
 * Describe:照片实体类
 */
public class PhotoItem {
	/** 图片路径  */
	public File file;
	/**是否被选中 */
	public boolean selected;
}
