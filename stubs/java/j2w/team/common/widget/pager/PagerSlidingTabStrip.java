// Stand-in for the j2w.team framework (absent): a row of tabs that follows a view pager.
package j2w.team.common.widget.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout container;

	private final Paint paint = new Paint();

	private ViewPager pager;

	private Typeface typeface;

	private int typefaceStyle;

	private int indicatorColor = 0xFFFF5722;

	private int titleColor = 0xFF666666;

	private int selectedTitleColor = 0xFF333333;

	private int titleSize = 14;

	private int indicatorMargin;

	private boolean animation;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public LinearLayout getTabsContainer() {
		return container;
	}

	/** Adds a tab view of equal width that selects its page when tapped. */
	public void addTab(final int position, View tab) {
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) pager.setCurrentItem(position, animation);
			}
		});
		container.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
	}

	public void setTypeface(Typeface typeface, int style) {
		this.typeface = typeface;
		this.typefaceStyle = style;
		updateTitles();
	}

	public void setIsCurrentItemAnimation(boolean animation) {
		this.animation = animation;
	}

	public void setStyle(int indicatorColor, int titleColor, int selectedTitleColor, int titleSize, int indicatorMargin) {
		if (indicatorColor != 0) this.indicatorColor = indicatorColor;
		if (titleColor != 0) this.titleColor = titleColor;
		if (selectedTitleColor != 0) this.selectedTitleColor = selectedTitleColor;
		if (titleSize != 0) this.titleSize = titleSize;
		this.indicatorMargin = indicatorMargin;
	}

	/** Binds a pager; with titled pages (no custom tabs yet) builds text tabs from the page titles. */
	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null && container.getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setText(adapter.getPageTitle(i));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
				addTab(i, tv);
			}
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitles();
				invalidate();
			}
		});
		updateTitles();
	}

	private void updateTitles() {
		int current = pager == null ? 0 : pager.getCurrentItem();
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				if (typeface != null) tv.setTypeface(typeface, typefaceStyle);
				tv.setTextColor(i == current ? selectedTitleColor : titleColor);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pager == null || container.getChildCount() == 0 || !(container.getChildAt(0) instanceof TextView)) return;
		View tab = container.getChildAt(Math.min(pager.getCurrentItem(), container.getChildCount() - 1));
		paint.setColor(indicatorColor == 0 ? Color.TRANSPARENT : indicatorColor);
		int h = getHeight();
		canvas.drawRect(tab.getLeft() + indicatorMargin, h - 6, tab.getRight() - indicatorMargin, h, paint);
	}
}
