/*
 * Response holding one banner: its name, link value and picture url, each a plain string.
 */
package settingsdata;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

public class BannerResponse extends ResultModel {
	public BannerData responseData;

	public static class BannerData extends J2WModel {
		/** banner的名字*/
		public String bannerName;
		/** banner的链接*/
		public String bannerValue;
		/** banner的图片*/
		public String picUrl;
	}
}
