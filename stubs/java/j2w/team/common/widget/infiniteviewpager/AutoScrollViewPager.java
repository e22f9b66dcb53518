// Stand-in for the j2w.team framework (absent): a banner pager that wraps around and turns pages by itself.
package j2w.team.common.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private long interval = 3000;

	private double durationFactor = 1;

	private boolean infinite = true;

	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			PagerAdapter a = getAdapter();
			if (!running || a == null || a.getCount() <= 1) return;
			int next = getCurrentItem() + 1;
			setCurrentItem(next >= a.getCount() ? 0 : next, true);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableInfinitePages(boolean enable) {
		infinite = enable;
		if (getAdapter() instanceof InfiniteStatePagerAdapter) ((InfiniteStatePagerAdapter) getAdapter()).setInfinite(enable);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (adapter instanceof InfiniteStatePagerAdapter) ((InfiniteStatePagerAdapter) adapter).setInfinite(infinite);
		super.setAdapter(adapter);
		if (adapter instanceof InfiniteStatePagerAdapter) {
			InfiniteStatePagerAdapter a = (InfiniteStatePagerAdapter) adapter;
			if (a.getRealCount() > 0 && a.getCount() > a.getRealCount()) {
				int middle = a.getCount() / 2;
				setCurrentItem(middle - middle % a.getRealCount(), false);
			}
		}
	}

	public void setInterval(long ms) {
		interval = ms;
	}

	public void setAutoScrollDurationFactor(double factor) {
		durationFactor = factor;
	}

	public double getAutoScrollDurationFactor() {
		return durationFactor;
	}

	public void startAutoScroll() {
		running = true;
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, interval);
	}

	public void stopAutoScroll() {
		running = false;
		handler.removeCallbacks(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
