/*
 * POSTs AuthRequest bodies to fixed paths: one returns the favourite font list as a
 * FontListResponse, the other adds a favourite and returns a ResultModel.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.data.ResultModel;
import app.fontdata.FontListResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface FavoriteApi {
    @POST("/fontstore/fontshare/getfavoritelistencrypt")
    FontListResponse getFavoriteList(@Body AuthRequest request);
    @POST("/fontstore/fontshare/addtofavorite")
    ResultModel addToFavorite(@Body AuthRequest request);
}
