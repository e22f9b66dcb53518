/*
 * List of font details together with the current user's id; the list starts empty rather than
 * null.
 */
package app.fontdata;

import app.data.ListResponse;

import font.data.FontDetailResponse.FontDetail;

import java.util.ArrayList;
import java.util.List;

public class UserFontListResponse extends ListResponse {
	public String currentUserId;
	public List<FontDetail> responseData = new ArrayList<FontDetail>();

}
