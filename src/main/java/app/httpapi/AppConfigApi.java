/*
 * Interface for the j2w http module. Each method POSTs its BaseRequest body to a fixed path: one
 * returns the app banner list, the other a version check result.
 */
package app.httpapi;

import app.data.BaseRequest;

import settingsdata.AppListResponse;
import settingsdata.VersionInfo;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface AppConfigApi {
    @POST("/fontstore/recommend/findappbannerlist")
    AppListResponse getAppBannerList(@Body BaseRequest request);

    @POST("/fontstore/setting/version/check")
    VersionInfo checkAppVersion(@Body BaseRequest request);

}
