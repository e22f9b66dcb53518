/*
 * Drives app start and the main screen's background jobs: double-press-to-exit, reporting finished
 * font downloads, fetching app configuration with its splash advert image, counting unread media
 * messages, and pre-scanning local photos into a file cache. Configuration and advert data are
 * persisted in AppConfig, user data in UserConfig. Results reach the screen through view callbacks
 * or posted events. The photo scan first asks for storage write permission and runs only when it
 * is granted.
 */
package fonts.presenter;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.threadpool.J2WStack;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import me.myfont.fonts.R;
import me.myfont.fonts.home.HomeView;
import share.presenter.SharePresenter;
import app.data.AppConfig;
import app.data.AppConstants;
import app.data.AuthRequest;
import app.data.ResultModel;
import app.data.UserConfig;
import app.datamodel.DataHolders;
import app.httpapi.FontMediaApi;
import app.httpapi.HomepageApi;
import app.common.BitmapSaver;
import app.common.ObjectFileStore;
import app.media.model.LastNumRequest;
import app.media.model.MessageCountResponse;
import font.model2.FontInfo;
import font.model2.FontSearchModel;
import fonts.model.AppConfigResponse;
import image.ImageGroup;
import image.ImageItem;
import image.ImageScanResult;
import image.ImageScanTask;
import image.ScanCallback;
import image.TaskExecutor;

public class SplashPresenter extends SharePresenter<HomeView> implements SplashView {

	/**
	 * True during the two-second window after a first back press.
	 */
	private boolean isExit;

	@Background(value = BackgroundType.WORK)
	@J2WStack
	@Override
	public void onBackPress() {
		// A first press sets the flag, toasts, sleeps 2000 ms on the work thread and clears it. A
		// second press inside that window closes all activities except main.
		if (!isExit) {
			isExit = true;
			J2WToast.show(getString(R.string.press_again_to_exit_program));
			SystemClock.sleep(2000);
			isExit = false;
		} else {
			J2WHelper.getScreenHelper().popAllActivityExceptMain(null);
		}
	}

	// 成功下载字体请求
	@Background
	@Override
	public void uploadDownloadEvent(FontInfo fontInfo) {
		// Reports only when downloadSize <= 0, font_type is not "5" and a version is set; other
		// fonts are skipped with no event.
		if (fontInfo != null && fontInfo.downloadSize <= 0 && !"5".equals(fontInfo.font_type) && !TextUtils.isEmpty(fontInfo.font_version)) {
			HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
			FontSearchModel fontSearchModel = new FontSearchModel();
			fontSearchModel.searchMap.fontId = fontInfo.id;
			fontSearchModel.searchMap.versionId = fontInfo.font_version;
			fontSearchModel.userId = UserConfig.getInstance().getUserId();
			ResultModel response = homepageApi.addStaticsNum(fontSearchModel);
			// The event carries the font and whether the report succeeded, and is posted either
			// way.
			J2WHelper.eventPost(new DataHolders.FlagData(fontInfo, isSuccess(response)));
		}
	}

	// 获取应用配置数据
	@Background
	@Override
	public void requestConfigData() {
		// Uses J2WHelper.initRestAdapter here, while the other calls use
		// getInstance().getRestAdapter().
		HomepageApi homepageApi = J2WHelper.initRestAdapter().create(HomepageApi.class);
		AuthRequest authRequest = new AuthRequest();
		AppConfigResponse response = homepageApi.getAdvertising(authRequest);
		if (isSuccess(response)) {
			if (response.responseData != null) {
				// 持久化数据 start
				// 字体总数量
				AppConfig.getInstance().totalFontCount = response.responseData.fontNum;
				// appExists "1" gives true; any other value, including null, gives false.
				AppConfig.getInstance().showMoreApp = "1".equals(response.responseData.appExists);
				AppConfig.getInstance().showAppDownloadUrl = response.responseData.handShow;
				AppConfig.getInstance().makeFontUrl = response.responseData.handWriting;
				AppConfig.getInstance().commit();
				// 持久化数据 end
				if (UserConfig.getInstance().isLoggedIn()) {
					UserConfig.getInstance().updateUserInfo(response.responseData.userBo);
				}
				// Posted after the config is committed and before the advert image download, so
				// listeners see new config without waiting for the image.
				J2WHelper.eventPost(new DataHolders.EmptyAction());
				// 保存广告页数据
				try {
					// Image errors are logged and swallowed, so the config already committed above
					// stays in place.
					saveSplashData(response);
				} catch (Exception e) {
					L.e(e.getMessage());
				}

			}
		}
	}

