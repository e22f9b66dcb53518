/*
 * A FrameLayout with one declared child that slides horizontally between two end positions under
 * ViewDragHelper, with an optional shadow ImageView beneath it that scales as it slides.
 * onSizeChanged derives the allowed range from the child's measured width minus an edge margin.
 * The ViewDragHelper callbacks clamp the position and record it in currentLeft, and onLayout
 * places the child at that position. Every position change goes through dispatchPosition, which
 * turns the position into a 0..1 fraction, scales the shadow and tells a DragListener about
 * progress and about open/close transitions. Touches are intercepted only when dragging is enabled
 * and the gesture is mostly horizontal; releases and setStatus calls settle at one end, animated
 * through computeScroll.
 */
package me.myfont.fonts.common.widget.dragview;

import android.content.Context;
import android.content.res.TypedArray;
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

import app.common.CommonUtils;

import j2w.team.common.log.L;

import me.myfont.fonts.R;

import viewhelper.ViewPropertyHelper;

public class SingleDragLayout extends FrameLayout {

    /**
     * Per instance, so each layout uses the value read from its own attributes.
     */
    private int edgeMargin;
    private ViewGroup menuView;
    private ImageView shadowView;
    private Context context;
    /**
     * Left or Right; decides which end of the range counts as open, as getStatus shows.
     */
    private Direction direction;
    private int menuHeight;
    private int menuWidth;
    private ViewDragHelper dragHelper;
    /**
     * The divisor in dispatchPosition; always maxLeft minus minLeft once onSizeChanged has run.
     */
    private int dragRange;
    /**
     * Bounds for the child's left edge, set in onSizeChanged; for Left minLeft is negative, for
     * Right maxLeft is positive.
     */
    private int maxLeft, minLeft;
    private boolean shadowEnabled = true;
    private GestureDetectorCompat gestureDetector;
    /**
     * The child's left edge, kept within minLeft..maxLeft; read by onLayout, getStatus and the
     * release test.
     */
    private int currentLeft;
    private DragListener dragListener;
    /**
     * The last computed status; getStatus overwrites it, and dispatchPosition relies on that to
     * detect transitions.
     */
    private Status status = Status.Close;
    /**
     * When false, onInterceptTouchEvent returns false, so no drag starts from intercepted touches.
     */
    private boolean canDrag = true;

    public SingleDragLayout(Context context) {
        this(context, null);
    }

    public SingleDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
        // Attribute index 1 picks the side (0 gives Left, any other value Right); index 0 is the
        // edge margin passed to dipToPx, defaulting to 30.
        int drawerStartIndex = typedArray.getInteger(1, 0);

        edgeMargin = typedArray.getInteger(0, 30);
        direction = drawerStartIndex == 0 ? Direction.Left : Direction.Right;
        typedArray.recycle();

        // Consulted by onInterceptTouchEvent; its listener reports whether a scroll is mostly
        // horizontal.
        gestureDetector = new GestureDetectorCompat(context, new ScrollListener());

