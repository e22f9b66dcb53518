/*
 * Request body whose searchMap carries the feedback text and the contact link.
 */
package settingsdata;

import app.data.BaseRequest;

import j2w.team.mvp.model.J2WModel;

public class FeedbackRequest extends BaseRequest {
	public FeedbackData searchMap;

	public static class FeedbackData extends J2WModel {
		/** 反馈信息*/
		public String feedback;
		/** 联系方式*/
		public String link;
	}
}
