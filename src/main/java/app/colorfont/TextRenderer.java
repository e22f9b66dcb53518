/*
 * Turns one TextStyle's text into per-character glyph Views or Bitmaps using the loaded colour
 * font package. start waits through ColorHelper.whenReady, then splits the text into up to ten
 * chunks. Each chunk becomes a GlyphImageTask or TextBitmapTask, and all chunks run together on
 * the shared pool. The results are joined in text order and passed to the ColorImageListener:
 * Views go through the main looper, and Bitmaps go on the calling thread.
 */
package app.colorfont;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import app.colorfont2.FontPackage;
import app.colorfont2.TextStyle;
import font.bitmap.GlyphImageTask;
import font.bitmap.TextBitmapTask;
import me.myfont.fonts.common.widget.colorview.view.ColorImageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class TextRenderer {
    private final CharSequence text;
    private ColorImageListener viewListener;
    private TextStyle source;

    private long startTime;

    TextRenderer(ColorImageListener viewListener, TextStyle source) {
        this.viewListener = viewListener;
        this.source = source;
        // Captured once at construction and handed back with the bitmaps in onBitmapsCreated.
        this.text = source.getText();
    }

    void start() {
        // Set before waiting for the font, so the logged time also covers any wait in whenReady.
        startTime = System.currentTimeMillis();
        // A null source or empty text ends here without registering a callback, so the listener is
        // never called.
        if (!hasText()) return;

        ColorHelper.getInstance().whenReady(new ColorReadyListener() {
            @Override
            public void onReady(FontPackage colorScheme) {
                splitAndRender(source.getText(), colorScheme);
            }
        });
    }

    private void splitAndRender(CharSequence text, FontPackage colorScheme) {
        //根据字体长度计算线程数
        int splitThreadCount = text.length() / 8;
        if (splitThreadCount > 10) {
            splitThreadCount = 10;
        } else if (splitThreadCount < 1) {
            splitThreadCount = 1;
        }

        // View state 0 builds glyph Views; every other value builds Bitmaps.
        switch (source.getViewState()) {
            case 0:
                this.renderViews(splitThreadCount, text.toString(), colorScheme);
                break;

            default:
                this.renderBitmaps(splitThreadCount, text.toString(), colorScheme);
                break;
        }
    }


    /**
     * bitmap均匀的分发给各线程
     *
     * @param splitThreadCount 线程个数
     */
    private void renderBitmaps(int splitThreadCount, String text, FontPackage colorScheme) {
        int textLength = text.length();

        //计算每个线程应该处理的字数
        int perThreadSize = textLength / splitThreadCount;

        int startIndex = 0;
        ArrayList<Callable<List<Bitmap>>> tasks = new ArrayList<>(splitThreadCount);

        for (int i = 0; i < splitThreadCount; i++) {
            TextBitmapTask bitmap;

            // The last task runs to textLength, so remainder characters are not dropped.
            if (i == splitThreadCount - 1) {
                //最后一个线程
                bitmap = new TextBitmapTask(text.substring(startIndex, textLength), source.textSize, colorScheme);
            } else {
                //其他线程
                bitmap = new TextBitmapTask(text.substring(startIndex, startIndex + perThreadSize), source.textSize, colorScheme);
            }

            startIndex += perThreadSize;
            tasks.add(bitmap);
        }


        try {
            // invokeAll blocks this thread until every task ends, and the futures keep task order,
            // so joining them keeps the text order.
            List<Future<List<Bitmap>>> futures = ColorHelper.executor().invokeAll(tasks);

            if (viewListener != null) {
                final ArrayList<Bitmap> allBitmaps = new ArrayList<>(textLength);
                for (Future<List<Bitmap>> task : futures) {
                    allBitmaps.addAll(task.get());
                }

                L.i("executeInThreadPoll 执行任务完毕  回调类型bitmap  总字数=" + allBitmaps.size() + "  线程数=" + splitThreadCount + "  耗时：" + (System.currentTimeMillis() - startTime));

                // Called directly on the thread that ran splitAndRender, which is a pool thread or
                // the font loading thread, not the main thread.
                if (viewListener != null && source != null)
                    viewListener.onBitmapsCreated(allBitmaps, this.text);
            }
        } catch (InterruptedException | ExecutionException e) {
            // A failed or interrupted task is only printed, and the listener gets no callback.
            e.printStackTrace();
        }
    }


    /**
     * 均匀的分发给各线程，结果在主线程回调
     *
     * @param splitThreadCount 线程个数
     */
    private void renderViews(int splitThreadCount, String text, FontPackage colorScheme) {
        int textLength = text.length();

        //计算每个线程应该处理的字数
        int perThreadSize = textLength / splitThreadCount;

        int startIndex = 0;
        ArrayList<Callable<List<View>>> tasks = new ArrayList<>(splitThreadCount);

        for (int i = 0; i < splitThreadCount; i++) {
            GlyphImageTask task;

            if (i == splitThreadCount - 1) {
                //最后一个线程
                task = new GlyphImageTask(text.substring(startIndex, textLength), source, colorScheme);
            } else {
                //其他线程
                task = new GlyphImageTask(text.substring(startIndex, startIndex + perThreadSize), source, colorScheme);
            }

            startIndex += perThreadSize;
            tasks.add(task);
        }


        try {
            List<Future<List<View>>> futures = ColorHelper.executor().invokeAll(tasks);

            if (viewListener != null) {
                final ArrayList<View> allViews = new ArrayList<>(textLength);
                for (Future<List<View>> task : futures) {
                    allViews.addAll(task.get());
                }

                L.i("executeInThreadPoll  执行任务完毕  回调类型imageView  总字数=" + allViews.size() + "  线程数=" + splitThreadCount + "  耗时：" + (System.currentTimeMillis() - startTime));

                // Views are handed over on the main looper, since the tasks finish on pool
                // threads.
                J2WHelper.getMainLooper().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (viewListener != null)
                            viewListener.onImageViewsCreated((List) allViews);
                    }
                });
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    private boolean hasText() {
        return source != null && !TextUtils.isEmpty(source.getText());
    }

}
