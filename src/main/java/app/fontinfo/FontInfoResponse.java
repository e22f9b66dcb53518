/*
 * Result model whose responseData is a list response holding FontInfo entries, each with an id, a
 * name, comments text, an int score and a long time.
 */
package app.fontinfo;

import app.data.ListResponse;
import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.util.List;

public class FontInfoResponse extends ResultModel {

    public FontInfoList responseData;

    public static class FontInfoList extends ListResponse{
        public List<FontInfo> content;
    }
    public static class FontInfo extends J2WModel {

        public String fontId;
        public String fontName;
        public String comments;
        public int score;
        public long time;

        @Override
        public String toString() {
            // The output is labelled ThiredFontInfo and includes only fontId and fontName, leaving
            // out comments, score and time.
            return "ThiredFontInfo{" +
                    "fontId='" + fontId + '\'' +
                    ", fontName='" + fontName + '\'' +
                    '}';
        }
    }
}
