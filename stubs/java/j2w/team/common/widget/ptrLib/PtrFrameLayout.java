// Stand-in for the j2w.team framework (absent): a frame with a header above the content that refreshes when pulled.
package j2w.team.common.widget.ptrLib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;

public class PtrFrameLayout extends FrameLayout {

	public static final byte PTR_STATUS_INIT = 1;

	public static final byte PTR_STATUS_PREPARE = 2;

	public static final byte PTR_STATUS_LOADING = 3;

	public static final byte PTR_STATUS_COMPLETE = 4;

	private final List<PtrUIHandler> uiHandlers = new ArrayList<>();

	private final PtrIndicator indicator = new PtrIndicator();

	private final int touchSlop;

	private PtrHandler handler;

	private View header;

	private byte status = PTR_STATUS_INIT;

	private int keepHeaderOffset = -1;

	private boolean disableHorizontal;

	private float downX, downY;

	private boolean dragging;

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPtrHandler(PtrHandler handler) {
		this.handler = handler;
	}

	public void addPtrUIHandler(PtrUIHandler h) {
		if (h != null && !uiHandlers.contains(h)) uiHandlers.add(h);
	}

	/** Puts the header view above the content (hidden until pulled). */
	public void setHeaderView(View view) {
		if (header != null) removeView(header);
		header = view;
		if (view != null) {
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (view instanceof PtrUIHandler) addPtrUIHandler((PtrUIHandler) view);
			view.setVisibility(INVISIBLE);
		}
	}

	public View getHeaderView() {
		return header;
	}

	public View getContentView() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) != header) return getChildAt(i);
		}
		return null;
	}

	public void setOffsetToKeepHeaderWhileLoading(int offset) {
		keepHeaderOffset = offset;
	}

	public void disableWhenHorizontalMove(boolean disable) {
		disableHorizontal = disable;
	}

	public boolean isRefreshing() {
		return status == PTR_STATUS_LOADING;
	}

	/** Starts a refresh as if the header had been pulled past its line. */
	public void autoRefresh() {
		if (status == PTR_STATUS_LOADING) return;
		status = PTR_STATUS_PREPARE;
		for (PtrUIHandler h : uiHandlers) h.onUIRefreshPrepare(this);
		moveTo(keepHeaderOffset >= 0 ? keepHeaderOffset : headerHeight(), false);
		begin();
	}

	public void refreshComplete() {
		if (status != PTR_STATUS_LOADING) return;
		status = PTR_STATUS_COMPLETE;
		for (PtrUIHandler h : uiHandlers) h.onUIRefreshComplete(this);
		// The header snaps back at once here, while the real layout scrolls it back with an
		// animation.
		moveTo(0, false);
		status = PTR_STATUS_INIT;
		for (PtrUIHandler h : uiHandlers) h.onUIReset(this);
	}

	private void begin() {
		status = PTR_STATUS_LOADING;
		for (PtrUIHandler h : uiHandlers) h.onUIRefreshBegin(this);
		if (handler != null) handler.onRefreshBegin(this);
	}

	private int headerHeight() {
		return header == null ? 0 : header.getHeight();
	}

	private void moveTo(int offset, boolean underTouch) {
		indicator.set(offset, headerHeight());
		View content = getContentView();
		if (content != null) content.setTranslationY(offset);
		if (header != null) {
			header.setTranslationY(offset - headerHeight());
			header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		}
		for (PtrUIHandler h : uiHandlers) h.onUIPositionChange(this, underTouch, status, indicator);
	}

	private boolean canPull() {
		return isEnabled() && status != PTR_STATUS_LOADING
				&& (handler == null || handler.checkCanDoRefresh(this, getContentView(), header));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY, dx = ev.getX() - downX;
				if (disableHorizontal && Math.abs(dx) > Math.abs(dy)) return false;
				if (dy > touchSlop && canPull()) {
					dragging = true;
					status = PTR_STATUS_PREPARE;
					for (PtrUIHandler h : uiHandlers) h.onUIRefreshPrepare(this);
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Pull distance is the finger's travel halved; the real PtrFrameLayout divides it
				// by a resistance that defaults to 1.7.
				moveTo((int) Math.max(0, (ev.getY() - downY) / 2), true);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// A release refreshes once the pull reaches one header height, or four touch slops
				// with no header; the real layout instead needs the indicator's refresh ratio of
				// the header height, 1.2 by default.
				if (indicator.getCurrentPosY() >= headerHeight() && headerHeight() > 0 || indicator.getCurrentPosY() > touchSlop * 4 && headerHeight() == 0) {
					moveTo(keepHeaderOffset >= 0 ? keepHeaderOffset : headerHeight(), false);
					begin();
				} else {
					moveTo(0, false);
					status = PTR_STATUS_INIT;
					for (PtrUIHandler h : uiHandlers) h.onUIReset(this);
				}
				return true;
		}
		return true;
	}
}
