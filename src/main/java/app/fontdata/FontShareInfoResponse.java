/*
 * Share details for one font: name, preview image, author, introduction, share type and upload
 * time.
 */
package app.fontdata;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class FontShareInfoResponse extends ResultModel {
	public FontShareInfo responseData;

	public static class FontShareInfo extends J2WModel implements Serializable {
		public String fontName; // 字体名
		public String sdkShowPicUrl; // 展示图URL
		/**
		 * Kept as a long number, not as a formatted date string.
		 */
		public long createDate; // 字体上传时间
		public String clientParentId; // 分享原始id
		public String shareType; // 分享类型，0:全部用户可分享都可成功，1: vip身份可分享成功，2:svip版可成功，3：不可分享
		public String author; // 字体作者姓名
		public String introduction; // 字体介绍
	}

}
