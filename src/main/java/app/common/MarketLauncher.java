package app.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.download.DownloadBuilder;
import app.download.ShareManager;
import j2w.team.mvp.presenter.J2WHelper;

/**
 * Opens other apps: a companion app (or downloads it) and the market page of this one.
 */
public class MarketLauncher {

    /** Opens packageName when installed; otherwise downloads its apk from apkUrl into Download/ and opens the installer. */
    public static void submitTask(String packageName, String apkUrl) {
        if (AppPackageUtil.isPackageInstalled(packageName) && AppPackageUtil.launchPackage(packageName)) {
            return;
        }
        ShareManager.getInstance().start(new DownloadBuilder().setUrl(apkUrl).setDestDirName(Environment.DIRECTORY_DOWNLOADS)
                .setMimeType("application/vnd.android.package-archive")
                .setShowNotification(true).setOpenWhenDone(true).prepare());
    }

    /** The market page of this app, to rate it. */
    public static void rateCurrentApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + J2WHelper.getInstance().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            J2WHelper.getInstance().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            j2w.team.modules.toast.J2WToast.show("没有找到应用市场");
        }
    }
}
