/*
 * Plays the device's picture store: every query, whatever its URI, projection, selection or sort,
 * returns one row per path in the static pictures list. Each row gives the path as DATA,
 * "image/jpeg" as MIME_TYPE and 0 as DATE_TAKEN. Insert, delete and update change nothing. Because
 * the list is static and shared, a test clears it before filling it.
 */
package me.myfont.fonts.userinfo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The device's media store for a test: the pictures a user has on the phone. */
public class PicturesProvider extends ContentProvider {

	static final List<String> pictures = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATE_TAKEN});
		// An empty list gives a cursor with the three columns and no rows.
		for (String path : pictures) cursor.addRow(new Object[]{path, "image/jpeg", 0L});
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
