package app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import j2w.team.common.log.L;

/**
 * Runs the downloads a prepared DownloadBuilder describes, each on its own thread; the builder's
 * progress, success and failure steps run on the main thread.
 */
public class ShareManager {

    /** Told about one download: its url, progress in percent, and outcome. */
    public interface DownloadListener2 {
        void onDownloadSuccess(String url);

        void onDownloadProgress(String url, int progress);

        void onDownloadFailed(String url, String reason);
    }

    private static final ShareManager INSTANCE = new ShareManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** A null builder (prepare() failed) starts nothing. */
    public void start(final DownloadBuilder builder) {
        if (builder == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(builder);
            }
        }, "download").start();
    }

    private void download(final DownloadBuilder builder) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                fail(builder, "HTTP " + connection.getResponseCode());
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(builder.getTargetFile())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                builder.onDownloadProgress(percent);
                            }
                        });
                    }
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    builder.onDownloadSuccess();
                }
            });
        } catch (IOException e) {
            L.e("download " + builder.getUrl() + ": " + e.getMessage());
            builder.getTargetFile().delete();
            fail(builder, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final DownloadBuilder builder, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                builder.onDownloadFailed(reason);
            }
        });
    }
}
