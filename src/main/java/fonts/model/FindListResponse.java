/*
 * Response for the discovery label list. responseData starts as an empty FindListData rather than
 * null and wraps the label items and a time value.
 */
package fonts.model;

import app.data.ListResponse;
import app.data.ResultModel;

import java.util.List;

public class FindListResponse extends ListResponse {

    public FindListData responseData = new FindListData();

    public static class FindListData extends ListResponse {
        public List<FindItem> list;
        public long time;
    }

    public static class FindItem extends ResultModel {
        public String id;
        public String labelName;
        public String picUrl;
    }
}
