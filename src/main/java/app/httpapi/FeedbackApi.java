/*
 * Single endpoint that POSTs a BaseRequest body to the feedback path and returns a ResultModel.
 */
package app.httpapi;

import app.data.BaseRequest;
import app.data.ResultModel;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FeedbackApi {

    @POST("/fontstore/setting/feedback")
    ResultModel submitFeedback(@Body BaseRequest body);
}
