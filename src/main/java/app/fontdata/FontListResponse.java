/*
 * Paged list of font details; this is the response the favorites presenter reads for both refresh
 * and load more.
 */
package app.fontdata;

import app.data.ListResponse;
import app.data.ResultModel;

import font.data.FontDetailResponse.FontDetail;

import java.util.List;

public class FontListResponse extends ResultModel {

	public FontListData responseData;

	public static class FontListData extends ListResponse {
		public List<FontDetail> list;
	}

}
