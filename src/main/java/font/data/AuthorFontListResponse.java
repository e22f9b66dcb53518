/*
 * Response model for an author's font list; responseData holds the author picture and the fonts as
 * FontDetail entries.
 */
package font.data;

import app.data.ListResponse;
import app.data.ResultModel;

import java.util.List;

public class AuthorFontListResponse extends ResultModel {

    public AuthorFontList responseData;

    public static class AuthorFontList extends ListResponse {
        public String authorPic;
        public List<FontDetailResponse.FontDetail> productionList;
    }
}
