/*
 * Queries the media store on a background thread for JPEG and PNG images, sorted by date taken. It
 * groups their file paths into ImageGroup objects by the name of each file's parent directory.
 * When the task finishes, onPostExecute hands the success flag and the group list to the
 * ScanCallback, unless cancelScan was called or no callback was given.
 */
package image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import j2w.team.common.log.L;

import java.io.File;
import java.util.ArrayList;

public class ImageScanTask extends AsyncTask<Void, Void, Boolean> {

	private ArrayList<ImageGroup> mImageGroupList;// images grouped by directory
	private Context mContext = null;
	private ScanCallback mCallback = null;
	private boolean mCancelled = false;

	public ImageScanTask(Context context) {
		mContext = context;
		mImageGroupList = new ArrayList<ImageGroup>();
	}

	public ImageScanTask(Context context, ScanCallback callback) {
		mContext = context;
		mImageGroupList = new ArrayList<ImageGroup>();
		mCallback = callback;
	}


	@Override
	protected Boolean doInBackground(Void... params) {
		return scanImages(params);
	}

	protected Boolean scanImages(Void... params) {
		boolean result;

		// The two placeholders are filled in order from selectorArgs, so either MIME type matches.
		final String selector = MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
				+ " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";
		final String[] selectorArgs = { "image/jpeg", "image/png" };

		Cursor cursor = null;
		ImageItem item;
		ImageGroup iGroup;

		try {
			if (mContext != null) {
				ContentResolver mContentResolver = mContext.getContentResolver();
				cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selector,
						selectorArgs, MediaStore.Images.ImageColumns.DATE_TAKEN);

				while (cursor != null && cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					File file = new File(path);
					// Only the last directory name is kept, so /a/Camera/x.jpg and /b/Camera/y.jpg
					// land in the same group.
					String dirName = file.getParentFile() != null ? file.getParentFile().getName() : file.getName();
					iGroup = new ImageGroup();
					iGroup.setDirName(dirName);
					// A throwaway group is built only for this lookup. It works because
					// ImageGroup.equals compares dirName alone.
					int mIndex = mImageGroupList.indexOf(iGroup);
					item = new ImageItem();
					item.path = path;
					if (mIndex >= 0) {
						mImageGroupList.get(mIndex).addImage(item);
					} else {
						iGroup.addImage(item);
						mImageGroupList.add(iGroup);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			L.e(e.getMessage());
			result = false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	protected void deliverResult(Boolean result) {
		// mCancelled is set by cancelScan and stops delivery even if onPostExecute still runs.
		if (!mCancelled && mCallback != null) {
			mCallback.onScanFinished(result, "", mImageGroupList);
		}
	}

	public void cancelScan() {
		super.cancel(true);
		mCancelled = true;
	}


}
