// Stand-in for the j2w.team framework (absent): fragment holding tabs and a view pager of child fragments.
package j2w.team.mvp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import j2w.team.common.widget.pager.J2WViewPager;
import j2w.team.common.widget.pager.PagerSlidingTabStrip;
import j2w.team.mvp.J2WViews;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WViewPagerFragment<T extends J2WIPresenter> extends J2WFragment<T> implements J2WIViewViewpagerFragment {

	protected J2WViewPager pager;

	protected PagerSlidingTabStrip tabs;

	private ModelPager[] modelPagers;

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_viewpager;
	}

	@Override
	void initView(View view) {
		pager = J2WViews.find(view, J2WViewPager.class);
		tabs = J2WViews.find(view, PagerSlidingTabStrip.class);
		ModelPager[] m = initModelPagers();
		if (m != null) initViewPager(m, m.length);
	}

	public abstract ModelPager[] initModelPagers();

	@Override
	public void initViewPager(ModelPager[] pagers, int offscreenLimit) {
		modelPagers = pagers;
		J2WPagers.bind(getChildFragmentManager(), pager, tabs, pagers, offscreenLimit, getTabsIndicatorColor(), getTabsTitleColor(),
				getTabsSelectedTitleColor(), getTabsTitleSize(), getTabsIndicatorMargin());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int pixels) {
				View old = tabs == null ? null : tabs.getTabsContainer().getChildAt(position);
				View next = tabs == null ? null : tabs.getTabsContainer().getChildAt(position + 1);
				onExtraPageScrolled(old, next, offset, position);
			}
		});
	}

	public Fragment getCurrentFragment() {
		return modelPagers == null || modelPagers.length == 0 ? null : modelPagers[pager.getCurrentItem()].fragment;
	}

	public void onExtraPageScrolled(View oldPage, View newPage, float offset, int position) {}

	public int getTabsIndicatorColor() {
		return 0;
	}

	public int getTabsSelectedTitleColor() {
		return 0;
	}

	public int getTabsTitleColor() {
		return 0;
	}

	public int getTabsTitleSize() {
		return 0;
	}

	public int getTabsIndicatorMargin() {
		return 0;
	}

	public int getTabMargins() {
		return 0;
	}
}
