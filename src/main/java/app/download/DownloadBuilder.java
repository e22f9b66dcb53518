/*
 * Gathers the settings for one file download through chained setters. prepare() then turns them
 * into a file name, a MIME type, a storage directory and a target path, and can post an ongoing
 * progress notification. After that, the package-private onDownloadProgress, onDownloadSuccess and
 * onDownloadFailed callbacks update that notification under id 0 and forward events to the
 * optional listener. When openWhenDone is set, a successful download goes to the installer. On
 * Android 8.0+ that path first checks the unknown-sources permission, and if it is missing it goes
 * through dialogs or the system settings screen.
 */
package app.download;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.data.AppConstants;
import j2w.team.common.log.L;
import j2w.team.common.utils.AppUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.util.Random;

import me.myfont.fonts.R;

public class DownloadBuilder {
    /**
     * 下载的链接地址
     */
    private String url;
    /**
     * 保存的文件名
     */
    private String fileName;
    /**
     * 文件的mimetype
     */
    private String mimeType;
    /**
     * 文件保存的目录
     */
    private File directory;
    /**
     * 下载文件保存的完整路径
     */
    private File targetFile;
    /**
     * 下载的状态监听器
     */
    private ShareManager.DownloadListener2 listener;
    /**
     * 是否显示通知栏进度
     */
    private boolean showNotification;
    /**
     * 保存目录名（相对于存储根目录）
     */
    private String destDirName;
    /**
     * 下载完成后是否自动打开autoOpen
     */
    private boolean openWhenDone;

    /**
     * 上次通知栏进度
     */
    private int lastProgress = 0;

    /**
     * update channel id, Can not modify it willy
     */
    private static final String UPDATE_CHANNEL_ID = "APP_UPDATE_CHANNEL";
    /**
     * These three fields are only built by initNotification when showNotification is true.
     * Otherwise they stay null, which is why every callback checks showNotification before
     * touching them.
     */
    private RemoteViews remoteViews;
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * destDirName gets a default here, so setDestDirName is only needed to override it.
     */
    public DownloadBuilder() {
        this.destDirName = AppConstants.DOWNLOAD_DIR_NAME;
    }

