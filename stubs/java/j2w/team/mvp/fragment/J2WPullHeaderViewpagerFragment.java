// Stand-in for the j2w.team framework (absent): header, tabs and pager under pull-to-refresh.
package j2w.team.mvp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import j2w.team.common.widget.pager.J2WHeaderViewPager;
import j2w.team.common.widget.ptrLib.PtrDefaultHandler;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.mvp.J2WViews;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WPullHeaderViewpagerFragment<T extends J2WIPresenter> extends J2WFragment<T> implements J2WIPullHeaderViewpagerFragment {

	protected J2WHeaderViewPager pager;

	private PtrFrameLayout ptr;

	private ModelPager[] modelPagers;

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_pull_header_viewpager;
	}

	@Override
	void initView(View view) {
		pager = J2WViews.find(view, J2WHeaderViewPager.class);
		ptr = J2WViews.find(view, PtrFrameLayout.class);
		if (ptr != null) J2WPull.setUp(ptr, getPtrUIHandlerView(), new PtrDefaultHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return pager == null || pager.isHeaderTop();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
		modelPagers = initModelPagers();
		if (modelPagers != null && pager != null) {
			J2WPagers.bind(getChildFragmentManager(), pager.getViewPager(), pager.getPagerSlidingTabStrip(), modelPagers, modelPagers.length,
					getTabsIndicatorColor(), getTabsTitleColor(), getTabsSelectedTitleColor(), getTabsTitleSize(), 0);
		}
	}

	public abstract ModelPager[] initModelPagers();

	public abstract void onRefresh();

	public PtrUIHandler getPtrUIHandlerView() {
		return null;
	}

	public Fragment getCurrentFragment() {
		if (modelPagers == null || pager == null || modelPagers.length == 0) return null;
		return modelPagers[pager.getViewPager().getCurrentItem()].fragment;
	}

	@Override
	public void setRefresh(boolean refreshing) {
		if (ptr == null) return;
		if (refreshing) ptr.autoRefresh();
		else ptr.refreshComplete();
	}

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
}
