/*
 * Measuring does all the work. onMeasure measures each visible child, wraps the children into
 * LineDefinition lines held in lines, and stores each child's position along its line and its
 * offset across the lines in its LayoutParams. onLayout only reads those stored values back. The
 * shown flag carries the maxLines cut from onMeasure to onLayout, so onLayout relies on an
 * onMeasure over the same children. LayoutConfiguration, built from the XML attributes, supplies
 * the orientation, spacing, singleLine and maxLines.
 */
package me.myfont.fonts.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Places its children one after another along its orientation and starts a new line when the
 * next one does not fit (never with singleLine). Lines past getMaxLines() (when positive) are not
 * shown. "Length" is a child's extent along the orientation, "thickness" across it.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Built once from the constructor's attributes; setMaxLines changes it and asks for a new
     * layout.
     */
    private final LayoutConfiguration config;
    /**
     * Rebuilt from scratch by each onMeasure, and it holds at least one line even with no
     * children.
     */
    private final List<LineDefinition> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new LayoutConfiguration(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        config.setMaxLines(maxLines);
        requestLayout();
    }

    public int getMaxLines() {
        return config.getMaxLines();
    }

    private boolean horizontal() {
        return config.getOrientation() == LinearLayout.HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = horizontal();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int lengthMode = MeasureSpec.getMode(horizontal ? widthMeasureSpec : heightMeasureSpec);
        // With no bound along the orientation, or with singleLine, the limit is Integer.MAX_VALUE.
        // Otherwise it is the size along the orientation minus padding, e.g. a width of 400 with
        // 16 padding on each side gives 368.
        int maxLength = lengthMode == MeasureSpec.UNSPECIFIED || config.isSingleLine() ? Integer.MAX_VALUE : (horizontal ? widthSize : heightSize);

        lines.clear();
        LineDefinition line = new LineDefinition(maxLength);
        lines.add(line);
        int maxLines = config.getMaxLines();
        // Every flag is cleared first, so children left out by the maxLines cut and children that
        // are GONE stay hidden in onLayout.
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).shown = false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the parent's specs less padding and their own margins.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            lp.measure(child, horizontal, config.getSpacing());
            // The first child of a line is always placed, even when it does not fit, so an
            // oversized child gets a line to itself instead of an empty line being opened.
            if (!line.getViews().isEmpty() && !line.canFit(child)) {
                // With a positive maxLines, the first child that would open one line too many
                // stops the loop. That child and every later one remain not shown, even ones that
                // would fit.
                if (maxLines > 0 && lines.size() >= maxLines) {
                    break;
                }
                line = new LineDefinition(maxLength);
                line.setLineNumber(lines.size());
                lines.add(line);
            }
            lp.shown = true;
            line.addView(child);
        }

        int offset = 0;
        int usedLength = 0;
        // Lines are stacked: each line starts where the previous line's height ends, and the
        // widest used length over all lines becomes the content length.
        for (LineDefinition l : lines) {
            l.setLineOffset(offset);
            offset += l.getLineHeight();
            usedLength = Math.max(usedLength, l.getUsedWidth());
            int position = 0;
            for (View child : l.getViews()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.position = position;
                lp.lineOffset = l.getLineOffset() + crossOffset(lp, l.getLineHeight(), horizontal);
                // The next child starts after this one's length plus its margins along the line
                // and the spacing; e.g. spacing 8, no margins and widths 50 and 30 put the
                // children at 0 and 58.
                position += lp.getLength() + lp.getSpacingLength();
            }
        }
        // Along the orientation the content size is the widest line, and across it the sum of the
        // line heights. Padding is added back before resolveSize clamps the result to the spec.
        int contentWidth = (horizontal ? usedLength : offset) + getPaddingLeft() + getPaddingRight();
        int contentHeight = (horizontal ? offset : usedLength) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** Where a child sits across its line, from its own gravity. */
    private static int crossOffset(LayoutParams lp, int lineHeight, boolean horizontal) {
        // Free room is the line height less the child's thickness and its cross margins. E.g. a
        // line of 40, a child of 20 and margins of 4 give 16, so centre gravity yields 8, bottom
        // or right yields 16, and anything else yields 0.
        int free = lineHeight - lp.getThickness() - lp.getSpacingThickness();
        // Only the gravity across the line is kept, so Gravity.CENTER becomes CENTER_VERTICAL for
        // horizontal flow and CENTER_HORIZONTAL for vertical flow, and both centre the child.
        int gravity = horizontal ? lp.gravity & Gravity.VERTICAL_GRAVITY_MASK : lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER_HORIZONTAL) {
            return free / 2;
        }
        if (gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT) {
            return free;
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = horizontal();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children cut by maxLines are laid out at zero size, so they take no space and draw
            // nothing.
            if (!lp.shown || child.getVisibility() == GONE) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The child's own leading margin is added here because position counts only the
            // margins of the children before it.
            int left = getPaddingLeft() + lp.leftMargin + (horizontal ? lp.position : lp.lineOffset);
            int top = getPaddingTop() + lp.topMargin + (horizontal ? lp.lineOffset : lp.position);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are copied only from MarginLayoutParams; any other source keeps just its width
        // and height.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Gravity across the line; NO_GRAVITY puts the child at the start of its line.
         */
        private int gravity = Gravity.NO_GRAVITY;
        /**
         * length through spacingThickness are filled by measure in each onMeasure; position,
         * lineOffset and shown are set later in the same pass.
         */
        private int length;
        private int thickness;
        private int spacingLength;
        private int spacingThickness;
        private int position;
        private int lineOffset;
        private boolean shown;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /** Where the child sits across its line (e.g. Gravity.CENTER). */
        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        void measure(View child, boolean horizontal, float spacing) {
            length = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            thickness = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            // Spacing is truncated to whole pixels, e.g. 7.6 becomes 7, and is added to each
            // child's spacing length.
            spacingLength = (horizontal ? leftMargin + rightMargin : topMargin + bottomMargin) + (int) spacing;
            spacingThickness = horizontal ? topMargin + bottomMargin : leftMargin + rightMargin;
        }

        public int getLength() {
            return length;
        }

        public int getThickness() {
            return thickness;
        }

        public int getSpacingLength() {
            return spacingLength;
        }

        public int getSpacingThickness() {
            return spacingThickness;
        }
    }
}
