/*
 * Media feed endpoints, each a POST whose body is an AuthRequest, except followUser, which takes a
 * FollowRequest. They cover posting, listing, fetching, deleting, liking and sharing media, a
 * user's homepage header, the caller's own stats, following, the concern and fans lists, and a
 * count of new messages.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.data.ResultModel;
import app.mediadetail.model.MediaDetailResponse;
import app.media.model.HomeRecommendResponse;
import app.media.model.MediaListResponse;
import app.media.model.MessageCountResponse;
import app.media.model.ShareInfoResponse;
import app.media.model.UserStatsResponse;
import app.userlist.model.FansListResponse;
import app.userlist.model.FollowRequest;
import app.userlist.model.PersonalInfoResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FontMediaApi {
    /**
     * Posting returns a ShareInfoResponse rather than a plain ResultModel.
     */
    @POST("/fontstore/fontmedia/post")
    ShareInfoResponse postMedia(@Body AuthRequest body);
    @POST("/fontstore/fontmedia/getlist")
    MediaListResponse getMediaList(@Body AuthRequest request);
    /**
     * Delete, like, follow and share return only a ResultModel, with no payload.
     */
    @POST("/fontstore/fontmedia/delete")
    ResultModel deleteMedia(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/like")
    ResultModel likeMedia(@Body AuthRequest request);
    /**
     * This path uses the mixed-case segment getMedia, unlike the lowercase paths around it.
     */
    @POST("/fontstore/fontmedia/getMedia")
    MediaDetailResponse getMedia(@Body AuthRequest body);
    @POST("/fontstore/fontmedia/user/homepagehead")
    PersonalInfoResponse getHomepageHead(@Body AuthRequest request);
    /**
     * The only method here whose body type is FollowRequest instead of AuthRequest.
     */
    @POST("/fontstore/fontmedia/follow")
    ResultModel followUser(@Body FollowRequest request);
    @POST("/fontstore/fontmedia/share")
    ResultModel shareMedia(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/homepage")
    HomeRecommendResponse getMediaHomepage(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/myinformation")
    UserStatsResponse getMyInformation(@Body AuthRequest request);
    /**
     * The concern and fans lists share FansListResponse, so one parser serves both.
     */
    @POST("/fontstore/fontmedia/concernlist")
    FansListResponse getConcernList(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/fanslist")
    FansListResponse getFansList(@Body AuthRequest request);
    @POST("/fontstore/fontmedia/countnewmessage")
    MessageCountResponse countNewMessages(@Body AuthRequest body);
}
