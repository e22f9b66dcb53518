/*
 * Homepage endpoints, each POSTing an AuthRequest body. Banners, the label list, subjects,
 * advertising, recommend groups and the message list each have their own response type. Downloads
 * and history share UserFontListResponse, and the all-fonts and label recommend lists share
 * FontListResponse.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.data.ResultModel;

import app.fontdata.FontListResponse;
import app.fontdata.UserFontListResponse;

import fonts.model.AppConfigResponse;
import fonts.model.BannerListResponse;
import fonts.model.FindListResponse;
import fonts.model.MediaMessageResponse;
import fonts.model.FontGroupListResponse;
import fonts.model.SubjectListResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface HomepageApi {
    @POST("/store/homepage/getbannerlist")
    BannerListResponse getBannerList(@Body AuthRequest request);
    @POST("/fontstore/fontlabel/getlabellist")
    FindListResponse getLabelList(@Body AuthRequest request);
    @POST("/fontstore/subject/getlist")
    SubjectListResponse getSubjectList(@Body AuthRequest body);
    @POST("/fontstore/fontlabel/getdownloads")
    UserFontListResponse getDownloads(@Body AuthRequest body);
    @POST("/fontstore/fontdetail/getallfontlist")
    FontListResponse getAllFontList(@Body AuthRequest body);
    @POST("/store/homepage/getrecommendgrouplist")
    FontGroupListResponse getRecommendGroupList(@Body AuthRequest body);
    @POST("/fontstore/fontlabel/font/getrecommendlist")
    FontListResponse getLabelRecommendList(@Body AuthRequest request);
    /**
     * The only method here that returns a plain ResultModel, with no list or config payload.
     */
    @POST("/fontstore/download/addStaticsNum")
    ResultModel addStaticsNum(@Body AuthRequest request);
    @POST("/fontstore/fontdetail/findhistoryfont")
    UserFontListResponse getHistoryFonts(@Body AuthRequest request);
    /**
     * Advertising comes back as an AppConfigResponse, not a list type.
     */
    @POST("/fontstore/recommend/getadvertising")
    AppConfigResponse getAdvertising(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/getmessageList")
    MediaMessageResponse getMessageList(@Body AuthRequest body);
}
