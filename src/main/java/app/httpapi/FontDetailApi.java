/*
 * Font detail endpoints, each POSTing an AuthRequest body. Two fetch a FontDetailResponse from
 * different paths, two return only a ResultModel for sharing and grading, and one lists a user's
 * fonts as an AuthorFontListResponse.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.data.ResultModel;

import font.data.AuthorFontListResponse;
import font.data.FontDetailResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FontDetailApi {
    @POST("/fontstore/fontdetail/getfontdetailencrypt")
    FontDetailResponse getFontDetail(@Body AuthRequest request);
    /**
     * Returns the same response type as getFontDetail, but from the homepage path.
     */
    @POST("/store/homepage/getfontdetail")
    FontDetailResponse getHomepageFontDetail(@Body AuthRequest request);
    @POST("/fontstore/fontshare/staticshare")
    ResultModel shareStatic(@Body AuthRequest request);
    @POST("/fontstore/fontshare/gradefont")
    ResultModel gradeFont(@Body AuthRequest request);

    @POST("/fontstore/fontdetail/getuserproduction")
    AuthorFontListResponse getUserProduction(@Body AuthRequest request);
}
