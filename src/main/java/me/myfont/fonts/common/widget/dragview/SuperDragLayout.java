/*
 * A two-panel FrameLayout: a menu panel (the first child, a RelativeLayout) stays at the left
 * while a main panel (the second child) slides right over it, with an optional shadow ImageView
 * inserted between them. onSizeChanged takes the sizes from the menu and sets the slide range to
 * three quarters of its width. The ViewDragHelper callbacks keep currentLeft within 0..dragRange
 * whichever panel is dragged, and onLayout places the main panel there. When a DragListener is
 * set, dispatchPosition shifts the menu, scales the shadow and reports progress and open/close
 * transitions. open and close settle the main panel at either end, animated through computeScroll.
 */
package me.myfont.fonts.common.widget.dragview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import viewhelper.ViewPropertyHelper;

/**
 * 侧滑控件，使用ViewDragHelper实现。
 */
public class SuperDragLayout extends FrameLayout {

    /**
     * The farthest the main panel may slide, 75% of the menu width; Open is exactly this value and
     * Close is exactly 0.
     */
    private int dragRange;
    /**
     * The main panel's left edge, kept within 0..dragRange and shared by the layout, status and
     * release logic.
     */
    private int currentLeft;
    private ViewDragHelper dragHelper;
    private int menuWidth;
    private boolean shadowEnabled = true;
    private GestureDetectorCompat gestureDetector;
    private RelativeLayout leftView;
    private ViewGroup mainView;
    private int menuHeight;
    private ImageView shadowView;
    private DragListener dragListener;
    private Status status = Status.Close;
    private boolean canDrag = true;
    private Context context;


    public SuperDragLayout(Context context) {
        this(context, null);
    }


