/*
 * Sends a GET with the access token and unionid as query parameters and returns the raw okhttp
 * Response.
 */
package app.httpapi;

import okhttp3.Response;

import j2w.team.modules.http.annotations.GET;
import j2w.team.modules.http.annotations.Query;

public interface OAuthApi {
    @GET("/oauth2.0/me")
    Response getUserIdentity(@Query("access_token") String token,@Query("unionid")String unionid);
}
