/*
 * Result wrapper whose responseData is a plain list of font group records, with status fields
 * inherited from ResultModel.
 */
package fonts.model;

import app.data.ResultModel;
import app.fontdata.FontGroupResponse;

import java.util.List;

public class FontGroupListResponse extends ResultModel {
    public List<FontGroupResponse.FontGroupData> responseData;
}
