package me.myfont.fonts.common.widget.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Blocks touches to its children while the attached drag layout is in any status other than Close,
 * and uses them to close it.
 */
public class CustomLinearLayout extends LinearLayout {

    /**
     * Optional. While it is null, this behaves as a plain LinearLayout.
     */
    private SuperDragLayout dragLayout;

    public void setDragLayout(SuperDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // While the drag layout is not closed, the children get no touch events.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLayout != null)
            return dragLayout.getStatus() != SuperDragLayout.Status.Close;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed while the layout is not closed, but close() runs only on
        // ACTION_UP, so a release ends the gesture by closing the drag layout.
        if (dragLayout != null && dragLayout.getStatus() != SuperDragLayout.Status.Close) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
