/*
 * A WebView that carries a 1×1 transparent EditText child and keeps its page pinned: over-scroll
 * is refused and every scrollTo goes to 0,0, while each measure pass also asks for a redraw.
 */
package me.myfont.fonts.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

public class WebViewMod extends WebView {

	public EditText editText;
	public Context context;

	public WebViewMod(Context context) {
		super(context);
		init(context);
	}

	public WebViewMod(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	public WebViewMod(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		init(context);
	}

	public WebViewMod(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化方法
	 */
	public void init(Context context) {
		// Skipped in the layout editor preview, so context and editText stay null there.
		if (!isInEditMode()) {
			this.context = context;
			editText = new EditText(context);
			editText.setBackgroundResource(android.R.color.transparent);
			addView(editText);
			// Sized only after addView, because the view has no layout params until it is added.
			editText.getLayoutParams().width = 1;
			editText.getLayoutParams().height = 1;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		invalidate(); // 重画此View
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
	                               int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Returns false without calling super, so the base over-scroll handling never runs.
		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, 0); // 当滑动的时候, 页面固定不动
	}

}