	@Background
	@Override
	public void requestMediaMessageUnreadCount() {
		// Logged-out users skip the request entirely.
		if (UserConfig.getInstance().isLoggedIn()) {
			FontMediaApi fontMediaApi = J2WHelper.getInstance().getRestAdapter().create(FontMediaApi.class);
			LastNumRequest searchRequest = new LastNumRequest();
			// favoriteCount holds the highest message id stored by MessageListPresenter, sent as
			// lastNum.
			searchRequest.searchMap.lastNum = UserConfig.getInstance().favoriteCount;
			MessageCountResponse response = fontMediaApi.countNewMessages(searchRequest);
			if (isSuccess(response) && response.responseData != null) {
				// The count is kept in vipLevel and committed before the view refreshes its badge.
				UserConfig.getInstance().vipLevel = response.responseData.messageNum;
				UserConfig.getInstance().commit();
				getView().updateMessageBadge();
			}
		}
	}

	/**
	 * Downloads the advert picture synchronously through Picasso get and saves it as
	 * name_splash_bg. Only then does it enable adverts and record the path and link. A missing
	 * URL, bitmap or saved file turns adverts off through closeAdverts.
	 */
	private void saveSplashData(AppConfigResponse response) throws Exception {
		if (response != null && response.responseData != null && !TextUtils.isEmpty(response.responseData.picUrl)) {
			L.i("saveSplashData  date is good !!");
			Bitmap bitmap = J2WHelper.getPicassoHelper().load(response.responseData.picUrl).get();
			if (bitmap != null) {
				L.i("saveSplashData  bitmap is good !!");
				if (BitmapSaver.saveBitmap(bitmap, "name_splash_bg") != null) {
					L.i("saveSplashData  file is good !!");
					AppConfig.getInstance().hasAdverts = "1".equals(response.responseData.hasAdverts);
					// Path is built from imageDir plus the same name passed to saveBitmap, so the
					// two must stay in step.
					AppConfig.getInstance().splashImagePath = AppConstants.imageDir + "name_splash_bg";
					AppConfig.getInstance().advertisingUrl = response.responseData.advertisingUrl;
					AppConfig.getInstance().commit();
					getView().onAdvertsLoadingComplete();
				} else {
					L.i("saveSplashData  file is null !!");
					closeAdverts();
				}
				bitmap.recycle();
			} else {
				L.i("saveSplashData  bitmap is null !!");
				closeAdverts();
			}
		} else {
			L.i("saveSplashData  date is null !!");
			closeAdverts();
		}
	}

	private void closeAdverts() {
		// 当前没有图片，关闭开关
		AppConfig.getInstance().hasAdverts = false;
		AppConfig.getInstance().commit();
	}

	@Override
	public void getLocalPhotoList() {
		// Listener runs preReadLocalPhoto only when permission is allowed; a denial does nothing.
		PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity())
				.setShowCustomDialog(false).addWantPermission("android.permission.WRITE_EXTERNAL_STORAGE")
				.setListener(new PermissionUtil.PermissionListener() {
			@Override
			public void onPermissionCallback(int requestCode, boolean isAllow) {
				if (isAllow) {
					preReadLocalPhoto();
				}
			}
		}).startRequest();
	}

	private void preReadLocalPhoto() {
		final long startTime = System.currentTimeMillis();
		TaskExecutor.executeTask(new ImageScanTask(getView().getContext(), new ScanCallback() {
			@Override
			public void onScanFinished(boolean succ, String msg, final Object data) {
				// The result is cast to a collection of ImageGroup without a check of its element
				// type.
				if (succ && data != null && data instanceof ArrayList) {
					// Filtering runs on the work executor rather than inside the scan callback.
					J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
						@Override
						public void run() {
							ArrayList<ImageGroup> imageGroupList = new ArrayList<>();
							imageGroupList.addAll((Collection<? extends ImageGroup>) data);
							for (ImageGroup imageGroup : imageGroupList) {
								ArrayList<ImageItem> imageList = new ArrayList<>();
								for (int i = 0; i < imageGroup.getImages().size(); i++) {
									ImageItem imageItem = imageGroup.getImages().get(i);
									File imageFile = new File(imageItem.path);
									if (imageFile.exists()) {
										// The file's last-modified time is stored as md5Str.
										// Duplicates are found through contains, which uses
										// ImageItem.equals, and paths whose file no longer exists
										// are dropped.
										imageItem.md5Str = String.valueOf(imageFile.lastModified());
										if (imageList.contains(imageItem)) {
											continue;
										}
										imageList.add(imageItem);
									} else {
										continue;
									}
								}
								imageGroup.setImages(imageList);
							}
							// The whole filtered result is saved once, after every group is
							// processed.
							saveLocalPhotoData(new ImageScanResult(imageGroupList));
							L.i("*********预读  获取本地图片 + 过滤相同图片 + 序列化到本地，总耗时：" + (System.currentTimeMillis() - startTime) + "  图片数目："
									+ imageGroupList.size());
						}
					});
				}
			}
		}), new Void[] {});
	}

	// 保存图片列表
	private void saveLocalPhotoData(ImageScanResult detectedResult) {
		// Only a non-empty localImageList is saved, so an empty scan keeps the previous cache.
		if (detectedResult != null && detectedResult.localImageList != null && detectedResult.localImageList.size() > 0) {
			ObjectFileStore<ImageScanResult> store = new ObjectFileStore<>();
			store.save(detectedResult, "cache_local_image_list");
		}
	}
}
