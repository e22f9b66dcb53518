/*
 * Subject endpoints POSTing AuthRequest bodies: one returns a subject's head details as a
 * ThemeInfoResponse, the other its font list as a FontListResponse.
 */
package app.httpapi;

import app.data.AuthRequest;
import app.fontdata.FontListResponse;
import app.theme.model.ThemeInfoResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface SubjectApi {
    @POST("/store/homepage/subject/getheaddetail")
    ThemeInfoResponse getSubjectHead(@Body AuthRequest body);
    @POST("/store/homepage/subject/getfontlist")
    FontListResponse getSubjectFontList(@Body AuthRequest body);
}
