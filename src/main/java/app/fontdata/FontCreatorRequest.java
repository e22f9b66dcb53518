package app.fontdata;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FontCreatorRequest extends AuthRequest {

	/**
	 * Created with the request, so searchMap is never null on a new request.
	 */
	public FontCreatorSearchMap searchMap = new FontCreatorSearchMap();

	/**
	 * Every filter defaults to an empty string, never null.
	 */
	public class FontCreatorSearchMap extends J2WModel {
		public String seriesId = "";// 适配大神接口和APK端
		public String fontCode = "";// 语种编码 适配美术语种
		public String level = "";// 0：上架版 license 1：任意 license 2:商用 license
									// 适配美术FÓND格式
		public String formater = "";// ttf/ttftest/apktest/fog/otf 适配大神接口
									// 适配美术字体格式
		public String shareType = "";// 0：可中文/英文主题 1：只英文主题 3：不可分享 适配大神接口
										// 适配美术分享类型
		public String fontMode = "";// 字体风格序列逗号分隔； 1001,1002...
		public String thickness = "";// 字重序列逗号分隔 1001,1002...

	}
}
