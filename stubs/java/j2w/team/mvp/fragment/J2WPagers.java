// Stand-in for the j2w.team framework (absent): fills a view pager with ModelPager fragments.
package j2w.team.mvp.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import j2w.team.common.widget.pager.J2WViewPager;
import j2w.team.common.widget.pager.PagerSlidingTabStrip;
import j2w.team.mvp.model.ModelPager;

final class J2WPagers {

	private J2WPagers() {}

	static void bind(FragmentManager fm, J2WViewPager pager, PagerSlidingTabStrip tabs, final ModelPager[] pagers, int limit,
			int indicatorColor, int titleColor, int selectedTitleColor, int titleSize, int indicatorMargin) {
		pager.setOffscreenPageLimit(Math.max(1, limit));
		pager.setAdapter(new FragmentPagerAdapter(fm) {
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
		});
		if (tabs != null) {
			tabs.getTabsContainer().removeAllViews();
			tabs.setStyle(indicatorColor, titleColor, selectedTitleColor, titleSize, indicatorMargin);
			tabs.setViewPager(pager);
		}
	}
}
