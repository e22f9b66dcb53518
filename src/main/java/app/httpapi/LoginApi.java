/*
 * Account endpoints under /fsa/app/login, each POSTing a BaseRequest rather than an AuthRequest.
 * Adding a user, finding the login user and adding a mobile user return a UserDetailResponse,
 * while password update, adding or deleting a mobile binding, and phone change return only a
 * ResultModel.
 */
package app.httpapi;

import app.data.BaseRequest;
import app.data.ResultModel;
import app.model.UserDetailResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface LoginApi {
    @POST("/fsa/app/login/addNewUser.json")
    UserDetailResponse addNewUser(@Body BaseRequest request);
    @POST("/fsa/app/login/findLoginUser.json")
    UserDetailResponse findLoginUser(@Body BaseRequest request);
    @POST("/fsa/app/login/addMobileUser.json")
    UserDetailResponse addMobileUser(@Body BaseRequest request);
    @POST("/fsa/app/login/updatePassword.json")
    ResultModel updatePassword(@Body BaseRequest request);
    @POST("/fsa/app/login/addMobileBinding.json")
    ResultModel addMobileBinding(@Body BaseRequest request);
    @POST("/fsa/app/login/deleteMobileBinding.json")
    ResultModel deleteMobileBinding(@Body BaseRequest request);
    @POST("/fsa/app/login/changePhone.json")
    ResultModel changePhone(@Body BaseRequest request);


}
