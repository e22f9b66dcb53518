/*
 * Downloads an app update APK from a URL passed in the start intent and then launches the system
 * installer. A start command is accepted only when no download is running. An accepted command
 * prepares the Downloads directory, deletes any previous APK with the same fixed name and posts an
 * ongoing progress notification. It then hands the transfer to a shared worker thread. That thread
 * updates the notification as bytes arrive and, when the count reaches the reported length,
 * cancels it and starts the install. On Android O and later the install first needs the
 * unknown-sources permission, which is handled through dialogs on the current activity and the
 * system settings screen. Every download attempt ends by clearing the busy flag and stopping the
 * service.
 */
package me.myfont.fonts.common.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RemoteViews;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import me.myfont.fonts.R;

public class UpdateService extends Service {

    private static final String LOG_TAG = "UpdateService";
    // notification define
    private static final String CHANNEL_ID = "APP_UPDATE_CHANNEL";

    /**
     * Set to true when a start is accepted and back to false only on an empty URL or in
     * downloadFile's finally block; while it is true, new start commands are refused with a toast.
     */
    private boolean downloading;
    /**
     * Computed once in the constructor; the APK is always written here under one fixed file name.
     */
    private String downloadDir;
    /**
     * The notification view, manager and notification are created by initNotification and used
     * from the worker thread by the progress, error and completion methods. initNotification must
     * therefore run before the download task is submitted.
     */
    private RemoteViews notificationView;
    private NotificationManager notificationManager;
    private Notification notification;

