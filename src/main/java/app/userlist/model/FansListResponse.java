/*
 * Result of a fans or followed-users list call: a page of PersonalInfo rows plus the ListResponse
 * paging fields.
 */
package app.userlist.model;

import app.data.ListResponse;
import app.data.ResultModel;

import java.util.List;

public class FansListResponse extends ResultModel {
    public FansListData responseData;

    public static class FansListData extends ListResponse {
        public List<PersonalInfoResponse.PersonalInfo> list;
    }
}
