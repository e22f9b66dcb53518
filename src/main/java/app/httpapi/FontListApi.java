/*
 * Font list endpoints, each POSTing an AuthRequest body. Three return a FontListResponse for
 * series, label or recommended fonts; one returns more recommended groups; one returns filter
 * attributes as a FilterDataResponse.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.fontdata.FilterDataResponse;
import app.fontdata.FontGroupResponse;
import app.fontdata.FontListResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FontListApi {
    @POST("/store/homepage/getmorerecommendgroups")
    FontGroupResponse getMoreRecommendGroups(@Body AuthRequest body);
    /**
     * The series, label and recommend lists share FontListResponse, so one parser handles all
     * three.
     */
    @POST("/fontstore/fontdetail/fontseries/getfontlist")
    FontListResponse getSeriesFontList(@Body AuthRequest body);
    @POST("/fontstore/fontlabel/font/getfontlist")
    FontListResponse getLabelFontList(@Body AuthRequest body);
    @POST("/fontstore/fontdetail/getattributes")
    FilterDataResponse getFontAttributes(@Body AuthRequest body);
    @POST("/store/homepage/recommend/getfontlist")
    FontListResponse getRecommendFontList(@Body AuthRequest body);
}
