/*
 * Response for a subject's header info. ResultModel supplies the status fields, and responseData
 * holds picture URLs, subject id, name and introduction, all as strings.
 */
package app.theme.model;

import j2w.team.mvp.model.J2WModel;

import app.data.ResultModel;

public class ThemeInfoResponse extends ResultModel {

    public ThemeInfo responseData;


    public static class ThemeInfo extends J2WModel {
        public String showPicUrl;

        public String picUrl;

        public String subId;


        public String subjectName;


        public String subjectIntroduction;

    }


}
