/*
 * Uploads new avatar image bytes on a background thread: empty input is rejected, the bytes are
 * converted with ImageFileUtils and sent through UserProfileApi.updateIcon behind a loading
 * indicator. On success the returned url is stored in UserConfig, the bytes are posted as an event
 * and the activity finishes.
 */
package profile;

import app.common.ImageFileUtils;
import app.data.UserConfig;
import app.datamodel.ByteHolders;
import app.httpapi.UserProfileApi;
import app.upload.model.FileUploadRequest;
import app.upload.model.TextResponse;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WIViewABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

import share.presenter.SharePresenter;

public class HeadPresenter extends SharePresenter<J2WIViewABActivity> implements HeadContract {

	@Override
	@Background
	public void requestChangeHead(byte[] bytes) {
		// Null and zero-length arrays stop here with a toast before any loading dialog opens, so
		// no loadingClose call is needed on this path.
		if (bytes == null || bytes.length == 0) {
			J2WToast.show(getString(R.string.head_is_null));
			return;
		}
		// The request carries the file's content as a string (Base64).
		String head = ImageFileUtils.saveBytesToFile(bytes);
		getView().loading(getString(R.string.head_uploading));
		// A fresh API proxy is built on each call, and updateIcon returns the response directly,
		// so this thread waits for the server before going on.
		UserProfileApi userProfileApi = J2WHelper.getInstance().getRestAdapter().create(UserProfileApi.class);
		FileUploadRequest fileUploadRequest = new FileUploadRequest();
		fileUploadRequest.file = head;
		TextResponse textResponse = userProfileApi.updateIcon(fileUploadRequest);
		if (isSuccess(textResponse)) {
			J2WToast.show(textResponse.msg);
			// Only on success: the server's avatar url replaces the local one and the bytes are
			// posted as an event.
			UserConfig.getInstance().setShowPicUrl(textResponse.responseData);
			J2WHelper.eventPost(new ByteHolders.ByteData(bytes));
			getView().loadingClose();
			getView().activityFinish();
		} else {
			// The loading dialog is closed on both branches; on failure the activity stays open
			// and only the server message is shown.
			getView().loadingClose();
			J2WToast.show(textResponse.msg);
		}
	}
}
