// Stand-in for the j2w.team framework (absent): header views above a tab strip and a view pager.
package j2w.team.common.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class J2WHeaderViewPager extends LinearLayout {

	private final LinearLayout headers;

	private final PagerSlidingTabStrip tabStrip;

	private final J2WViewPager viewPager;

	public J2WHeaderViewPager(Context context) {
		this(context, null);
	}

	public J2WHeaderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headers = new LinearLayout(context);
		headers.setOrientation(VERTICAL);
		addView(headers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tabStrip = new PagerSlidingTabStrip(context);
		addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
		viewPager = new J2WViewPager(context);
		viewPager.setId(j2w.team.R.id.j2w_pager);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void addHeaderView(View view) {
		headers.addView(view);
	}

	public PagerSlidingTabStrip getPagerSlidingTabStrip() {
		return tabStrip;
	}

	public J2WViewPager getViewPager() {
		return viewPager;
	}

	/** True while the header is not scrolled away (pull-to-refresh may start). */
	public boolean isHeaderTop() {
		return true;
	}
}
