/*
 * Renders text in a HiBoom font style into a bitmap on a background looper thread and shows the
 * result in this view. The first drawText starts a DrawThread, and each request becomes a message
 * to that thread's handler. The thread renders through FontManager, stores the result in the
 * shared bitmap field and posts a done message to ResultHandler. The ready flag and the pending
 * callback change only under the DrawThread's monitor, so requests made before the handler exists
 * wait for onReady.
 */
package me.myfont.fonts.common.widget.hiboomview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import font.hiboom.FontManager;
import j2w.team.common.log.L;

import java.io.File;

public class HiBoomImageView extends ImageView {
    private DrawThread drawThread;
    private ResultHandler resultHandler;
    /**
     * MSG_DRAW asks the draw thread to render; MSG_DRAW_DONE goes back to ResultHandler.
     */
    private static final int MSG_DRAW = 0x121;
    private static final int MSG_DRAW_DONE = 0x122;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Newest requested text; ResultHandler compares each result against it to drop stale ones.
     */
    public String text = "";

    public HiBoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public HiBoomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public HiBoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            // Locking on the thread makes the ready check and the callback swap atomic with run().
            // If the looper is not running yet, the replacement callback, which drops any pending
            // draw request, quits the looper from the draw thread once it is ready.
            synchronized (drawThread) {
                if (drawThread.ready) {
                    drawThread.drawHandler.getLooper().quit();
                } else {
                    drawThread.callback = new RenderCallback() {
                        @Override
                        public void onReady() {
                            Looper.myLooper().quit();
                        }
                    };
                }
            }
            // Clearing the reference makes the next drawText start a fresh thread.
            drawThread = null;
        }
    }

    /**
     * Only the first call starts the draw thread. drawHandler is null until run() creates it, so
     * that request is sent from onReady instead of directly. Later calls post straight to the
     * existing handler, or replace the onReady request while it does not exist yet. The text
     * field records the newest request.
     */
    public void drawText(final String text, final String dlPath, final String tttf) {
        this.text = text;
        if (drawThread == null) {
            drawThread = new DrawThread(new RenderCallback() {
                @Override
                public void onReady() {
                    sendDrawMessage(text, dlPath, tttf);
                }
            });
            // The no-argument Handler binds to the calling thread's looper, so that thread must
            // have one, and it receives all results.
            resultHandler = new ResultHandler();
            drawThread.start();
        } else {
            synchronized (drawThread) {
                if (drawThread.ready) {
                    sendDrawMessage(text, dlPath, tttf);
                } else {
                    drawThread.callback = new RenderCallback() {
                        @Override
                        public void onReady() {
                            sendDrawMessage(text, dlPath, tttf);
                        }
                    };
                }
            }
        }

    }

    private void sendDrawMessage(final String text, final String filesdir, final String tttf){
        // Callers reach this only after run() has set ready, so drawHandler is non-null.
        Message message = drawThread.drawHandler.obtainMessage();
        if (message == null) {
            message = new Message();
        }
        message.what = MSG_DRAW;
        Bundle data = new Bundle();
        // Render width is fixed at 500; the path argument travels under the fontPath key.
        data.putInt("imgWidth", 500);
        data.putString("text", text);
        data.putString("fontPath", filesdir);
        data.putString("style", tttf);
        message.setData(data);
        drawThread.drawHandler.sendMessage(message);
        L.e("font path = " + filesdir + "   stylefile=" +tttf);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DRAW_DONE:
                    Bundle data = msg.getData();
                    // Results for older text are skipped: after drawText("a") then drawText("ab"),
                    // the done message for "a" no longer matches.
                    if (text.equals(data.get("text"))) {
                        if (bitmap != null) {
                            // Shows whatever the draw thread last stored in bitmap, not a bitmap
                            // carried by the message.
                            setImageBitmap(bitmap);
                        }
                    }
                    break;
            }
        }
    }

    public interface RenderCallback {
        void onReady();
    }

    class DrawThread extends Thread {
        /**
         * Assigned in run() before ready is set, so it is non-null whenever ready is true.
         */
        public Handler drawHandler;
        public boolean ready;
        public RenderCallback callback;

        public DrawThread(RenderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Must run before the Handler below is created on this thread.
            Looper.prepare();
            drawHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_DRAW:
                            try {
                                Bundle data = msg.getData();
                                int imgWidth = data.getInt("imgWidth");
                                String fontPath = data.getString("fontPath");
                                String text = data.getString("text");
                                String style = data.getString("style");
                                // The style file is loaded only when FontManager has no font for
                                // it; later requests reuse that font.
                                if (FontManager.getInstance().getFont(style) == null) {
                                    FontManager.getInstance().loadFile(new File(style));
                                }
                                bitmap = FontManager.getInstance().getFont(style).renderText(fontPath, text, imgWidth);
                                // A null render sends no done message, so the view keeps its
                                // previous image.
                                if (bitmap != null) {
                                    Message m = resultHandler.obtainMessage();
                                    if (m == null) m = new Message();
                                    Bundle dt = new Bundle();
                                    dt.putString("text", text);
                                    m.setData(dt);
                                    m.what = MSG_DRAW_DONE;
                                    resultHandler.sendMessage(m);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
            // A callback replaced under this same lock is either run here, on this thread, or
            // replaced before this point.
            synchronized (this) {
                ready = true;
                if (callback != null) {
                    callback.onReady();
                }
            }
            L.e("DrawThread  runing...started.......");
            Looper.loop();
        }


    }
}
