/*
 * Holds the images found in one directory under a directory name, as an ImageItem list that
 * callers may read or replace. Equality compares only dirName, so a new group with only its name
 * set can find an existing group in a list. removeImage drops the first item whose path equals the
 * given one and reports whether it found one.
 */
package image;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageGroup implements Serializable {

	private String dirName = "";
	private ArrayList<ImageItem> images;

	public ImageGroup() {
		images = new ArrayList<>();
	}

	public String getDirName() {
		return dirName;
	}

	void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getFirstImgPath() {
		// Returns null when the list is empty or its first item is null.
		return images.size() > 0 && images.get(0) != null ? images.get(0).path : null;
	}

	public int getImageCount() {
		return images.size();
	}

	public ArrayList<ImageItem> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageItem> images) {
		this.images = images;
	}

	void addImage(ImageItem image) {
		if (images == null) {
			images = new ArrayList<>();
		}
		images.add(image);
	}

	public boolean removeImage(String imagePath) {
		if (images != null) {
			// the list holds ImageItem objects, so match on their path
			for (int i = 0; i < images.size(); i++) {
				ImageItem image = images.get(i);
				if (image != null && imagePath != null && imagePath.equals(image.path)) {
					images.remove(i);
					return true;
				}
			}
		}
		return false;
	}


	@Override
	public String toString() {
		return "ModelImageGroup{" +
				"dirName='" + dirName + '\'' +
				", images=" + images +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof ImageGroup) && (dirName.equals(((ImageGroup)o).dirName));
	}
}
