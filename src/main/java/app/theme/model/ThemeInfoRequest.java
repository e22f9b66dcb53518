/*
 * Request for a subject's header info: an AuthRequest whose nested search map carries only the
 * subject id.
 */
package app.theme.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class ThemeInfoRequest extends AuthRequest {

    public ThemeSearchMap searchMap;


    public static class ThemeSearchMap extends J2WModel {

        public String subjectId;
    }


}
