/*
 * Request body for a subject's font list: AuthRequest supplies the inherited fields, and the
 * nested search map holds the subject id.
 */
package app.theme.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FontListRequest extends AuthRequest {

    public SubjectSearchMap searchMap;

    public static class SubjectSearchMap extends J2WModel {
        public String subjectId;

        /**
         * Defaults to the string "0"; ThemeDetailPresenter never sets it, so its requests always
         * send this default.
         */
        public String platType = "0";
    }


}