    public UpdateService() {
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Refuses a second start while a transfer is in progress, so two threads never write the
        // same APK file.
        if (downloading) {

            J2WToast.show("下载中，请勿重复下载");
            L.e(LOG_TAG, "current service is running....");
            return super.onStartCommand(intent, flags, startId);
        } else {

            downloading = true;
            // The intent can be null when the service is restarted; that case is treated like an
            // empty URL.
            final String downloadUrl = intent == null ? null : intent.getStringExtra(AppUpdateConstants.DOWNLOAD_URL_KEY);
            if (TextUtils.isEmpty(downloadUrl)) {
                J2WToast.show("download url is empty");
                L.e(LOG_TAG, "download url is empty......");
                // Cleared again here so a later start command with a valid URL is accepted.
                downloading = false;
                return super.onStartCommand(intent, flags, startId);
            }

            // first, check download dir
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
                L.i(LOG_TAG, "create dir:" + dir.getPath());
            }

            // second, remove old file
            final File apkFile = new File(downloadDir, "手迹字体.apk");
            // Removes the APK from any earlier download before the new transfer begins; the output
            // stream below is also opened without append.
            if ((apkFile.exists())) {
                apkFile.delete();
                L.i(LOG_TAG, "delete old file..." + apkFile.getPath());
            }

            // start download
            initNotification();
            // The blocking network transfer runs on the shared work executor, so onStartCommand
            // returns at once on the main thread.
            J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    downloadFile(downloadUrl, apkFile);
                }
            });
            J2WToast.show("开始下载安装包");
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Runs on the worker thread. Every return and every thrown exception passes through the
     * finally block, which closes the streams, clears downloading and stops the service.
     */
    private void downloadFile(String downloadUrl, File apkFile) {

        OkHttpClient networkUtil = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS).build();

        // The range header asks for the whole file starting at byte zero.
        Request request = new Request.Builder().url(downloadUrl).header("User-Agent", "PacificHttpClient").header("RANGE", "bytes=0-").build();

        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buffer = null;
        ResponseBody body = null;
        try {
            Response response = networkUtil.newCall(request).execute();
            // For a non-2xx response, the response is closed and the user sees a toast and an
            // error notification.
            if (!response.isSuccessful()) {
                closeQuietly(response);
                J2WToast.show("下载失败");
                notifyDownloadError("下载失败");
                return;
            }
            body = response.body();
            if (body == null) {
                J2WToast.show("文件不存在");
                notifyDownloadError("文件不存在");
                return;
            }

            long totalLength = body.contentLength();
            L.i(LOG_TAG, "startDownload....... content length:" + totalLength);
            // OkHttp reports -1 when the length is unknown, so an unknown size is rejected just
            // like an empty one; the progress maths and the completion check both depend on a
            // known total.
            if (totalLength <= 0) {
                J2WToast.show("文件大小为0");
                notifyDownloadError("文件大小为0");
                return;
            }

            long tempIncrement = 0;
            // A progress update is posted about every 2% of the file. For 5,000,000 bytes the
            // threshold is 100,000. For a body shorter than 50 bytes it is 0, so every read posts
            // an update.
            long thresholdByteLength = totalLength / 50;
            long countTotal = 0;
            is = body.byteStream();
            is = new BufferedInputStream(is);
            fos = new FileOutputStream(apkFile, false);
            buffer = new byte[10 * 1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
                tempIncrement += length;
                countTotal += length;
                // Example: after 1,000,000 of 5,000,000 bytes, the progress shown is 100 *
                // 1,000,000 / 5,000,000 = 20. The multiply happens in long arithmetic before the
                // cast, so large files do not overflow.
                if (tempIncrement >= thresholdByteLength) {
                    tempIncrement = 0;
                    updateProgress((int) (100 * countTotal / totalLength));
                }
                // Completion fires only when the byte count equals the reported length exactly; if
                // the stream ends early, the loop exits without this call.
                if (countTotal == totalLength) {
                    notifyDownloadComplete(apkFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyDownloadError(e.getMessage());
        } finally {
            if (is != null) {
                closeQuietly(is);
            }
            if (fos != null) {
                closeQuietly(fos);
            }
            if (buffer != null) {
                closeQuietly(fos);
            }
            if (body != null) {
                closeQuietly(body);
            }
            // Cleared on every path, so a new start command can retry after a success or a
            // failure.
            downloading = false;
            stopSelf();
        }
    }

    /**
     * Accepts null and logs any IOException from close instead of passing it on.
     */
    private void closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the text and the bar in the shared RemoteViews, then reposts under id 0, which
     * replaces the existing notification instead of adding a new one.
     */
    private void updateProgress(int progress) {
        L.i(LOG_TAG, "updateNotifyDownloading......." + "progress:" + progress);
        // update notify view
        notificationView.setTextViewText(R.id.tv_tips, "下载中 " + progress + "%");
        notificationView.setProgressBar(R.id.pb_progress, 100, progress, false);
        if (notificationManager != null) {
            notificationManager.notify(0, notification);
        }
    }

    private void notifyDownloadComplete(File file) {
        L.i(LOG_TAG, "updateNotifyComplete.......");
        // Removes the progress notification before handing the file to the installer.
        notificationManager.cancel(0);
        // install apk
        openApk(file);
    }

    private void notifyDownloadError(String message) {
        L.e(LOG_TAG, "updateNotifyError......." + message);
        // update notify view
        notificationView.setTextViewText(R.id.tv_tips, "下载失败：" + message);
        // Clearing the ongoing flag lets the user swipe the failed notification away; the bar
        // keeps its last value.
        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
        if (notificationManager != null) {
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Builds the custom layout with a 0–100 bar at zero and an ongoing, non-auto-cancel
     * notification on CHANNEL_ID, then posts it under id 0.
     */
    private void initNotification() {
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_app_update);

        notificationView.setTextViewText(R.id.tv_tips, "下载中");
        notificationView.setProgressBar(R.id.pb_progress, 100, 0, false);

        notification = new NotificationCompat.Builder(getBaseContext(), CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(false).setOngoing(true)
                .setDefaults(4).setContent(notificationView).setWhen(System.currentTimeMillis()).build();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later, a notification on a channel that has not been created is not
        // shown, so the channel is registered before the first post. It uses low importance with
        // lights and vibration off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getPackageName(), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("下载");
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        if (notificationManager != null) {
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Called from the worker thread after a complete download. On Android O and later it installs
     * only when unknown-source installs are allowed. Otherwise it asks the user through a dialog
     * on the current activity. Older versions install directly.
     */
    private void openApk(final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            L.i(LOG_TAG, "openFile...... Height android version, check install permission:" + canInstall);
            if (canInstall) {
                // could install apk
                installPackage(file);
            } else {
                // has no install apk permission, please request
                L.i(LOG_TAG, "openFile...... show install tips dialog");
                // With no current activity, no dialog is shown and the APK simply stays in the
                // Downloads directory.
                final FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
                if (activity != null) {
                    // Dialogs must be built on the UI thread, and this code runs on the download
                    // worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(activity).setTitle("安装提示").setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                                    .setNegativeButton("手动安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The manual route shows the file path and a button
                                            // that opens its directory.
                                            showInstallPermissionDialog(activity, file);
                                            dialog.cancel();
                                        }
                                        // 打开未知来源设置页面
                                    }).setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The other route sends the user to the system setting for
                                    // unknown sources.
                                    requestInstallPermission(file);
                                    dialog.cancel();
                                }
                            }).show();
                        }
                    });
                }
            }
        } else {
            // low android version
            L.i(LOG_TAG, "openFile...... low android version");
            installPackage(file);
        }
    }


    /**
     * Registers a one-shot lifecycle callback and then opens the unknown-sources settings screen.
     * When the user comes back and any activity resumes, the permission is checked again. If
     * granted, the APK is installed; if not, the manual-install dialog is shown. The callback must
     * be registered before the settings screen opens, or that resume would be missed.
     */
    private void requestInstallPermission(final File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
            if (activity != null) {
                final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        L.i(LOG_TAG, "ActivityLifecycleCallbacks.......onActivityResumed");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean canInstall = getPackageManager().canRequestPackageInstalls();
                            if (canInstall) {
                                // has install apk permission, install package
                                installPackage(file);
                            } else {
                                // has no install apk permission, please request
                                showInstallPermissionDialog(activity, file);
                            }
                        }
                        // Unregistering inside the first resume keeps the check from repeating on
                        // every later resume.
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
                Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                activity.startActivityForResult(i, 997);
            }
        }
    }

    /**
     * Must be called on the UI thread; both callers are a dialog click handler and an activity
     * resume callback.
     */
    private void showInstallPermissionDialog(final Activity activity, final File file) {
        new AlertDialog.Builder(activity).setTitle("安装提示")
                .setMessage("未打开未知来源权限，请手动安装，安装包位置：\n" + file.getPath())
                .setPositiveButton("打开目录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDirectory(file);
                    }
                }).show();
    }

    /**
     * Asks any app to view the APK's parent directory with a wildcard type; if no app can handle
     * it, the exception is logged and nothing happens.
     */
    private void openDirectory(File file) {
        File targetFile;
        targetFile = file.getParentFile();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getApkUri(intent, targetFile), "*/*");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or missing file. If starting the installer throws, it retries the
     * same view intent with a wildcard MIME type.
     */
    private void installPackage(File file) {
        L.i(LOG_TAG, "requestInstallPackage...... file path:" + (file == null ? null : file.getPath()));

        try {
            if (file != null && file.exists()) {
                Intent intent = new Intent();
                Uri fileUri = getApkUri(intent, file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            Uri fileUri = getApkUri(intent, file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(fileUri, "*/*");
            startActivity(intent);
        }
    }

    /**
     * On Android N and later, it returns a content URI from the app's FileProvider, whose
     * authority is the package name plus ".provider". It also adds the read grant to the given
     * intent, which is why the caller passes it in. Earlier versions use a plain file URI.
     */
    private Uri getApkUri(Intent intent, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
