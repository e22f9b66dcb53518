/*
 * Version check response with a download url and two update flags.
 */
package settingsdata;

import android.text.TextUtils;

import app.data.ResultModel;

public class VersionInfo extends ResultModel {

	public String downloadUrl;
	public boolean isNew;
	public boolean foreUpdate;

	/**
	 * True only when isNew is false and downloadUrl is non-empty; a null or empty url always gives
	 * false.
	 */
	public boolean hasNewVersion() {
		return !isNew && !TextUtils.isEmpty(downloadUrl);
	}

	/** 必须更新才可以继续使用*/
	public boolean mustUpdateToNewVersion(){
		return foreUpdate;
	}
}
