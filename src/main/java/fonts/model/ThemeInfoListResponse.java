/*
 * Result wrapper whose responseData is a ListResponse subclass holding theme info records, and it
 * stays null until it is assigned.
 */
package fonts.model;

import app.data.ResultModel;
import app.theme.model.ThemeInfoResponse;

import java.util.List;

public class ThemeInfoListResponse extends ResultModel {

    public ListData responseData;

    public static class ListData extends app.data.ListResponse {
        public List<ThemeInfoResponse.ThemeInfo> list;
    }
}
