/*
 * Loads the user's collected fonts page by page and turns each server entry into a FontInfo. It
 * reuses the object already in the view if there is one, then the local font database. Screen
 * state reaches the view only as PositionHolder events. Removing favorites sends one comma-joined
 * id list and then reloads from the first page. Batch download first asks for storage permission
 * and keeps only fonts that still need downloading. On Wi-Fi it starts them at once; on other
 * networks the view asks for confirmation.
 */
package app.favorite.presenter;

import android.Manifest;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.data.AuthRequest;

import app.common.CommonUtils;
import app.common.DesUtils;
import app.common.NetworkInfoUtil;

import app.datamodel.ViewTypes.PositionHolder;

import app.favorite.FavoriteConstants;

import app.font.db.FontDatabase;

import app.executor.FontDownloadManager;

import app.fontdata.FontListResponse;

import app.httpapi.FavoriteApi;

import font.data.FontDetailResponse;
import font.data.FontDetailResponse.FontDetail;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.favorite.fragment.FontFavoriteFragment;
import me.myfont.fonts.favorite.fragment.FontFavoriteView;

import share.presenter.SharePresenter;

public class FontFavoritePresenter extends SharePresenter<FontFavoriteView> implements FontFavoriteContract {
	/**
	 * Next zero-based page to ask for on load more. It stays 0 until a refresh succeeds, which
	 * blocks load more. A refresh fetches page 0 and sets it to 1, and each successful load more
	 * fetches it and adds one, e.g. 1 -> 2 -> 3.
	 */
	private int page;
	/**
	 * Bundle from the last requestData call, kept so requestFavorite can reload the list after
	 * removing items.
	 */
	private Bundle mBundle;

	@Override
	@Background
	public void requestData(Bundle bundle, boolean isLoadMore) {
		mBundle = bundle;
		FavoriteApi fontApi = J2WHelper.initRestAdapter().create(FavoriteApi.class);
		AuthRequest mAuthRequest=new AuthRequest();
		/** 界面状态变化 **/
		setViewState(1);

		if (isLoadMore) {// 加载更多
			// Load more before any successful refresh is ignored, and the state 1 posted above is
			// left as it is.
			if (page < 1) {
				return;
			}
			mAuthRequest.pageNumber=page;
			FontListResponse fontlistResponse =fontApi.getFavoriteList(mAuthRequest);
			showFailMsg(fontlistResponse);
			// Only a successful response with a non-null list advances the page and touches the
			// view's data; otherwise nothing here changes the list or the page.
			if (isSuccess(fontlistResponse, false) && fontlistResponse.responseData != null && fontlistResponse.responseData.list != null) {
				page ++;
				List<FontInfo> fontArray = new ArrayList<FontInfo>();
				List<FontDetail> collectionFontList = fontlistResponse.responseData.list;
				L.i("****************  加载更多收藏字体列表 collectionFontList:" + collectionFontList.toString());
				// Current view items are passed in so a font already on screen keeps its own
				// object, along with whatever install state it carries.
				List<FontInfo> localFonts = getView().getData();
				for (FontDetail fontDetailTemp : collectionFontList) {
					FontInfo font = createModelFont(localFonts, fontDetailTemp);
					fontArray.add(font);
				}
				// Appends rather than replaces, and state 3 is posted without checking whether the
				// new page was empty.
				getView().addData(fontArray);
				paging(fontlistResponse.responseData);
				setViewState(3);
			}
		} else {// 刷新
			// A refresh always asks for page 0, whatever the current page value is.
			mAuthRequest.pageNumber=0;
			FontListResponse fontlistResponse =fontApi.getFavoriteList(mAuthRequest);
			showFailMsg(fontlistResponse);
			if (isSuccess(fontlistResponse, false) && fontlistResponse.responseData != null && fontlistResponse.responseData.list != null) {
				page = 1;
				List<FontInfo> fontArray = new ArrayList<FontInfo>();
				List<FontDetail> collectionFontList = fontlistResponse.responseData.list;
				L.i("****************  刷新收藏字体列表 collectionFontList:" + collectionFontList.toString());
				List<FontInfo> localFonts = getView().getData();
				for (FontDetail fontDetailTemp : collectionFontList) {
					FontInfo font = createModelFont(localFonts, fontDetailTemp);
					fontArray.add(font);
				}
				
				// Replaces the whole list; updateViewState then posts 3 for a non-empty result and
				// 1 for an empty one.
				getView().setData(fontArray);
				paging(fontlistResponse.responseData);
				updateViewState(fontArray);
			}
		}

	}

	/**
	 * 刷新界面状态
	 */
	private void updateViewState(List<FontInfo> models) {
		if (models != null && models.size() != 0) {
			setViewState(3);
		} else {
			setViewState(1);
		}
	}

	/**
	 * 设置界面状态
	 * 
	 * @param state
	 *            状态
	 */
	private void setViewState(int state) {
		// The state never reaches the view by a direct call, only as a PositionHolder event posted
		// through J2WHelper.
		J2WHelper.eventPost(new PositionHolder(state));
	}

	@Override
	public void errorNetWork() {
		// After the parent's handling, the state is recomputed from the items already shown, so a
		// failed reload over a filled list still reports a filled list.
		super.errorNetWork();
		updateViewState(getView().getData());
	}

	@Override
	public void errorHttp() {
		super.errorHttp();
		updateViewState(getView().getData());
	}

