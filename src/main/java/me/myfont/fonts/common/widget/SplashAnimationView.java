/*
 * Plays a one-off animation of falling petals on a transparent surface. startAnimation starts a
 * background thread that decodes the given drawable resources, gives each one a random scale, and
 * for three seconds redraws all petals moving, spinning and then fading. The volatile running flag
 * is shared between the UI thread and the drawing thread. stopAnimation clears that flag and waits
 * for the thread, and surfaceDestroyed calls it so drawing stops with the surface.
 */
package me.myfont.fonts.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.common.CommonUtils;

import j2w.team.common.log.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashAnimationView extends SurfaceView implements SurfaceHolder.Callback {

    private PetalThread petalThread;
    private List<Integer> petalResources;

    public SplashAnimationView(Context context) {
        this(context, null);
    }

    public SplashAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSurface();
    }

    private void initSurface() {
        getHolder().addCallback(this);
        setFocusable(true);
    }


    /**
     * Must be set before startAnimation; the list itself is kept, not copied, and is read on the
     * drawing thread.
     */
    public void setPetalResource(List<Integer> ids) {
        petalResources = ids;
    }

    /**
     * tells thread to keep running
     */
    public void startAnimation() {
        // With no resources there is nothing to draw, so no thread is started.
        if (petalResources == null || petalResources.isEmpty()) {

            return;
        }

        SurfaceHolder ourHolder = getHolder();
        // Placing the surface above the window with a translucent format lets cleared pixels show
        // the content beneath.
        setZOrderOnTop(true);
        ourHolder.setFormat(PixelFormat.TRANSLUCENT);
        petalThread = new PetalThread(ourHolder, petalResources);
        petalThread.running = true;
        petalThread.start();
    }


    public void stopAnimation() {
        if (petalThread != null) {
            petalThread.running = false;
            try {
                // Blocks the caller until the current frame finishes and run returns.
                petalThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopAnimation();
    }

    /**
     * State for one frame, shared by all petals; each petal scales it differently in drawPetal.
     */
    private class PetalInfo {
        int x;
        int y;
        int angle;
        float alpha;

        PetalInfo(int x, int y, int angle, float alpha) {
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.alpha = alpha;
        }

        @Override
        public String toString() {
            return "PetalInfo{" + "x=" + x + ", y=" + y + ", angle=" + angle + ", alpha=" + alpha + '}';
        }
    }

    private class PetalThread extends Thread {
        private final SurfaceHolder holder;
        private volatile boolean running;
        // 控制动画时间，总的动画时间
        private float durationMs = 3000;
        private List<Integer> resourceIds;
        // 下落和倾斜的距离
        private int offsetY;
        private int offsetX;
        private final Random random = new Random();
        private float[] petalScales;
        private List<Bitmap> petalBitmaps = new ArrayList<>();
        private Paint paint = new Paint();

        private PetalThread(SurfaceHolder holder, List<Integer> resources) {
            this.holder = holder;
            this.resourceIds = resources;
        }


        @Override
        public void run() {
            L.i("run......");
            // Bitmaps are decoded on this thread, so the UI thread is not blocked.
            loadPetals();
            long startTime = System.currentTimeMillis();
            long currentTime = System.currentTimeMillis();
            offsetY = CommonUtils.getScreenHeight();
            offsetX = CommonUtils.getScreenWidth();

            final PetalInfo info = new PetalInfo(0, 0, 0, 1.0f);

            try {
                while ((currentTime - startTime) < durationMs && running) {
                    long elapsedTime = (currentTime - startTime);
                    // Progress from 0 to just under 1, from which every frame value is derived.
                    float percent = elapsedTime / durationMs;
                    info.x = (int) (offsetX * (percent));
                    info.y = (int) (offsetY * (percent));
                    // Two full turns over the whole run.
                    info.angle = (int) (720 * percent);
                    // Alpha stays at 1 for the first half, then falls linearly to 0. Example: at
                    // percent 0.75, 2 - 1.5 = 0.5.
                    info.alpha = (percent < 0.5f ? 1.0f : (2 - percent * 2));
                    drawFrame(info);
                    currentTime = System.currentTimeMillis();
                    // Sleeping about 10 ms between frames stops the loop from spinning as fast as
                    // the surface allows.
                    SystemClock.sleep(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private void loadPetals() {
            petalBitmaps.clear();
            for (Integer id : resourceIds) {
                petalBitmaps.add(BitmapFactory.decodeResource(getResources(), id));
            }
            //生成随机比例系数
            randomizeScales();
        }


        private void randomizeScales() {
            petalScales = new float[petalBitmaps.size()];
            for (int i = 0; i < petalBitmaps.size(); i ++) {
                float randomScale = random.nextFloat();
                // Scales fall in the range 0.2 to just under 1; lower draws are raised to 0.2.
                randomScale = randomScale < 0.2f  ?  0.2f : randomScale;
                petalScales[i] = randomScale;
            }
        }


        private void drawFrame(PetalInfo info) {
            // lockCanvas can return null when the surface is unavailable; that frame is then
            // skipped.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null){
                // Clears to fully transparent so the previous frame's petals do not smear.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                // draw petals
                drawPetals(canvas, info);

                //关闭canvas
                holder.unlockCanvasAndPost(canvas);
            }
        }


        private void drawPetals(Canvas canvas, PetalInfo info) {
            for (int i = 0; i < petalBitmaps.size(); i ++) {
                Bitmap bitmap = petalBitmaps.get(i);
                drawPetal(canvas, bitmap, info, petalScales[i], i);
            }
        }


        /**
         * @param i 花瓣编号
         */
        private void drawPetal(Canvas canvas, Bitmap bitmap, PetalInfo info, float scaleFactor, int i) {
            canvas.save();
            // The result is clamped to 0..255 for setAlpha.
            int tmp = (int)(info.alpha * 255);
            paint.setAlpha((tmp < 0) ? 0 : ((tmp > 255) ? 255 : tmp));
            // Smaller petals travel a shorter distance: the travel factor scaleFactor/2 + 0.5 is
            // 0.6 for scale 0.2 and near 1 for scale 1. Each later petal starts 15 px higher.
            canvas.translate(info.x * (scaleFactor / 2 +0.5f), info.y * (scaleFactor / 2 + 0.5f) - i * 15);
            // Spin grows with scale and pivots about a point above and left of the origin that
            // depends on screen width; offsetX/4 and offsetX/3 use integer division.
            canvas.rotate(info.angle * scaleFactor, -offsetX / 4 * (scaleFactor / 5 + 1), -offsetX / 3);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
    }
}
