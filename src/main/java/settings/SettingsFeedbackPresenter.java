package settings;

import android.text.TextUtils;

import app.data.ResultModel;
import app.httpapi.FeedbackApi;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.settings.FeedbackView;

import settingsdata.FeedbackRequest;

import share.presenter.SharePresenter;

/**
 * Sends feedback for the settings FeedbackView on a background thread: blank feedback returns at
 * once, a blank contact is sent as an empty string, and a FeedbackApi proxy made on first use
 * submits the request while a loading indicator shows.
 */
public class SettingsFeedbackPresenter extends SharePresenter<FeedbackView> implements SettingsFeedbackContract {

	private FeedbackApi http;

	@Override
	@Background
	public void doFeedback(String link, String feedback) {
		if (TextUtils.isEmpty(feedback)) {
			return;
		}
		if (TextUtils.isEmpty(link)) {
			// Normalising null or empty to an empty string keeps the link field non-null in the
			// request.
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
		// The loading indicator is already closed here; success finishes the activity, failure
		// shows a toast only.
		if (isSuccess(resultModel)) {
			J2WToast.show("感谢您的反馈!");
			getView().activityFinish();
		} else {
			J2WToast.show("提交失败");
		}
	}
}
