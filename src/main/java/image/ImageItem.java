/*
 * Pairs an image path with an md5 string. Two items are equal only when the other's md5 is
 * non-empty and matches.
 */
package image;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String md5Str;
	public String path;

	@Override
	public boolean equals(Object o) {
		return (o instanceof ImageItem && !TextUtils.isEmpty(((ImageItem)o).md5Str) && (((ImageItem)o).md5Str.equals(this.md5Str)));
	}
}
