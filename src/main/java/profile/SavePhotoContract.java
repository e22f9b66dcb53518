/*
 * Contract for saving a displayed bitmap under a given file name.
 */
package profile;

import android.graphics.drawable.BitmapDrawable;

import share.presenter.ShareView;

public interface SavePhotoContract extends ShareView{
	void storeFile(BitmapDrawable drawable, String fileName);
}