    public SuperDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SuperDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        gestureDetector = new GestureDetectorCompat(context, new ScrollListener());
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View view, int i) {
                // Either panel may be captured; a drag on the menu is turned into a move of the
                // main panel in onViewPositionChanged.
                return true;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return menuWidth;
            }

            @Override
            public void onViewReleased(final View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                if (xvel > 0) {
                    open();
                } else if (xvel < 0) {
                    close();
                } else {
                    // On a slow release the threshold depends on which panel was dragged: with
                    // dragRange 300, the main panel opens past 90 but the menu only past 210.
                    if (releasedChild == mainView && currentLeft > dragRange * 0.3) {
                        open();
                    } else if (releasedChild == leftView && currentLeft > dragRange * 0.7) {
                        open();
                    } else {
                        close();
                    }
                }
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The test uses currentLeft + dx, the main panel's would-be position, because for
                // the menu the helper's left is the menu's own coordinate.
                if (currentLeft + dx < 0) {
                    left = 0;
                } else if (currentLeft + dx > dragRange) {
                    left = dragRange;
                }
                return left;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (changedView == mainView) {
                    currentLeft = left;
                } else {
                    // The menu is laid back at 0 after each move, so its reported left is just
                    // this step's offset; adding that offset accumulates the main panel's
                    // position, so 100 plus a 20 px drag gives 120.
                    currentLeft = currentLeft + left;
                }

                if (currentLeft < 0) {
                    currentLeft = 0;
                } else if (currentLeft > dragRange) {
                    currentLeft = dragRange;
                }

                if (shadowEnabled) {
                    shadowView.layout(currentLeft, 0, currentLeft + menuWidth, menuHeight);
                }

                if (changedView == leftView) {
                    // Pins the menu in place and moves the main panel instead, so dragging the
                    // menu slides the main panel.
                    leftView.layout(0, 0, menuWidth, menuHeight);
                    mainView.layout(currentLeft, 0, currentLeft + menuWidth, menuHeight);
                }

                dispatchPosition(currentLeft);
            }
        });
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (shadowEnabled) {
            shadowView = new ImageView(context);

            LayoutParams layoutParams = new LayoutParams(-1, -1);
            addView(shadowView, 1, layoutParams);
        }
        leftView = (RelativeLayout) getChildAt(0);
        // The shadow inserted at index 1 pushes the second declared child to index 2, so the main
        // panel draws above the shadow and the menu draws below it.
        mainView = (ViewGroup) getChildAt(shadowEnabled ? 2 : 1);
        leftView.setClickable(true);
        mainView.setClickable(true);
    }

    public ViewGroup getVg_main() {
        return mainView;
    }

    public ViewGroup getVg_left() {
        return leftView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        menuWidth = leftView.getMeasuredWidth();
        menuHeight = leftView.getMeasuredHeight();
        // For example, a 400 px menu gives a dragRange of 300.
        dragRange = (int) (menuWidth * 0.75f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The menu stays at the origin; only the main panel takes currentLeft.
        leftView.layout(0, 0, menuWidth, menuHeight);
        mainView.layout(currentLeft, 0, currentLeft + menuWidth, menuHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper and the horizontal-scroll check must both agree, and the detector runs only
        // after the helper says to intercept.
        return canDrag && dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void dispatchPosition(int left) {
        if (dragListener != null) {
            // percent runs from 0 closed to 1 open, so 150 of 300 gives 0.5; without a listener,
            // neither the animation nor the callbacks run.
            float percent = (float) left / dragRange;

            applyScaleAnimation(percent);
            dragListener.onDrag(percent);

            // getStatus overwrites status, so comparing it with the saved value detects a
            // transition; a callback fires once on reaching Close or Open.
            Status preStatus = status;
            if (preStatus != getStatus() && status == Status.Close) {
                dragListener.onClose();
            } else if (preStatus != getStatus() && status == Status.Open) {
                dragListener.onOpen();
            }
        }
    }

    private final float kScale = 0.3f;

    private void applyScaleAnimation(float percent) {
        // With a 400 px menu, the translation goes from -100 at percent 0 through -50 at 0.5 to 0
        // at 1. The shadow shrinks from 1.4 by 1.85 to about 0.86 by 1.14, since 0.7 times 0.88 is
        // 0.616.
        float scale = (1 - kScale * percent);

        ViewPropertyHelper.setTranslationX(leftView, -leftView.getWidth() / 4.0f + (leftView.getWidth() / 4.0f) * percent);

        if (shadowEnabled) {
            ViewPropertyHelper.setScaleX(shadowView, 1.4f * scale * (1 - percent * 0.12f));
            ViewPropertyHelper.setScaleY(shadowView, 1.85f * scale * (1 - percent * 0.12f));
        }
    }

    // 按比例在起始颜色与结束颜色之间逐通道插值（ARGB）
    private Integer blendColor(float fraction, Object startValue, Integer endValue) {
        int startColor = (Integer) startValue;
        int a, r, g, b;
        a = startColor >> 24 & 0xff;
        r = startColor >> 16 & 0xff;
        g = startColor >> 8 & 0xff;
        b = startColor & 0xff;
        int endColor = endValue;
        int retAlpha = a + (int) (((endColor >> 24 & 0xff) - a) * fraction);
        int retRed = r + (int) (((endColor >> 16 & 0xff) - r) * fraction);
        int retGreen = g + (int) (((endColor >> 8 & 0xff) - g) * fraction);
        int retBlue = b + (int) (((endColor & 0xff) - b) * fraction);
        return retAlpha << 24 | retRed << 16 | retGreen << 8 | retBlue;
    }

    @Override
    public void computeScroll() {
        // Drives smoothSlideViewTo frame by frame until settling finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public Status getStatus() {
        // Only exact end values count as Close or Open; any position between them is Drag.
        if (currentLeft == 0) {
            status = Status.Close;
        } else if (currentLeft == dragRange) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }

        return status;
    }


    public void open() {
        openMenu(true);
    }

    public void openMenu(boolean isAnimated) {
        if (isAnimated) {
            // Animates the main panel; the invalidate starts computeScroll, and false means the
            // panel is already at the target.
            if (dragHelper.smoothSlideViewTo(mainView, dragRange, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // A direct move skips the helper callbacks, so dispatchPosition is called by hand.
            currentLeft = dragRange;
            mainView.layout(dragRange, 0, dragRange + menuWidth, menuHeight);
            dispatchPosition(dragRange);
        }
    }

    public void close() {
        closeMenu(true);
    }

    public void closeMenu(boolean isAnimated) {
        if (isAnimated) {
            if (dragHelper.smoothSlideViewTo(mainView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Same direct path as in openMenu, but targeting 0.
            currentLeft = 0;
            mainView.layout(0, 0, menuWidth, menuHeight);
            dispatchPosition(0);
        }
    }

    // 仅在以水平方向为主的滑动时拦截
    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }

    public static enum Status {
        Drag,
        Open,
        Close
    }

    public interface DragListener {
        void onOpen();

        void onDrag(float percent);

        void onClose();
    }
}
