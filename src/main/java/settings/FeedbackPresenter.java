/*
 * Submits feedback from a fragment on a background thread: empty feedback is dropped silently, an
 * empty contact becomes an empty string, and the request goes through a FeedbackApi proxy created
 * once, behind a loading indicator.
 */
package settings;

import android.text.TextUtils;

import app.data.ResultModel;
import app.httpapi.FeedbackApi;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WIViewFragment;
import j2w.team.mvp.presenter.J2WHelper;

import settingsdata.FeedbackRequest;

import share.presenter.SharePresenter;

public class FeedbackPresenter extends SharePresenter<J2WIViewFragment> implements FeedbackContract {

	private FeedbackApi http;

	@Override
	@Background
	public void doFeedback(String link, String feedback) {
		if (TextUtils.isEmpty(feedback)) {
			return;
		}
		if (TextUtils.isEmpty(link)) {
			// A null or empty contact is replaced by an empty string, so the request never carries
			// a null link.
			link = "";
		}
		getView().loading(true);
		if (http == null) {
			http = J2WHelper.getInstance().getRestAdapter().create(FeedbackApi.class);
		}
		FeedbackRequest feedbackRequest = new FeedbackRequest();
		feedbackRequest.searchMap = new FeedbackRequest.FeedbackData();
		feedbackRequest.searchMap.feedback = feedback;
		feedbackRequest.searchMap.link = link;
		ResultModel resultModel = http.submitFeedback(feedbackRequest);
		getView().loadingClose();
		// Success closes the activity; failure only shows a toast and leaves the form open.
		if (isSuccess(resultModel)) {
			J2WToast.show("感谢您的反馈!");
			getView().activityFinish();
		} else {
			J2WToast.show("提交失败");
		}
	}
}
