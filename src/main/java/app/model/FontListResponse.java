/*
 * An API reply whose responseData holds a list of fonts. Each FontItem carries a name, download
 * URL and size as strings, and is also Serializable.
 */
package app.model;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.data.ResultModel;

public class FontListResponse extends ResultModel{
    public FontList responseData;

    public static class FontList extends J2WModel{
        public ArrayList<FontItem> fonts;
    }

    public static class FontItem extends J2WModel implements Serializable {
        public String fontSize;
        public String fontDownloadurl;
        public String fontName;
    }
}
