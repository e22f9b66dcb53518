package app.httpapi;

import app.data.BaseRequest;
import app.data.ResultModel;
import app.upload.model.TextResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

/**
 * 个人资料信息接口
 */
public interface UserProfileApi {

    /**
     * 上传头像
     * @param request BaseRequest
     */
    @POST("/fsa/app/user/update_user_icorn.json")
    TextResponse updateIcon(@Body BaseRequest request);

    /**
     * 上传昵称信息
     * @param request BaseRequest
     */
    @POST("/fsa/app/user/update_user_nick.json")
    ResultModel updateNickname(@Body BaseRequest request);
}
