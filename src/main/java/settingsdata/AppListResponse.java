/*
 * Paged app list response; its inner data also carries the ListResponse paging fields and holds
 * banner entries.
 */
package settingsdata;

import app.data.ListResponse;

import java.io.Serializable;
import java.util.List;

public class AppListResponse extends ListResponse {
	public AppListData responseData;

	public static class AppListData extends ListResponse implements Serializable {
		public List<BannerResponse.BannerData> list;
	}
}
