// Stand-in for the j2w.team framework (absent): action-bar activity holding a tabbed view pager.
package j2w.team.mvp;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import j2w.team.common.widget.pager.J2WViewPager;
import j2w.team.common.widget.pager.PagerSlidingTabStrip;
import j2w.team.mvp.adapter.J2WVPCustomPagerAdapter;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WViewpagerActivity<T extends J2WIPresenter> extends J2WABActivity<T> implements J2WIViewViewpagerActivity {

	protected J2WViewPager pager;

	protected PagerSlidingTabStrip tabs;

	private ModelPager[] modelPagers;

	@Override
	protected void setJ2WContentView() {
		super.setJ2WContentView();
		if (layoutId() == 0) getLayoutInflater().inflate(j2w.team.R.layout.j2w_viewpager_tabs, (ViewGroup) findViewById(j2w.team.R.id.j2w_content), true);
		View root = findViewById(android.R.id.content);
		pager = J2WViews.find(root, J2WViewPager.class);
		tabs = J2WViews.find(root, PagerSlidingTabStrip.class);
		ModelPager[] initial = initModelPagers();
		if (initial != null) initViewPager(initial, initial.length);
	}

	public abstract ModelPager[] initModelPagers();

	public ModelPager[] getModelPagers() {
		return modelPagers;
	}

	/** Builds the pages and their tabs. */
	public void initViewPager(ModelPager[] pagers, int offscreenLimit) {
		modelPagers = pagers;
		pager.setOffscreenPageLimit(offscreenLimit);
		pager.setAdapter(getPagerAdapter());
	}

	public int getViewPagerItemLayout() {
		return 0;
	}

	public PagerAdapter getPagerAdapter() {
		return new J2WVPCustomPagerAdapter<>(initTag(), getSupportFragmentManager(), tabs, pager, this);
	}

	public void initTab(View tab, ModelPager modelPager) {}

	public void onExtraPageSelected(View tabView, View preView, int newPos, int count) {}

	public int getTabsIndicatorColor() {
		return 0;
	}

	public Fragment getCurrentFragment() {
		if (modelPagers == null || pager == null || modelPagers.length == 0) return null;
		return modelPagers[pager.getCurrentItem()].fragment;
	}

	public void setIndex(int index, boolean smooth) {
		pager.setCurrentItem(index, smooth);
	}
}
