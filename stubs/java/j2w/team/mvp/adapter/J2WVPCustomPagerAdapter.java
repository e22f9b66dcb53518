// Stand-in for the j2w.team framework (absent): pages and custom tabs of a J2WViewpagerActivity.
package j2w.team.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import j2w.team.common.widget.pager.J2WViewPager;
import j2w.team.common.widget.pager.PagerSlidingTabStrip;
import j2w.team.mvp.J2WViewpagerActivity;
import j2w.team.mvp.model.ModelPager;

public class J2WVPCustomPagerAdapter<T> extends FragmentPagerAdapter {

	private final ModelPager[] pagers;

	private final View[] tabViews;

	private int selected;

	public J2WVPCustomPagerAdapter(String tag, FragmentManager fm, PagerSlidingTabStrip tabs, J2WViewPager pager, final J2WViewpagerActivity host) {
		super(fm);
		pagers = host.getModelPagers() == null ? new ModelPager[0] : host.getModelPagers();
		tabViews = new View[pagers.length];
		if (tabs != null) {
			tabs.getTabsContainer().removeAllViews();
			int item = host.getViewPagerItemLayout();
			for (int i = 0; i < pagers.length; i++) {
				View tab = item != 0 ? LayoutInflater.from(host).inflate(item, tabs.getTabsContainer(), false) : new android.widget.TextView(host);
				if (item == 0) ((android.widget.TextView) tab).setText(pagers[i].title);
				tabViews[i] = tab;
				host.initTab(tab, pagers[i]);
				tabs.addTab(i, tab);
			}
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int pre = selected;
				selected = position;
				host.onExtraPageSelected(tabViews[position], tabViews[pre], position, pagers.length);
			}
		});
		if (tabs != null) tabs.setViewPager(pager);
	}

	@Override
	public Fragment getItem(int position) {
		return pagers[position].fragment;
	}

	@Override
	public int getCount() {
		return pagers.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pagers[position].title;
	}
}
