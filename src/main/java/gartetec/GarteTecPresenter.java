/*
 * Loads the user's history fonts from the server and keeps only the user's own fonts of source
 * type "1002". It merges them with locally recorded fonts and hands the combined list to the view.
 * requestHistoryFontData may first replay a cached response through parseData, then fetches from
 * HomepageApi, stamps and caches a successful response, and parses it the same way. Separate
 * helpers drop fonts whose ids appear in the token string and start downloads, directly on Wi-Fi
 * and after a confirm dialog otherwise.
 */
package gartetec;

import android.os.SystemClock;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.common.FontRecordManager;
import app.common.NetworkInfoUtil;
import app.common.ObjectFileStore;
import app.common.StringUtils;
import app.data.AuthRequest;
import app.data.UserConfig;
import app.executor.FontDownloadManager;
import app.fontdata.UserFontListResponse;
import font.data.FontDetailResponse.FontDetail;
import font.model2.FontInfo;
import app.httpapi.HomepageApi;
import share.presenter.SharePresenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.font.fragment.UserGenerateFontView;

public class GarteTecPresenter extends SharePresenter<UserGenerateFontView> implements GarteTecPresenterContract {
	/**
	 * Cached data is shown only when isSignin is true, and before the network call. A response
	 * that passes isSuccess(result, false) and carries data is cached, then parsed. One that
	 * passes isSuccess(result) with null data shows the empty state.
	 */
	@Background
	@Override
	public void requestHistoryFontData(boolean isSignin) {
		if (isSignin) {
			updateUiByCacheData();
		}
		AuthRequest request = new AuthRequest();
		UserFontListResponse result = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class).getHistoryFonts(request);
		showFailMsg(result);
		if (isSuccess(result, false) && (result.responseData != null)) {// 获取数据成功
			saveCacheData(result);
			parseData(result);
		} else if (isSuccess(result)) {
			getView().showEmpty();
		}
	}

	private void parseData(UserFontListResponse result) {
		// Shares this lock with updateUiByCacheData, which calls in while already holding it; Java
		// monitors are reentrant, so that nested entry does not block.
		synchronized (this) {
			if (result == null) {
				return;
			}
			if (result.responseData != null) {
				paging(result);
				List<FontDetail> fontDetailList = result.responseData;
				// The filter below edits fontDetailList in place, so the next step sees only the
				// kept entries.
				L.i("****************  获取历史字体列表 historyFontList:" + fontDetailList.size());
				// 过滤掉不是自己生成的字体
				filterFontsNotGeneratedByCurrentUser(fontDetailList);
				// 刷新历史字体
				List<FontInfo> historyFontList = setFontDownloadState(fontDetailList);
				// If filtering left nothing, setFontDownloadState returns null and the view
				// receives null.
				getView().showFontList(historyFontList);
			}
		}
	}

	private List<FontDetail> filterFontsNotGeneratedByCurrentUser(List<FontDetail> fontDetailList) {
		if (fontDetailList != null && !fontDetailList.isEmpty()) {
			ArrayList<FontDetail> tempList = new ArrayList<FontDetail>();
			tempList.addAll(fontDetailList);

			// Iterates a copy because removing from the list being iterated would throw
			// ConcurrentModificationException. Only entries with isSelf "0" and fontFromType
			// "1002" survive; an entry with isSelf "1" or fontFromType "1001" is removed.
			for (FontDetail fontDetail : tempList) {
				if ("0".equals(fontDetail.isSelf) && "1002".equals(fontDetail.fontFromType)) {
					continue;
				}
				fontDetailList.remove(fontDetail);
			}
		}
		return fontDetailList;
	}

	/**
	 * Returns locally stored fonts first, then new models for the rest; matched entries are also
	 * removed from the caller's list. Example: details A, B, C with B stored locally gives [local
	 * B with the server downloadNum, model A, model C].
	 */
	private List<FontInfo> setFontDownloadState(final List<FontDetail> fontDetails) {
		if (fontDetails == null || fontDetails.size() < 1)
			return null;
		FontRecordManager.getInstance().updateFontStates(fontDetails);
		final ArrayList<FontDetail> fontDetailList = new ArrayList<FontDetail>();
		fontDetailList.addAll(fontDetails);
		final ArrayList<FontInfo> localFonts = FontRecordManager.getInstance().getLocalFonts();
		// 已下载字体
		final List<FontInfo> downloadedModels = new ArrayList<FontInfo>();
		if (localFonts != null) {
			L.i("****************  获取本地字体列表 localFonts:" + localFonts.size());
			for (FontDetail fontDetail : fontDetailList) {
				for (FontInfo font : localFonts) {
					if (fontDetail.fontId.equals(font.id)) {
						font.downloadNum = fontDetail.downloadNum;
						// 已下载字体从待下载列表移除
						fontDetails.remove(fontDetail);
						// 构造已下载字体
						downloadedModels.add(font);
					}
				}
			}
		}
		// 剩下未下载的字体
		final List<FontInfo> newDownloadFonts = new ArrayList<FontInfo>();
		if (!fontDetails.isEmpty()) {
			// Current view items are passed so that a font already shown is reused rather than
			// rebuilt.
			final List<?> items = getView().getData();
			// 构造未下载字体的信息
			for (FontDetail fontDetail : fontDetails) {
				FontInfo model = createNewModelFont(items, fontDetail);
				newDownloadFonts.add(model);
			}
			// 已下载的字体和未下载的字体全部放到一个列表中
			downloadedModels.addAll(newDownloadFonts);
		}

		return downloadedModels;
	}

	/**
	 * Returns a new list without fonts whose id is found in the token string; null or empty input
	 * is returned unchanged.
	 */
	private List<FontInfo> filterHasAutoDownloadFonts(List<FontInfo> fontInfoList) {
		L.i("自动下载   字体配置文件信息......." + UserConfig.getInstance().token);
		L.i("自动下载   未过滤自动下载字体之前........  list:" + fontInfoList);

		if (fontInfoList != null && !fontInfoList.isEmpty()) {
			ArrayList<FontInfo> list = new ArrayList<FontInfo>();
			for (FontInfo fontInfo : fontInfoList) {
				if (!isFontHasAutoDownload(fontInfo.id)) {
					list.add(fontInfo);
				}
			}
			L.i("自动下载   过滤自动下载字体之后........  list:" + list);
			fontInfoList = list;
		}

		return fontInfoList;
	}

	// 开始自动下载字体
	private void startAutoDownload(List<FontInfo> fontInfoList) {
		// With no network nothing happens; on Wi-Fi downloads start at once, and on any other
		// connection the user is asked first.
		if (NetworkInfoUtil.isNetworkConnected()) {
			L.i("**************网络连接通畅");
			if (NetworkInfoUtil.isWifiConnected()) {
				L.i("**************Wifi网络下载历史字体");
				downloadFonts(fontInfoList);
			} else {
				L.i("**************4G网络下载历史字体");
				showDownloadDialog(fontInfoList);
			}
		}
	}

	private boolean isFontHasAutoDownload(String fontId) {
		String tokenIds = UserConfig.getInstance().token;
		boolean contains = false;
		if (!TextUtils.isEmpty(tokenIds) && !TextUtils.isEmpty(fontId)) {
			// This is a substring test, so id "12" counts as present in a token string containing
			// "123".
			contains = tokenIds.contains(fontId);
		}
		return contains;
	}

	private void showDownloadDialog(final List<FontInfo> fontList) {
		L.i("**********showDownloadDialog");
		long totalSize = 0;
		int fontCount = 0;
		for (FontInfo fontInfo : fontList) {
			// The count and the summed size fill the dialog text; only the positive button starts
			// downloads.
			totalSize += fontInfo.size;
			fontCount++;
		}
		ColorSimpleDialogFragment.newBuilder().setTitleText(getString(R.string.tips_title)).setMessageText(String.format(getString(R.string.download_external_fonts_tips), fontCount, StringUtils.formatFileSize(totalSize))).setPositiveText(getString(R.string.download_background))
				.setNegativeText(getString(R.string.not_download)).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
					@Override
					public void onPositiveButtonClick(int which) {
						downloadFonts(fontList);
					}

					@Override
					public void onNegativeButtonClick(int which) {

					}

					@Override
					public void onNeutralButtonClick(int which) {

					}
				}).showAllowingStateLoss();
	}

	private void downloadFonts(List<FontInfo> fontInfoList) {
		// 后台静默下载全部未下载的历史字体
		for (FontInfo downloadFont : fontInfoList) {
			// Pauses 200 ms before each start, so five fonts hold the running thread for about one
			// second.
			SystemClock.sleep(200);
			FontDownloadManager.getInstance().startDownload(downloadFont, true);
		}
	}

	private FontInfo createNewModelFont(final List<?> items, final FontDetail fontDetail) {
		// 对从接口中拿到的字体信息进行处理
		FontInfo model = null;
		if (items != null) {
			for (Object obj : items) {
				if (obj instanceof FontInfo) {
					final FontInfo entity = (FontInfo) obj;
					if ((!TextUtils.isEmpty(entity.id) && entity.id.equals(fontDetail.fontId))) {
						model = entity;
						entity.downloadNum = fontDetail.downloadNum;
						break;
					}
				}
			}
		}
		// When no view item has the same non-empty id, a fresh model with installState 1 is built.
		// fontFromType "1002" maps to font_type "2" and anything else to "0". size is set only
		// when fontSize is numeric and otherwise keeps its default.
		if (model == null) {
			model = new FontInfo();
			model.id = fontDetail.fontId;
			model.installState = 1;
			model.name_pic_url = fontDetail.showPicUrl;
			model.fontSet = fontDetail.fontName;
			model.font_author = fontDetail.fontAuthor;
			model.downloadNum = fontDetail.downloadNum;
			model.font_version = fontDetail.versionId;
			model.font_des = fontDetail.fontIntroduction;
			model.font_type = "1002".equals(fontDetail.fontFromType) ? "2" : "0";
			model.mIsSelf = "0".equals(fontDetail.isSelf) ? true : false;
			if (CommonUtils.isNumeric(fontDetail.fontSize)) {
				model.size = Integer.parseInt(fontDetail.fontSize);
			}
			model.downloadpath = fontDetail.fontZipDownUrl;
		}
		return model;
	}

	private void updateUiByCacheData() {
		synchronized (this) {
			ObjectFileStore<UserFontListResponse> historyCache = new ObjectFileStore<UserFontListResponse>();
			UserFontListResponse cacheData = historyCache.load("cache_name_usergenerate", UserFontListResponse.class);
			// The cache is used only when its stamped user id matches the current user, so another
			// account's list is never replayed.
			if (cacheData != null && cacheData.responseData != null && !TextUtils.isEmpty(cacheData.currentUserId) && cacheData.currentUserId.equals(UserConfig.getInstance().getUserId())) {
				parseData(cacheData);
			}
		}
	}

	private void saveCacheData(UserFontListResponse result) {
		if (result != null && result.responseData != null) {
			// Stamping the user id here is what lets updateUiByCacheData reject another user's
			// cache; both methods use the key cache_name_usergenerate.
			result.currentUserId = UserConfig.getInstance().getUserId();
			ObjectFileStore<UserFontListResponse> historyCache = new ObjectFileStore<UserFontListResponse>();
			historyCache.save(result, "cache_name_usergenerate");
		}
	}
}
