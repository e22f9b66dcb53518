/*
 * Carries one bitmap load: the file path, an optional target size and the callback to notify.
 * Equality uses only the path, so removing a request from a list also drops an earlier request for
 * the same path, whatever its size or callback.
 */
package image;

import android.graphics.Point;

import image.ImageLoader.DisplayCallback;

class ImageRequest {

	private String mPath = "";
	private Point mSize = null;
	private DisplayCallback mCallback = null;

	ImageRequest(String path, Point size, DisplayCallback cb) {
		mPath = path;
		mSize = size;
		mCallback = cb;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public Point getSize() {
		return mSize;
	}

	public void setSize(Point size) {
		mSize = size;
	}

	DisplayCallback getCallback() {
		return mCallback;
	}

	public void setCallback(DisplayCallback callback) {
		mCallback = callback;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ImageRequest that = (ImageRequest) o;

		return mPath.equals(that.mPath);
	}

	@Override
	public String toString() {
		return "ImageRequest [mPath=" + mPath + ", mSize=" + mSize + "";
	}
}
