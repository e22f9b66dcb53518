package app.executor;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.DesUtils;
import app.common.StringUtils;
import app.common.ZipUtils;
import app.datamodel.DataHolders;
import app.datamodel.ParamBeans;
import font.callback.FontStatusCallback;
import app.font.db.FontDatabase;
import font.model2.FontInfo;
import fontconfig.FontPathConfig;
import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.myfont.fonts.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 字体下载管理：下载字体zip到FSTORE_UNZIP_DIR，解压ttf到FSTORE_DIR，状态记录在tb_font。
 * At most MAX_RUNNING downloads run at once; callers queue the rest with addToQueue/markWaiting and
 * the next queued font starts when one ends. Observers are told on the main thread.
 */
public class FontDownloadManager {

    private static final int MAX_RUNNING = 2;
    private static FontDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FontStatusCallback> observers = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadTask> running = new HashMap<>();
    private final LinkedList<FontInfo> queue = new LinkedList<>();
    private final Set<String> waiting = new HashSet<>();
    private final Map<String, Integer> progress = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS).build();

    public static synchronized FontDownloadManager getInstance() {
        if (instance == null) {
            instance = new FontDownloadManager();
        }
        return instance;
    }

    public void addObserver(FontStatusCallback observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(FontStatusCallback observer) {
        observers.remove(observer);
    }

    public synchronized boolean canStartDownload() {
        return running.size() < MAX_RUNNING;
    }

    public synchronized void addToQueue(FontInfo font) {
        if (!queue.contains(font)) queue.add(font);
    }

    public synchronized void markWaiting(String fontId) {
        waiting.add(fontId);
    }

    public synchronized boolean isWaiting(String fontId) {
        return waiting.contains(fontId);
    }

    public synchronized void removeWaiting(String fontId) {
        waiting.remove(fontId);
        for (FontInfo font : queue) {
            if (TextUtils.equals(font.id, fontId)) {
                queue.remove(font);
                break;
            }
        }
    }

    /** True while the font waits in the queue: the app shows it as waiting and a tap takes it off (a running one pauses). */
    public synchronized boolean isDownloading(String fontId) {
        return waiting.contains(fontId);
    }

    public synchronized int getDownloadProgress(String fontId) {
        Integer percent = progress.get(fontId);
        return percent == null ? 0 : percent;
    }

    /**
     * Starts (or resumes, from the bytes already in the temp file) the download of font.downloadpath.
     *
     * @param notify whether observers are told of this download's events
     */
    public synchronized void startDownload(FontInfo font, boolean notify) {
        removeWaiting(font.id);
        if (running.containsKey(font.id)) return;
        DownloadTask task = new DownloadTask(font, notify);
        running.put(font.id, task);
        TaskExecutor.getInstance().execute(task);
    }

    public synchronized void pauseDownload(FontInfo font, boolean notify) {
        DownloadTask task = running.get(font.id);
        if (task != null) {
            task.notify = notify;
            task.stopState = FontInfo.STATE_PAUSE;
        } else {
            removeWaiting(font.id);
            FontDatabase.getInstance().updateInstallState(font.id, FontInfo.STATE_PAUSE);
            if (notify) post(font.id, FontInfo.STATE_PAUSE, 0, null);
        }
    }

    /**
     * Stops the font's download and removes its partial zip, or takes it off the queue; a queued
     * font keeps its partial zip, so one that was paused resumes where it stopped.
     */
    public synchronized void cancelDownload(String fontId) {
        DownloadTask task = running.get(fontId);
        if (task != null) {
            task.stopState = FontInfo.STATE_DOWNLOAD;
        } else {
            removeWaiting(fontId);
            progress.remove(fontId);
            post(fontId, FontInfo.STATE_DOWNLOAD, 0, null);
        }
    }

    /** An imported font needs no download: observers are told it is ready. */
    public void addTask(String fontId, String fontSet) {
        L.i("addTask  imported font " + fontId + " " + fontSet);
        post(fontId, FontInfo.STATE_CHANGE, 100, null);
    }

    /** A font the server gives no download URL (a paid font not bought) stays not downloaded. */
    private void notDownloadable(final FontInfo font) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                font.installState = FontInfo.STATE_DOWNLOAD;
                J2WToast.show(J2WHelper.getInstance().getString(R.string.download_fail));
                for (FontStatusCallback observer : observers) {
                    observer.onDelete(font.id);
                }
            }
        });
    }

    private void post(final String fontId, final int state, final int percent, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FontStatusCallback observer : observers) {
                    if (error != null) {
                        observer.onError(fontId, error);
                    } else if (state == FontInfo.STATE_DOWNLOADING) {
                        observer.onProgress(fontId, percent);
                    } else if (state == FontInfo.STATE_PAUSE) {
                        observer.onPause2(fontId);
                    } else if (state == FontInfo.STATE_DOWNLOAD) {
                        observer.onCancel(fontId);
                    } else {
                        observer.onComplete(fontId);
                    }
                }
            }
        });
    }

    private class DownloadTask implements Runnable {
        final FontInfo font;
        volatile boolean notify;
        /** 0 while running; STATE_PAUSE or STATE_DOWNLOAD (cancel) once asked to stop. */
        volatile int stopState;

        DownloadTask(FontInfo font, boolean notify) {
            this.font = font;
            this.notify = notify;
        }

        @Override
        public void run() {
            FontDatabase db = FontDatabase.getInstance();
            try {
                String url = font.downloadpath;
                // fontZipDownUrl comes DES-encrypted from the API unless the caller decrypted it.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) url = DesUtils.decrypt(url);
                if (TextUtils.isEmpty(url)) {
                    notDownloadable(font);
                    return;
                }
                if (TextUtils.isEmpty(font.path)) font.path = Uri.parse(url).getLastPathSegment();
                font.path = StringUtils.normalizeZipName(font.path);
                font.installState = FontInfo.STATE_DOWNLOADING;
                if (!db.hasFont(font.id)) {
                    font.downloadTime = System.currentTimeMillis();
                    db.insertFont(font, true);
                } else {
                    db.updateInstallState(font.id, FontInfo.STATE_DOWNLOADING);
                }
                report(FontInfo.STATE_DOWNLOADING, getDownloadProgress(font.id), null);
                download(url, db);
                if (stopState == FontInfo.STATE_PAUSE) {
                    font.installState = FontInfo.STATE_PAUSE;
                    db.updateInstallStateAndDownloadSize(font.id, FontInfo.STATE_PAUSE, font.downloadSize);
                    report(FontInfo.STATE_PAUSE, 0, null);
                } else if (stopState == FontInfo.STATE_DOWNLOAD) {
                    font.getFontZipTempFile().delete();
                    font.installState = FontInfo.STATE_DOWNLOAD;
                    font.downloadSize = 0;
                    db.updateInstallStateAndDownloadSize(font.id, FontInfo.STATE_DOWNLOAD, 0);
                    synchronized (FontDownloadManager.this) {
                        progress.remove(font.id);
                    }
                    report(FontInfo.STATE_DOWNLOAD, 0, null);
                } else {
                    File zip = font.getFontZipFile();
                    zip.delete();
                    if (!font.getFontZipTempFile().renameTo(zip)
                            || !ZipUtils.unzipFile(zip.getPath(), FontPathConfig.FSTORE_DIR, true, font.path.replace(".zip", ""))
                            || !new File(font.getFontTTFFilePath()).exists()) {
                        throw new IOException("unzip failed: " + zip);
                    }
                    font.installState = FontInfo.STATE_CHANGE;
                    // Nothing partial is left, and the download count is sent only for downloadSize <= 0.
                    font.downloadSize = 0;
                    font.completetime = System.currentTimeMillis();
                    db.updateFont(font);
                    // the screen that started this shares font and sets its state on progress ticks
                    db.updateInstallStateAndDownloadSize(font.id, FontInfo.STATE_CHANGE, 0);
                    db.updateCompleteTime(font.id, font.completetime);
                    synchronized (FontDownloadManager.this) {
                        progress.remove(font.id);
                    }
                    report(FontInfo.STATE_CHANGE, 100, null);
                    J2WHelper.eventPost(new DataHolders.DataHolder(font));
                    // the font lists reload on ItemParams position 2 with the font id
                    J2WHelper.eventPost(new ParamBeans.ItemParams(2, font.id, null));
                }
            } catch (Exception e) {
                L.e("download font " + font.id + " failed: " + e);
                font.installState = FontInfo.STATE_PAUSE;
                db.updateInstallStateAndDownloadSize(font.id, FontInfo.STATE_PAUSE, font.downloadSize);
                report(0, 0, e.getMessage() == null ? e.toString() : e.getMessage());
            } finally {
                FontInfo next;
                synchronized (FontDownloadManager.this) {
                    running.remove(font.id);
                    next = queue.poll();
                    if (next != null) startDownload(next, true);
                }
            }
        }

        private void download(String url, FontDatabase db) throws IOException {
            File temp = font.getFontZipTempFile();
            temp.getParentFile().mkdirs();
            long done = temp.exists() ? temp.length() : 0;
            Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + done + "-").build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                if (response.code() != 206) done = 0;
                long total = body.contentLength() > 0 ? done + body.contentLength() : -1;
                if (total > 0) font.size = (int) total;
                InputStream in = body.byteStream();
                try (FileOutputStream out = new FileOutputStream(temp, done > 0)) {
                    byte[] buffer = new byte[8 * 1024];
                    int length;
                    int lastPercent = -1;
                    while (stopState == 0 && (length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        done += length;
                        font.downloadSize = (int) done;
                        int percent = total > 0 ? (int) (100 * done / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            synchronized (FontDownloadManager.this) {
                                progress.put(font.id, percent);
                            }
                            db.updateInstallStateAndDownloadSize(font.id, FontInfo.STATE_DOWNLOADING, font.downloadSize);
                            report(FontInfo.STATE_DOWNLOADING, percent, null);
                        }
                    }
                }
            }
        }

        private void report(int state, int percent, String error) {
            if (notify || error != null) post(font.id, state, percent, error);
        }
    }
}
