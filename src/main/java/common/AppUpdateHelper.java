package common;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import app.datamodel.ParamBeans;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.common.service.AppUpdateConstants;
import me.myfont.fonts.common.service.UpdateService;
import settingsdata.VersionInfo;

/**
 * Offers a newer version of the app: a dialog whose update button starts UpdateService on the
 * download link. May be called from any thread.
 */
public class AppUpdateHelper {

    /** manual: the user asked, so "already the newest" is said too. */
    public static void showUpdate(final VersionInfo versionInfo, final boolean manual) {
        // The Mine tab's version row shows its new-version badge from this.
        J2WHelper.eventPost(new ParamBeans.FlagParams(versionInfo != null && versionInfo.hasNewVersion()));
        if (versionInfo == null || !versionInfo.hasNewVersion()) {
            if (manual) {
                J2WToast.show("已是最新版本");
            }
            return;
        }
        final FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("发现新版本")
                        .setMessage("有新版本可以更新")
                        .setCancelable(!versionInfo.mustUpdateToNewVersion())
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, UpdateService.class);
                                intent.putExtra(AppUpdateConstants.DOWNLOAD_URL_KEY, versionInfo.downloadUrl);
                                activity.startService(intent);
                            }
                        });
                if (!versionInfo.mustUpdateToNewVersion()) {
                    builder.setNegativeButton("以后再说", null);
                }
                builder.show();
            }
        });
    }
}
