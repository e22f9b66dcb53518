/*
 * Applies a font through the system by making sure its font package is installed, then opening the
 * system font settings. The public entry points forward to installAndApplyFont, which derives the
 * package name from the TTF file's key and checks whether that package is installed. If it is
 * installed, the code opens either the general settings screen or a flipfont list activity, and
 * shows a hint toast when that activity cannot be started. If it is not installed, a dialog asks
 * the user to confirm. The apk is then built on a worker thread, and the UI thread closes the
 * loading view and hands the apk to the system installer. getInstallUri builds the apk Uri for
 * both installer paths. openFontPackage does similar work, but its package and apk names come from
 * the zip name in path.
 */
package font.apply;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import app.common.AppInfoUtils;

import fontconfig.FontPathConfig;

import fontfactory.apk.AssetUtils;
import fontfactory.apk.FontApkBuilder;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

/**
 * Applies a font system-wide by building a font package apk from its TTF, installing it, then
 * opening the system font settings.
 */
public class FontApplyHelper {

    /**
     * Same as applyFontWithOption with isHTC false.
     */
    public static void applyFont(Context context, FontInfo font) {
        applyFontWithOption(context, font, false);
    }

    /**
     * isHTC only matters once the package is installed: true opens the general settings screen,
     * false targets the flipfont list activity.
     */
    public static void applyFontWithOption(Context context, FontInfo font, boolean isHTC) {
        installAndApplyFont(context, font,isHTC);
    }

