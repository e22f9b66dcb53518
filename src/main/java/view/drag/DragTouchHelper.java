/*
 * Turns a long click, or a mouse move with the primary button held, on one view into a drag
 * request sent to a DragCallback. attachListeners installs both listeners on the view, and
 * detachListeners clears them. While attached, handleTouch records the press position, which the
 * callback can read back through getDownPosition. A dragging flag lets a mouse drag start at most
 * once per press, until ACTION_UP or ACTION_CANCEL clears it.
 */
package view.drag;

import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchHelper {
	private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			return handleLongClick(view);
		}
	};

	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return handleTouch(view, event);
		}
	};

	private final View view;
	private final DragCallback callback;

	/**
	 * Last press position relative to the view, truncated to whole pixels. It is set on
	 * ACTION_DOWN and again when a mouse drag is requested.
	 */
	private int downX;
	private int downY;
	/**
	 * True only after the callback has accepted a mouse drag during the current press.
	 */
	private boolean dragging;

	public DragTouchHelper(View view, DragCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	public void attachListeners() {
		view.setOnLongClickListener(longClickListener);
		view.setOnTouchListener(touchListener);
	}

	public void detachListeners() {
		view.setOnLongClickListener(null);
		view.setOnTouchListener(null);
	}

	public boolean handleTouch(View view, MotionEvent event) {
		boolean handled = false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = x;
				downY = y;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// A drag starts here only for mouse input with the primary button down, no drag
				// already active, and the pointer moved from the recorded point. Touch input
				// relies on the long click instead.
				if (MotionEventCompat.isFromSource(event, InputDevice.SOURCE_MOUSE)
						&& (event.getButtonState() & MotionEvent.BUTTON_PRIMARY) != 0
						&& !dragging
						&& (downX != x || downY != y)) {
					// Updated before the callback runs, so getDownPosition returns the point where
					// the drag begins while the callback is executing.
					downX = x;
					downY = y;
					dragging = callback.onDragRequested(view, this);
					// The move is consumed only when the callback accepts the drag. If it returns
					// false, dragging stays false and the next move tries again.
					handled = dragging;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// Clearing the flag here lets the next press start a new drag.
				dragging = false;
				break;
			}
		}
		// Only an accepted mouse drag returns true, so every other event goes on to the view's
		// normal touch handling.
		return handled;
	}

	/**
	 * Long clicks ignore and never set the dragging flag, so each long click requests a drag,
	 * using the position recorded by the last ACTION_DOWN.
	 */
	public boolean handleLongClick(View view) {
		return callback.onDragRequested(view, this);
	}

	public void getDownPosition(Point point) {
		point.set(downX, downY);
	}

	public interface DragCallback {
		public boolean onDragRequested(View view, DragTouchHelper helper);
	}
}
