/*
 * Drives what happens when a font item is clicked. handleFontAction is the entry point: it asks
 * for write-storage permission, then branches on the font's installState. A download click passes
 * a storage check and a network check, which may show a mobile-data confirmation dialog, then
 * reaches startDownload. startDownload either starts a job or queues the font as waiting. A use
 * click first checks that the unzipped .ttf exists, then either applies a color font inside the
 * app or offers a choice of media, in-app or system use, where system use depends on the
 * manufacturer and on root access. Dialog listeners act asynchronously, so callback.onCompleted
 * fires from them rather than on return, and only on some paths.
 */
package app.lorvitia;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import app.data.AppConfig;
import app.data.UserConfig;

import app.common.AppTypefaceManager;
import app.common.CommonUtils;
import app.common.DeviceInfo;
import app.common.EventTracker;
import app.common.ExternalStorageChecker;
import app.common.FontRecordManager;
import app.common.NetworkInfoUtil;

import app.executor.FontDownloadManager;
import app.font.db.FontDatabase;

import fontconfig.FontPathConfig;

import font.apply.FontApplyHelper;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.UseFontDialog;
import me.myfont.fonts.media.MediaActivity;
import me.myfont.fonts.web.WebViewActivity;

/**
 * Holds only static methods; each passes along a Context for resources and storage checks and a
 * ChangeCallback whose onCompleted, when the callback is non-null, runs after a state change or a
 * failed apply.
 */
public class FontInstallHelper {