    /**
     * Clears notification id 0 first and then reports to the listener. After that it either hands
     * targetFile to the open/install flow or shows a toast. The toast appears even when a listener
     * is set, as long as openWhenDone is false.
     */
    void onDownloadSuccess() {
        if (showNotification) {
            notificationManager.cancel(0);
        }
        if (listener != null) {
            listener.onDownloadSuccess(url);
        }
        if (openWhenDone) {
            openFile(targetFile);
        } else {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.download_success));
        }
    }

    /**
     * 通知栏的进度更新，进度为偶数且有变化时才更新
     *
     * @param currentProgress 当前进度（0-100）
     */
    void onDownloadProgress(int currentProgress) {
        // Requires prepare() to have run, since remoteViews is only created there.
        if (showNotification) {
            // lastProgress starts at 0, so a first report of 0 changes nothing. Reports of 1 and 3
            // are skipped as odd. A report of 2 refreshes the view, and a repeated 2 is skipped.
            // That allows at most about 50 redraws for 0..100, while the listener below still
            // receives every value.
            if (currentProgress % 2 == 0 && lastProgress != currentProgress) {
                lastProgress = currentProgress;
                remoteViews.setTextViewText(R.id.tv_tips, "下载中 " + currentProgress + "%");
                remoteViews.setProgressBar(R.id.pb_progress, 100, currentProgress, false);
                if (notificationManager != null) {
                    // Reposts the same notification id 0, which replaces the existing entry
                    // instead of adding a new one.
                    notificationManager.notify(0, notification);
                }
            }
        }

        if (listener != null) {
            listener.onDownloadProgress(url, currentProgress);
        }
    }

    void onDownloadFailed(String reason) {
        if (showNotification) {
            remoteViews.setTextViewText(R.id.tv_tips, "下载失败：" + reason);
            if (notificationManager != null) {
                // Clearing the ongoing flag lets the user swipe the failed notification away, and
                // auto-cancel removes it when tapped.
                notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(0, notification);
            }
        }

        // The failure toast appears only when no listener is set, unlike the success toast.
        if (listener != null) {
            listener.onDownloadFailed(url, reason);
        } else {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.download_fail));
        }
    }

    /**
     * Setters return this for chaining. prepare() reads the values, so they must be set before it
     * is called.
     */
    public DownloadBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownloadBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 获取目标文件file
     *
     * @return such as"/mnt/sdcard/path/apk/file.apk"
     */
    public File getTargetFile() {
        // Stays null until prepare() has succeeded.
        return targetFile;
    }

    public DownloadBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadBuilder setListener(ShareManager.DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setDestDirName(String destDirName) {
        this.destDirName = destDirName;
        return this;
    }

    public DownloadBuilder setOpenWhenDone(boolean openWhenDone) {
        this.openWhenDone = openWhenDone;
        return this;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public ShareManager.DownloadListener2 getListener() {
        return listener;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getDestDirName() {
        return destDirName;
    }

    public boolean isOpenWhenDone() {
        return openWhenDone;
    }

    /**
     * Holds the last even percentage pushed to the notification. It stays 0 when notifications are
     * off.
     */
    public int getLastProgress() {
        return lastProgress;
    }

    /**
     * 预处理：初始化目录、文件（创建目标文件）
     *
     * @return 当前对象；url为空或目录创建失败时返回null
     */
    public DownloadBuilder prepare() {
        L.tag("DownloadBuild");
        L.i("*************  请求下载 url：" + url);

        // Gives null instead of throwing, so callers must check the return value before chaining.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The file name is resolved before the MIME type because resolveMimeType reads the
        // fileName field. For example, a URL whose path is /dl/a.APK gives fileName "a.APK",
        // extension "apk" and the Android package-archive type.
        fileName = TextUtils.isEmpty(fileName) ? fileNameFromUrl(url) : fileName;
        mimeType = resolveMimeType(mimeType);

        // Uses the external storage root when the SD card check passes and the app cache directory
        // otherwise. Both are joined with destDirName.
        if (AppUtils.isSDCardAvailable()) {
            directory = new File(Environment.getExternalStorageDirectory(), destDirName);
        } else {
            // Get internal cache dir
            directory = new File(J2WHelper.getInstance().getApplicationContext().getCacheDir(), destDirName);
        }

        // An existing directory is reused. If mkdirs fails, a toast is shown and null is returned,
        // so targetFile stays unset.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                J2WToast.show(J2WHelper.getInstance().getString(R.string.make_dir_fail));
                return null;
            }
        }

        // Only a File path is built here; this method writes nothing to disk.
        targetFile = new File(directory, fileName);

        // 创建通知显示通知栏进度
        initNotification();
        return this;
    }

    /**
     * 初始化通知栏进度
     */
    private void initNotification() {
        // This guard makes setup run at most once per instance. A second prepare() reuses the
        // notification built the first time.
        if (notificationManager != null || !showNotification) {
            return;
        }

        // The custom layout's tv_tips and pb_progress views are the ones the progress and failure
        // callbacks rewrite later.
        remoteViews = new RemoteViews(getAppPackageName(), R.layout.notification_app_update);
        remoteViews.setTextViewText(R.id.tv_tips, "下载中");
        remoteViews.setProgressBar(R.id.pb_progress, 100, 0, false);

        // Ongoing with auto-cancel off, so the user cannot dismiss the entry while the download
        // runs.
        notification = new NotificationCompat.Builder(getAppContext(), UPDATE_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(4)
                .setContent(remoteViews)
                .setWhen(System.currentTimeMillis())
                .build();

        notificationManager = (NotificationManager) getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0+ a notification must belong to an existing channel, so the channel is
        // registered before the first notify. Its name is the package name, and it uses low
        // importance with no lights or vibration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(UPDATE_CHANNEL_ID, getAppPackageName(), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("下载");
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            // Posts the initial 0% state under id 0, the same id the other callbacks update and
            // cancel.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * The J2WHelper instance acts as the Context for notifications, package queries and starting
     * activities.
     */
    private Context getAppContext() {
        return J2WHelper.getInstance();
    }

    private String getAppPackageName() {
        return J2WHelper.getInstance().getPackageName();
    }

    /**
     * Keeps only the URL path's last segment, so query strings are dropped. A path of /dl/font.apk
     * gives "font.apk". A path of /dl/ leaves an empty segment, which is replaced by the decimal
     * text of a random long.
     */
    private String fileNameFromUrl(String url) {
        String fileName;
        if (TextUtils.isEmpty(url)) {
            fileName = String.valueOf(new Random().nextLong());
        } else {
            fileName = Uri.parse(url).getPath();
            if (!TextUtils.isEmpty(fileName) && fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(new Random().nextLong());
            }
        }
        return fileName;
    }

    private void openFile(final File file) {
        // On API 26+ the app must be allowed to request package installs. If it is, the install
        // starts at once. If not, a dialog offers manual install or the settings screen. When no
        // current activity exists, nothing is shown.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean hasInstallPerission = getAppContext().getPackageManager().canRequestPackageInstalls();
            L.i("openFile...... Height android version, check install permission:" + hasInstallPerission);
            if (hasInstallPerission) {
                installApk(file);
            } else {
                L.i("openFile...... show install tips dialog");
                final FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
                if (activity != null) {
                    // Dialogs must be built on the UI thread, and runOnUiThread lets openFile
                    // itself be called from any thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(activity).setTitle("安装提示")
                                    .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                                    .setNegativeButton("手动安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "手动安装" shows the file location, while "去开启" opens
                                            // the unknown-sources settings page.
                                            showManualInstallDialog(activity, file);
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestInstallPermission(file);
                                            dialog.cancel();
                                        }
                                    }).show();
                        }
                    });
                }
            }
        } else {
            L.i("openFile...... low android version");
            installApk(file);
        }
    }

    /**
     * Shows the file's full path. The positive button opens the parent directory in whatever app
     * handles it.
     */
    private void showManualInstallDialog(Activity activity, final File file) {
        new AlertDialog.Builder(activity).setTitle("安装提示")
                .setMessage("未打开未知来源权限，请手动安装，安装包位置：\n" + file.getPath())
                .setPositiveButton("打开目录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFileManager(file);
                    }
                }).show();
    }

    private void openFileManager(final File file) {
        // Views the containing directory with a wildcard type. If no app handles it or the URI
        // cannot be built, the exception is only printed.
        File destFile = file.getParentFile();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getUriForFile(intent, destFile);
        intent.setDataAndType(uri, "*/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed because the activity is started from an application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            J2WHelper.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle callback is registered before the settings screen is launched, so the app's
     * next resume, normally the return from settings, is observed.
     */
    private void requestInstallPermission(final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
            if (activity != null) {
                // 从设置页返回后再检查权限，并注销自身
                Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        L.i("ActivityLifecycleCallbacks.......onActivityResumed");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean hasInstallPermission = getAppContext().getPackageManager().canRequestPackageInstalls();
                            if (hasInstallPermission) {
                                installApk(file);
                            } else {
                                showManualInstallDialog(activity, file);
                            }
                        }
                        J2WHelper.getInstance().unregisterActivityLifecycleCallbacks(this);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                };
                J2WHelper.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // Any follow-up comes from the resume callback above, not from an activity result
                // for this request code.
                activity.startActivityForResult(intent, 997);
            }
        }
    }

    private void installApk(final File file) {
        // A null or missing file only produces this log line, and nothing is opened.
        L.i("requestInstallPackage...... file path:" + (file == null ? null : file.getPath()));

        if (file != null) {
            try {
                if (file.exists()) {
                    Intent apkIntent = new Intent();
                    Uri uri = getUriForFile(apkIntent, file);

                    apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    apkIntent.setAction(Intent.ACTION_VIEW);
                    // Uses the MIME type resolved in prepare(), so a non-APK download opens in a
                    // matching viewer rather than the installer.
                    apkIntent.setDataAndType(uri, mimeType);

                    J2WHelper.getInstance().startActivity(apkIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // 无法按安装包打开时，按任意类型打开
                try {
                    Intent apkIntent = new Intent();
                    Uri uri = getUriForFile(apkIntent, file);

                    apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    apkIntent.setAction(Intent.ACTION_VIEW);
                    apkIntent.setDataAndType(uri, "*/*");

                    J2WHelper.getInstance().startActivity(apkIntent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private Uri getUriForFile(Intent apkIntent, File file) {
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(J2WHelper.getInstance(),
                    J2WHelper.getInstance().getPackageName() + ".provider",
                    file);
            apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private String resolveMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            String extension = "";
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            }
            switch (extension) {
                case "pdf":
                    mimeType = "application/pdf";
                    break;
                case "jpg":
                case "gif":
                case "png":
                case "jpeg":
                case "bmp":
                    mimeType = "image/*";
                    break;
                case "3gp":
                case "mp4":
                    mimeType = "video/*";
                    break;
                case "mp3":
                case "m4a":
                case "wav":
                case "ogg":
                case "mid":
                case "xmf":
                    mimeType = "audio/*";
                    break;
                case "apk":
                    mimeType = "application/vnd.android.package-archive";
                    break;
                default:
                    mimeType = "*/*";
                    break;
            }
        }
        return mimeType;
    }
}