    /**
     * The package name here is the prefix plus the zip base name, with no "a" and no file key, and
     * the apk sits in FSTORE_DIR under that base name.
     */
    private static void openFontPackage(Context context, FontInfo font, boolean isHTC) {
        //先得安装apk
        String fileName = font.path;
        // Example: path "abc.zip" gives "abc". A path without ".zip" makes indexOf return -1, so
        // substring throws StringIndexOutOfBoundsException.
        String baseFontName = fileName.substring(0, fileName.indexOf(".zip"));
        // With "abc" the apk path is FSTORE_DIR + "/abc.apk".
        final String apkPath=FontPathConfig.FSTORE_DIR + "/" + baseFontName + ".apk";

        // Three cases: installed with isHTC opens the general settings and returns; installed
        // without isHTC falls through to the try block; not installed opens the installer and
        // returns without opening settings.
        if(AppInfoUtils.isPackageInstalled("com.monotype.android.font."+baseFontName)){
            if (isHTC) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                return;
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The intent is passed in so getInstallUri can add the read grant on API 24 and above
            // before the Uri is set.
            intent.setDataAndType(getInstallUri(intent, new File(apkPath)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);

            return;
        }

        try {
            // The "/" action is placeholder text that setAction replaces below; the explicit
            // component alone decides which activity starts.
            Intent fontIntent = new Intent("/");
            fontIntent.setComponent(new ComponentName(
                    "com.android.settings",
                    "com.android.settings.flipfont.FontListProgressActivity"));
            fontIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fontIntent.setAction("android.intent.action.VIEW");
            context.startActivity(fontIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the settings activity cannot be started, for example an
            // ActivityNotFoundException on devices without that activity.
            J2WToast.show(J2WHelper.getInstance().getString(R.string.str_htc_fontsettip));
        }
    }

    /**
     * Has a side effect on the given intent: on API 24+ it adds FLAG_GRANT_READ_URI_PERMISSION, so
     * the installer can read the content Uri. Before API 24 a plain file Uri is used and the
     * intent is left unchanged.
     */
    private static Uri getInstallUri(Intent intent, File apkPath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the app's package name plus ".provider", for example "x.y" becomes
            // "x.y.provider". FileProvider throws IllegalArgumentException if the file is not
            // under a path that this provider shares. On API 24+ a file Uri sent to another app
            // would throw FileUriExposedException instead.
            uri = FileProvider.getUriForFile(J2WHelper.getInstance(), J2WHelper.getInstance().getPackageName() + ".provider", apkPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkPath);
        }
        return uri;
    }


    /**
     * 安装字体对应的apk包并应用字体
     * 如果字体包已安装则直接应用，否则先安装字体包
     *
     * @param context 上下文
     * @param font 字体信息
     * @param isHTC 是否为HTC设备
     */
    private static void installAndApplyFont(Context context, FontInfo font, boolean isHTC) {
        // Installation is detected by package name: the prefix, then "a", then
        // AssetUtils.getFileKey of the TTF file. A package built for this font must carry the same
        // name to be found.
        String fontPackageName = "com.monotype.android.font.a" + AssetUtils.getFileKey(new File(font.getFontTTFFilePath()));
        // The check runs each time, so a package installed through an earlier dialog is found
        // directly on the next call.
        if (AppInfoUtils.isPackageInstalled(fontPackageName)) {
            // isHTC only opens the general settings screen. Otherwise a specific settings activity
            // is targeted; if it is missing, startActivity throws and a hint toast is shown.
            if (isHTC) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                try {
                    Intent fontIntent = new Intent("/");
                    fontIntent.setComponent(new ComponentName(
                            "com.android.settings",
                            "com.android.settings.flipfont.FontListProgressActivity"));
                    // NEW_TASK allows starting from a context that may not be an activity.
                    fontIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fontIntent.setAction("android.intent.action.VIEW");
                    context.startActivity(fontIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    J2WToast.show(J2WHelper.getInstance().getString(R.string.str_htc_fontsettip));
                }
            }
        } else {
            // Only the positive button starts work. Cancel and neutral have empty handlers, so
            // declining leaves the font unapplied.
            ColorSimpleDialogFragment.newBuilder().setTitleText("提示")
                    .setMessageText("需要安装字体包才能换字，是否现在安装？").setPositiveText("现在安装").setNegativeTextRes(R.string.str_cancel)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            ((J2WABActivity) context).loading("正在处理...", true);
                            // Here context must be a J2WABActivity, because of the loading casts
                            // and runOnUiThread. The build runs on a worker thread, and both
                            // outcomes close the loading view on the UI thread.
                            J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The build writes the apk to getFontAPKFilePath, the same
                                    // path that launchApkInstaller later receives. That way the
                                    // installer opens exactly the file just built.
                                    try {
                                        // fontSet + "" passes "null" when fontSet is null.
                                        FontApkBuilder.buildFontPackage(J2WHelper.getInstance(), font.getFontTTFFilePath(), font.fontSet + "", new File(font.getFontAPKFilePath()));

                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((J2WABActivity) context).loadingClose();

                                                // Runs after loadingClose, so the loading view is
                                                // gone before the installer screen appears.
                                                launchApkInstaller(context, new File(font.getFontAPKFilePath()));
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any build failure is shown as the phone not supporting
                                        // imported fonts for system change.
                                        e.printStackTrace();
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((J2WABActivity) context).loadingClose();
                                                // An information dialog whose button handlers all do
                                                // nothing; it only reports the failure.
                                                ColorSimpleDialogFragment.newBuilder().setTitleText("提示")
                                                        .setMessageText("您的手机暂不支持使用外部导入的字体进行系统换字。").setPositiveTextRes(R.string.str_ok)
                                                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                                            @Override
                                                            public void onPositiveButtonClick(int requestCode) {
                                                            }

                                                            @Override
                                                            public void onNegativeButtonClick(int requestCode) {
                                                            }

                                                            @Override
                                                            public void onNeutralButtonClick(int requestCode) {
                                                            }
                                                        }).setRequestCode(0)
                                                        .showAllowingStateLoss();
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {


                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    }).setRequestCode(0)
                    .showAllowingStateLoss();

        }
    }

    //打开apk安装界面
    private static void launchApkInstaller(Context context, File apkFile) {
        // Both installer intents carry FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start
        // them.
        try {
            // If the file is missing, nothing happens and no message is shown.
            if (apkFile != null && apkFile.exists()) {
                // Logs the file name at error level; it is a trace, not a failure.
                L.e("OpenFile=" + apkFile.getName());

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(getInstallUri(intent, apkFile), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(getInstallUri(i, apkFile), "*/*");
            context.startActivity(i);
        }
    }

}