	/********************* 取消收藏 *********************************/
	@Override
	@Background
	public void requestFavorite(List<FontInfo> checkData) {
		// An empty selection returns before the loading dialog is opened, so no close call is
		// needed.
		if (checkData.size() < 1) {
			return;
		}
		getView().loading(getString(R.string.cancel_ing), true);
		StringBuilder cancelBuilder = new StringBuilder();
		for (FontInfo fontDetailTemp : checkData) {
			cancelBuilder.append(fontDetailTemp.id).append(",");
		}
		// Ids are joined with commas and the trailing comma is cut, e.g. ids 12 and 34 give
		// "12,34". STATE_FAVORITE is passed as the state argument of requestFontFavorite.
		requestFontFavorite(cancelBuilder.toString().substring(0, cancelBuilder.length() - 1), null, FavoriteConstants.STATE_FAVORITE);
		// The list is reloaded from page 0 with the saved bundle before the loading dialog closes.
		requestData(mBundle, false);
		getView().loadingClose();
		
	}

	/********************* 批量下载 *********************************/
	@Override
	@Background(value = BackgroundType.WORK)
	public void requestDownloadAll(final List<FontInfo> fonts, final FontFavoriteFragment fontFavoriteFragment) {
		// Asks for write-storage permission on the current activity. All filtering and downloading
		// happen only inside the callback, and only when it reports success.
		PermissionUtil.getInstance().addWantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setActivity(J2WHelper.getScreenHelper().currentActivity()).setListener(new PermissionUtil.PermissionListener() {

			@Override
			public void onPermissionCallback(int permissionCode, boolean isSuccess) {
				if (isSuccess) {
					List<FontInfo> newFonts = new ArrayList<FontInfo>();
					for (FontInfo fontTemp : fonts) {
						// 只下载未下载(1)或下载失败(5)的字体
						if (fontTemp.installState == 1
								|| fontTemp.installState == 5) {
							newFonts.add(fontTemp);
						}
					}
					L.i("***********批量下载收藏的字体:" + newFonts.toString());
					// Nothing happens if no font qualifies or there is no network. On Wi-Fi
					// downloads start at once; on any other connection the filtered list goes to
					// the view's download dialog instead.
					if (newFonts.size() > 0) {
						if (NetworkInfoUtil.isNetworkConnected()) {
							if (NetworkInfoUtil.isWifiConnected()) {
								L.i("**************Wifi网络下载历史字体");
								downloadAllFonts(newFonts);
							} else {
								L.i("**************4G网络下载历史字体");
								getView().showDownloadDialog(newFonts);
							}
						}
					}
				}
			}
		}).startRequest();

	}

	@Override
	@Background
	public void downloadAllFonts(final List<FontInfo> newFonts) {
		// Each start waits 200 ms first, so starts are spaced out. For example, five fonts take
		// about one second before the last one is started.
		for (FontInfo fontDetailTemp : newFonts) {
			SystemClock.sleep(200);
			FontDownloadManager.getInstance().startDownload(fontDetailTemp, true);
		}
	}

	/**
	 * 创建一个可以在外边显示的字体模型
	 */
	private FontInfo createModelFont(List<FontInfo> localFonts, FontDetailResponse.FontDetail fontDetailTemp) {
		// A font already in the view with the same id is returned unchanged, so none of the server
		// fields below are applied to it.
		if (localFonts != null && fontDetailTemp != null && !TextUtils.isEmpty(fontDetailTemp.fontId)) {
			for (FontInfo local : localFonts) {
				if (fontDetailTemp.fontId.equals(local.id)) {
					return local;
				}
			}
		}
		// Null comes back only when the detail itself is null.
		FontInfo mf = null;
		if (fontDetailTemp != null) {
			// A stored FontDatabase record is reused so its local state is kept. A font with no
			// stored record starts with installState 1, which means not downloaded.
			mf = FontDatabase.getInstance().getFont(fontDetailTemp.fontId);
			if (mf == null) {
				mf = new FontInfo();
				mf.installState = 1;
			}
			mf.id = fontDetailTemp.fontId; // 主键ID
			mf.isOffSale = "3".equals(fontDetailTemp.status); // 下架的字体
			mf.name_pic_url = fontDetailTemp.showPicUrl;
			mf.fontSet = fontDetailTemp.fontName; // 字体名称
			mf.font_author = fontDetailTemp.fontAuthor; // 字体作者
			mf.downloadNum = fontDetailTemp.downloadNum; // 字体下载量
			mf.font_version = fontDetailTemp.versionId; // 字体版本
			mf.font_des = fontDetailTemp.fontIntroduction;//字体介绍
			L.i("download url before dec :" + fontDetailTemp.fontZipDownUrl);
			// The download URL arrives encrypted. An empty decrypt result leaves whatever
			// downloadpath the stored record already had.
			String des = DesUtils.decrypt(fontDetailTemp.fontZipDownUrl);
			if (!TextUtils.isEmpty(des))
				mf.downloadpath = des; // 下载路径
			L.i("download url after dec :" + fontDetailTemp.fontZipDownUrl);
			// font_type becomes "2" only when fontFromType is "1002". Any other value, including
			// null, gives "0".
			mf.font_type = "1002".equals(fontDetailTemp.fontFromType) ? "2" : "0";// 字体类型
			// Size is parsed only when CommonUtils reports the string as numeric; otherwise size
			// is left as it was.
			if (CommonUtils.isNumeric(fontDetailTemp.fontSize)) {
				mf.size = Integer.parseInt(fontDetailTemp.fontSize);
			}
			L.i("createModelFont  downloadSize=" + mf.downloadSize + "   totalSize=" + mf.size);
		}

		return mf;
	}

}
