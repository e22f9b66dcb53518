/*
 * POSTs an AuthRequest to the search path for a FontListResponse, and a BaseRequest to another
 * path for a HotWordResponse.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.data.BaseRequest;
import app.fontdata.FontListResponse;

import searchmodel.HotWordResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FontSearchApi {

    @POST("/fontstore/fontdetail/search")
    FontListResponse searchFonts(@Body AuthRequest body);


    @POST("*******************")
    HotWordResponse postPlainRequest(@Body BaseRequest body);
}