    /**
     * 检查网络状态并启动下载
     * 检查存储权限、网络连接状态，提示用户非WiFi环境下载消耗流量
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    private static void checkNetworkAndDownload(final Context context, final FontInfo font,
                                                final SystemFontManager.ChangeCallback callback) {

        // A failed external storage check stops before any network test; nothing is downloaded and
        // the callback is not called.
        if(ExternalStorageChecker.checkExternalStorage(context,false)==false){
            return;
        }
        // With no connection only a toast is shown; the font's state and the callback are left
        // untouched.
        if (!NetworkInfoUtil.isNetworkConnected()) {
            J2WToast.show(context.getResources().getString(R.string.net_alert));//用户没有网络连接
        } else {
            // Only a mobile connection combined with isNotAllowNetwork asks for confirmation;
            // wifi, or mobile with that setting off, downloads straight away.
            if (NetworkInfoUtil.isMobileConnected() && AppConfig.getInstance().isNotAllowNetwork) {//移动网络且未允许移动网络下载
                ColorSimpleDialogFragment.newBuilder()
                        .setTitleRes(R.string.tip_title)
                        .setMessageRes(R.string.alert_download_3g).setPositiveTextRes(R.string.alert_download_3g_cancel)
                        .setNegativeTextRes(R.string.alert_download_3g_conform)
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            // The positive button carries the cancel label here and only
                            // dismisses, leaving the font in its current state.
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                            }

                            // The negative button carries the confirm label, so this is the path
                            // that downloads over mobile data.
                            @Override
                            public void onNegativeButtonClick(int requestCode) {
                                // 使用移动网络开始下载
                                startDownload(context, font, callback);
                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        }).setRequestCode(0)
                        .showAllowingStateLoss();
            }
            /**
             * wifi 或已允许移动网络下载
             */
            else {
                startDownload(context, font, callback);
            }
        }
    }

    /**
     * 开始下载字体
     * 创建下载任务并更新相关状态
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    public static void startDownload(final Context context, FontInfo font, final SystemFontManager.ChangeCallback callback) {
        // When the manager refuses a new job, the font is queued and marked waiting by id, so a
        // later click in handleFontAction finds it through isWaiting and clears the mark.
        if (!FontDownloadManager.getInstance().canStartDownload()) {//暂不能开始下载，加入等待队列
            J2WToast.show(context.getResources().getString(R.string.tip_waiting_download));
            FontDownloadManager.getInstance().addToQueue(font);
            FontDownloadManager.getInstance().markWaiting(font.id);
            // The callback runs only on this queued path; the started path below returns without
            // calling it.
            if (callback != null)
                callback.onCompleted();
            return;
        }
        //增加job=下载任务
        FontDownloadManager.getInstance().startDownload(font, true);
        /**
         *注意这里设置的是字体信息对象的状态
         */
        font.installState = FontInfo.STATE_DOWNLOADING;
        L.e("" + font.installState);
        J2WToast.show(context.getResources().getString(R.string.tip_download_ing));
    }

    /**
     * 验证字体文件完整性
     * 检查.ttf文件是否存在，如有问题提供重新下载选项
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    private static void verifyFontZip(final Context context, final FontInfo font, final SystemFontManager.ChangeCallback callback) {
        // Same storage guard as the download path, so a missing storage leaves the font unapplied
        // with no callback.
        if(ExternalStorageChecker.checkExternalStorage(context,false)==false){
            return;
        }
        String fileName = font.path;
        // The base name is everything before the first ".zip" in path, so path must contain it;
        // for path "abc.zip" the checked file is FSTORE_DIR/abc.ttf.
        String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
        String ttfPath = FontPathConfig.FSTORE_DIR + "/" + baseFontName + ".ttf";
        // A missing .ttf means the unzipped font is gone, and the dialog then resets the font to
        // not-downloaded instead of applying it.
        if (!new File(ttfPath).exists()) {
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title)
                    .setMessageRes(R.string.alert_font_zip_gone)
                    .setPositiveTextRes(R.string.str_ok)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            //把状态变成没有下载
                            font.installState = FontInfo.STATE_DOWNLOAD;
                            font.downloadSize = 0;
                            FontRecordManager.getInstance().resetInstallState(font.id);
                            if (callback != null)
                                callback.onCompleted();
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    }).setRequestCode(0)
                    .showAllowingStateLoss();
            // Returning here keeps applyFontByType from running against a missing file.
            return;
        }
        //开始更换字体
        applyFontByType(context, font, callback);
    }

    /**
     * 根据字体类型应用字体
     * 根据不同字体类型采用不同的应用方式
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    private static void applyFontByType(final Context context, final FontInfo font, final SystemFontManager.ChangeCallback callback) {

        // Color fonts are applied only inside the app, after a confirm dialog; every other type
        // goes to the three-option dialog.
        if (FontInfo.FONTTYPE_COLOR.equals(font.font_type)) {
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title).setMessageRes(R.string.tip_change_font)
                    .setPositiveTextRes(R.string.btn_change_app).setNegativeTextRes(R.string.str_cancel)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            EventTracker.report(EventTracker.EventType.更换应用字体);
                            String fileName = font.path;
                            String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
                            String ttfPath = FontPathConfig.FSTORE_DIR + "/" + baseFontName + ".ttf";
                            // A failed apply is printed, shown to the user and reported to the
                            // callback.
                            try {
                                // On success nothing else happens here; the callback is called
                                // only from the catch block.
                                AppTypefaceManager.getInstance().applyColorFont(font.id,ttfPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                J2WToast.show("字体更换失败，请稍后再试~");
                                if (callback != null)
                                    callback.onCompleted();
                            }
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    }).setRequestCode(0)
                    .showAllowingStateLoss();
        } else {
            showUseFontDialog(context, font, callback);
        }
    }

    /**
     * 显示字体使用方式对话框
     * 提供设为应用字体/设为系统字体等不同使用方式
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    private static void showUseFontDialog(final Context context, final FontInfo font, final SystemFontManager.ChangeCallback callback) {

        final UseFontDialog userFontDialog = UseFontDialog.newInstance();
        userFontDialog.setListener(new UseFontDialog.FontOptionListener() {
            @Override
            public void onOptionSelected(int optionIndex) {
                // Option 0 hands the font to MediaActivity through AppConfig, 1 applies it as the
                // app font, 2 applies it system-wide; any other index does nothing.
                switch (optionIndex) {
                    case 0:
                        // Media use requires login; a logged-out user is sent to the account
                        // screen and no font choice is stored.
                        if (UserConfig.getInstance().isLoggedIn()) {
                            String fileName = font.path;
                            String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
                            // The font's base name, set and id are written to AppConfig and
                            // committed before MediaActivity is opened.
                            AppConfig.getInstance().mediaFontName = baseFontName;
                            AppConfig.getInstance().mediaFontSet = font.fontSet;
                            AppConfig.getInstance().mediaFontId = font.id;
                            AppConfig.getInstance().commit();
                            J2WHelper.intentTo(MediaActivity.class);
                        } else {
                            J2WHelper.intentTo(UserAccountActivity.class);
                        }
                        break;

                    case 1:
                        EventTracker.report(EventTracker.EventType.更换应用字体);
                        String fileName = font.path;
                        String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
                        String ttfPath = FontPathConfig.FSTORE_DIR + "/" + baseFontName + ".ttf";
                        try {
                            // applyAppFont receives the same FSTORE_DIR/base.ttf path that
                            // verifyFontZip has just confirmed exists.
                            AppTypefaceManager.getInstance().applyAppFont(font.id, font.fontSet, ttfPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            J2WToast.show("字体更换失败，请稍后再试~");
                            if (callback != null)
                                callback.onCompleted();
                        }
                        break;

                    case 2:
                        EventTracker.report(EventTracker.EventType.更换系统字体);
                        applyFontByDevice(context,font, callback);
                        break;

                }
            }
        });
        J2WHelper.commitDialogFragment(userFontDialog);
    }

    /**
     * 根据设备类型应用系统字体
     * 处理不同设备的字体应用方式，Root检测和Root工具推荐
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    public static void applyFontByDevice(final Context context, final FontInfo font, final SystemFontManager.ChangeCallback callback) {
        // One manufacturer, matched on its lowercased name, goes through FontApplyHelper without
        // needing root; all others need root access.
        if ("htc".equals(DeviceInfo.getManufacturer().toLowerCase())) {
            FontApplyHelper.applyFontWithOption(context, font, true);
        } else if (!SystemFontManager.hasRootAccess()) {//无root
            // Without root the font is not applied; the positive button only opens a web page for
            // getting a root tool, and the callback is never called.
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title).setMessageRes(R.string.tip_change_font_root)
                    .setPositiveTextRes(R.string.root_download).setNegativeTextRes(R.string.str_cancel)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_title_key", "下载root工具");
                            bundle.putString("bundle_url_key", "http://openbox.mobilem.360.cn/qing/app?sid=2304476&fm=");
                            J2WHelper.intentTo(WebViewActivity.class, bundle);
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    }).setRequestCode(0)
                    .showAllowingStateLoss();
        } else {//有root
            String fileName = font.path;
            // With root, changeFont receives the base name (path before ".zip"), the font set and
            // the id, and takes over the callback.
            String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
            FontDatabase.getInstance().getNowUsingFontId();
            SystemFontManager.changeFont(context, baseFontName, font.fontSet, font.id, true, callback);
        }
    }

    /**
     * 处理字体操作入口方法
     * 外部调用的统一入口，处理权限校验和分发具体操作
     *
     * @param font 字体信息对象
     * @param callback 状态变更回调
     */
    public static void handleFontAction(final Context context, final FontInfo font, final SystemFontManager.ChangeCallback callback) {
        // A null font is ignored silently.
        if (font == null) {
            return;
        }
        // Rapid repeated clicks are rejected before any permission request.
        if (CommonUtils.isFastClick()) {
            J2WToast.show("点击太快啦，请稍后再试~");
            return;
        }

        // Everything below runs inside the permission listener, so the click's effect arrives
        // asynchronously and depends on the current activity's permission result.
        PermissionUtil.getInstance()
                .setActivity(J2WHelper.getScreenHelper().currentActivity())
                .setShowCustomDialog(true)
                .addWantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionUtil.PermissionListener() { // 添加获取权限的监听
                    @Override
                    public void onPermissionCallback(int requestCode, boolean isAllow) {
                        // do/while(false) lets each check leave with break; a denied permission
                        // exits without any action or callback.
                        do {
                            if (isAllow == false) {
                                break;
                            }
                            // A second click on a waiting font cancels the wait instead of acting
                            // on installState.
                            if (FontDownloadManager.getInstance().isWaiting(font.id)) {
                                FontDownloadManager.getInstance().removeWaiting(font.id);
                                if (callback != null)
                                    callback.onCompleted();
                                break;
                            }
                            // STATE_BUY (0) has no case here, so a font in that state does nothing
                            // on click.
                            switch (font.installState) {
                                /**
                                 * 下载
                                 */
                                case FontInfo.STATE_DOWNLOAD:
                                    // Leftover temp and zip files are deleted so the fresh
                                    // download does not reuse partial data.
                                    if (font.getFontZipTempFile().exists()) {
                                        font.getFontZipTempFile().delete();
                                    }
                                    if (font.getFontZipFile().exists()) {
                                        font.getFontZipFile().delete();
                                    }
                                    checkNetworkAndDownload(context, font, callback);
                                    break;
                                /**
                                 * 使用
                                 */
                                case FontInfo.STATE_CHANGE:
                                // Both a downloaded font and the font already in use go through
                                // the file check before being applied.
                                case FontInfo.STATE_USING:
                                    verifyFontZip(context, font, callback);
                                    break;
                                /**
                                 * 下载中
                                 */
                                case FontInfo.STATE_DOWNLOADING:
                                    // State is set to PAUSE before the callback runs; the next
                                    // click then lands in the STATE_PAUSE case and resumes through
                                    // the network check.
                                    font.installState = FontInfo.STATE_PAUSE;
                                    if (callback != null)
                                        callback.onCompleted();
                                    //暂停
                                    FontDownloadManager.getInstance().pauseDownload(font, true);
                                    break;
                                //暂停后继续下载
                                case FontInfo.STATE_PAUSE:
                                    checkNetworkAndDownload(context, font, callback);
                                    break;

                            }
                        } while(false);
                    }
                }).startRequest();

    }
}
