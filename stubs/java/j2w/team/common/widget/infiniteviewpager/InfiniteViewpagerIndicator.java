// Stand-in for the j2w.team framework (absent): dots showing the banner's real page.
package j2w.team.common.widget.infiniteviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class InfiniteViewpagerIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager pager;

	public InfiniteViewpagerIndicator(Context context) {
		this(context, null);
	}

	public InfiniteViewpagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	private int count() {
		if (pager == null || pager.getAdapter() == null) return 0;
		if (pager.getAdapter() instanceof InfiniteStatePagerAdapter) return ((InfiniteStatePagerAdapter) pager.getAdapter()).getRealCount();
		return pager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = count();
		if (n <= 1) return;
		int current = pager.getCurrentItem() % n;
		float r = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
		float gap = r * 3;
		float x = (getWidth() - gap * (n - 1)) / 2f;
		for (int i = 0; i < n; i++) {
			paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, r, paint);
		}
	}
}