        //构建DragHelper
        dragHelper = ViewDragHelper.create(this,
                new ViewDragHelper.Callback() {
                    @Override
                    public boolean tryCaptureView(View view, int i) {
                        // Any child under the touch may be captured; the declared child, added
                        // after the shadow, sits on top of it.
                        return true;
                    }

                    @Override
                    public int getViewHorizontalDragRange(View child) {
                        // Reporting a nonzero range lets the helper start a horizontal drag on
                        // this child.
                        return dragRange;
                    }

                    @Override
                    public void onViewReleased(final View releasedChild, float xvel, float yvel) {
                        super.onViewReleased(releasedChild, xvel, yvel);

                        // A fling decides by direction alone, whatever side is configured:
                        // rightward goes to maxLeft through open(), leftward to minLeft through
                        // close().
                        if (xvel > 0) {
                            open();
                        } else if (xvel < 0) {
                            close();
                        } else {
                            // (minLeft + maxLeft) * 0.5 is the midpoint of the range, e.g. minLeft
                            // -210 and maxLeft 0 give -105, so a slow release goes to the nearer end.
                            if (currentLeft > (minLeft + maxLeft) * 0.5) {
                                open();
                            } else {
                                close();
                            }
                        }
                    }

                    @Override
                    public int clampViewPositionHorizontal(View child, int left, int dx) {
                        // Records the clamped target, so the release test and the status use the
                        // same bounds; with minLeft -210, a request of -250 becomes -210.
                        currentLeft = left;

                        if (currentLeft < minLeft) {
                            currentLeft = minLeft;
                        } else if (currentLeft > maxLeft) {
                            currentLeft = maxLeft;
                        }

                        return currentLeft;
                    }

                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                        L.i("onViewPositionChanged " + changedView.getClass().getSimpleName() + "   left:" + left + "  dx:" + dx);
                        // Clamped again so currentLeft stays in range whatever left the helper
                        // reports.
                        currentLeft = left;

                        if (currentLeft > maxLeft) {
                            currentLeft = maxLeft;
                        } else if (currentLeft < minLeft) {
                            currentLeft = minLeft;
                        }

                        if (shadowEnabled) {
                            // The shadow takes the child's rectangle, so it stays directly under
                            // the child.
                            shadowView.layout(currentLeft, 0, currentLeft + menuWidth, menuHeight);
                        }

                        dispatchPosition(currentLeft);
                    }
                });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the menu is positioned here, at currentLeft; the shadow is laid out from
        // onViewPositionChanged.
        menuView.layout(currentLeft, 0, currentLeft + menuWidth, menuHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 300 px child with a margin that converts to 90 px gives minLeft -210, maxLeft
        // 0 and dragRange 210 for Left, and minLeft 0, maxLeft 210 for Right. currentLeft is reset
        // to the closed end on every size change.
        menuWidth = menuView.getMeasuredWidth();
        menuHeight = menuView.getMeasuredHeight();

        if (direction == Direction.Left) {
            minLeft = -menuWidth + CommonUtils.dipToPx(edgeMargin);
            maxLeft = 0;

            currentLeft = minLeft;
        } else {
            minLeft = 0;
            maxLeft = menuWidth - CommonUtils.dipToPx(edgeMargin);
            currentLeft = maxLeft;
        }
        dragRange = maxLeft - minLeft;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (shadowEnabled) {
            // Added at index 0 so it draws beneath the declared child, which moves to index 1.
            shadowView = new ImageView(context);//构建阴影层

            LayoutParams layoutParams = new LayoutParams(-1, -1);
            addView(shadowView, 0, layoutParams);
        }
        menuView = (ViewGroup) getChildAt(shadowEnabled ? 1 : 0);
        //设置View可点击
        menuView.setClickable(true);

        // Runs after the shadow is added, so with the shadow on the count must be 2 (one declared
        // child plus the shadow); any other count throws IllegalStateException.
        checkChildCount();
    }

    private boolean checkChildCount() {
        if ((shadowEnabled && getChildCount() != 2) || (!shadowEnabled && getChildCount() != 1)) {
            throw new IllegalStateException("必须只有一个子控件");
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && chain short-circuits: the gesture detector sees the event only when canDrag is
        // true and the helper wants to intercept, and both must return true.
        return canDrag && dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception from the helper is printed and dropped rather than passed up; the
            // method always returns false.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void dispatchPosition(int left) {
        float percent;

        // Maps position to 0 at the closed end and 1 at the open end. For Left with minLeft -210
        // and dragRange 210, left -105 gives 0.5; for Right with maxLeft 210, left 210 gives 0 and
        // left 0 gives 1.
        if (direction == Direction.Left) {
            percent = (float) (left - minLeft) / dragRange;
        } else {
            percent = 1 - (float) left / dragRange;
        }

        applyShadowAnimation(percent);

        if (dragListener != null) {
            dragListener.onDrag(percent);

            // getStatus rewrites the status field, so preStatus keeps the old value and status
            // holds the new one after the call. onClose or onOpen fires only on a change into
            // Close or Open, never while the status stays Drag.
            Status preStatus = status;
            if (preStatus != getStatus() && status == Status.Close) {
                dragListener.onClose();
            } else if (preStatus != getStatus() && status == Status.Open) {
                dragListener.onOpen();
            }
        }
    }

    private void applyShadowAnimation(float percent) {
        if (shadowEnabled) {
            // The shadow grows from zero size at percent 0 to 0.6 by 2 times its size at percent
            // 1.
            ViewPropertyHelper.setScaleX(shadowView, 0.6f * percent);
            ViewPropertyHelper.setScaleY(shadowView, 2f * percent);
        }
    }

    @Override
    public void computeScroll() {
        // Advances smoothSlideViewTo animations one frame at a time and keeps requesting frames
        // until settling ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public Status getStatus() {
        // Open or Close needs an exact match with an end, so any position between them is Drag;
        // for Right the ends swap, so minLeft means open.
        if (direction == Direction.Left) {
            if (currentLeft == minLeft) {
                status = Status.Close;
            } else if (currentLeft == maxLeft) {
                status = Status.Open;
            } else {
                status = Status.Drag;
            }
        } else {
            if (currentLeft == minLeft) {
                status = Status.Open;
            } else if (currentLeft == maxLeft) {
                status = Status.Close;
            } else {
                status = Status.Drag;
            }
        }

        return status;
    }

    public void setStatus(Status status) {
        setStatusAnimated(status, true);
    }

    public void setStatusAnimated(Status status, boolean animated) {
        // openMenu and closeMenu move to maxLeft and minLeft, so for Right the calls swap and Open
        // moves to minLeft; Drag has no case and does nothing.
        switch (status) {
            case Open:
                if (direction == Direction.Left) {
                    openMenu(animated);
                } else {
                    closeMenu(animated);
                }
                break;
            case Close:
                if (direction == Direction.Left) {
                    closeMenu(animated);
                } else {
                    openMenu(animated);
                }
                break;
        }
    }

    private void open() {
        openMenu(true);
    }

    private void openMenu(boolean isAnimated) {
        if (isAnimated) {
            // smoothSlideViewTo returns true while motion remains, and the invalidate drives
            // computeScroll; false means the child is already at the target.
            if (dragHelper.smoothSlideViewTo(menuView, maxLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Without animation the position is set and laid out directly, and dispatchPosition is
            // called by hand because no helper callback fires.
            currentLeft = maxLeft;
            menuView.layout(maxLeft, 0, menuWidth + maxLeft, menuHeight);
            dispatchPosition(maxLeft);
        }
    }

    private void close() {
        closeMenu(true);
    }

    private void closeMenu(boolean isAnimated) {
        if (isAnimated) {
            if (dragHelper.smoothSlideViewTo(menuView, minLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            currentLeft = minLeft;
            menuView.layout(minLeft, 0, menuWidth + minLeft, menuHeight);
            dispatchPosition(minLeft);
        }
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public ViewGroup getMenuView() {
        return menuView;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    // 仅在以水平方向为主的滑动时拦截
    class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }

    public static enum Direction {
        Left, Right;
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
