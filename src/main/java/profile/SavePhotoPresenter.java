package profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import app.common.BitmapSaver;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WIViewActivity;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.R;

import share.presenter.SharePresenter;

/**
 * Saves a drawable's bitmap under the DCIM Camera folder on a work thread, then broadcasts a
 * media-scanner intent for the new file so galleries can index it, with a loading indicator shown
 * for the whole step.
 */
public class SavePhotoPresenter extends SharePresenter<J2WIViewActivity> implements SavePhotoContract {
	@Override
	@Background(BackgroundType.WORK)
	public void storeFile(BitmapDrawable drawable, String fileName) {
		getView().loading(getString(R.string.save_ing), true);
		Bitmap finalPhoto = drawable.getBitmap();
		// DIRECTORY_DCIM is only the folder name "DCIM", so this is a relative path such as
		// "DCIM/Camera/".
		String folderPath = Environment.DIRECTORY_DCIM + "/Camera/";
		File savedFile = BitmapSaver
				.saveBitmap(finalPhoto, folderPath, fileName, false);
		// A null or missing file skips the scan broadcast and the success toast, but loadingClose
		// below still runs in either case.
		if (savedFile != null && savedFile.exists()) {
			L.i("save bitmap to file:" + savedFile.getAbsolutePath());
			Uri picUri = Uri.parse("file://" + savedFile.getPath());
			J2WHelper.getInstance().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picUri));
			J2WToast.show(getString(R.string.save_photo_success));
		}
		getView().loadingClose();
	}
}
