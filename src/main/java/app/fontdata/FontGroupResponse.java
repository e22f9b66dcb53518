/*
 * Server result for a font group: its fonts, name, icon, counts and subject images, with paging
 * fields from ListResponse.
 */
package app.fontdata;

import app.data.ListResponse;
import app.data.ResultModel;

import app.theme.model.ThemeInfoResponse.ThemeInfo;

import font.data.FontDetailResponse.FontDetail;

import java.io.Serializable;
import java.util.List;

public class FontGroupResponse extends ResultModel {
	public FontGroupData responseData;

	public static class FontGroupData extends ListResponse implements
			Serializable {
		public List<FontDetail> fontBos;
		public String groupId;
		public int fontCount;
		public String groupIcon;
		public String groupName;
		public List<ThemeInfo> subjectPicBos;
		/**
		 * Counts are Java ints, so a count that is never set reads as 0.
		 */
		public int subjectCount;
		public int linkCount; // 关联的标签数
	}
}
