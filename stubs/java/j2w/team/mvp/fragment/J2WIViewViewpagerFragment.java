// Stand-in for the j2w.team framework (absent): a view-pager fragment view contract.
package j2w.team.mvp.fragment;

import j2w.team.mvp.model.ModelPager;

public interface J2WIViewViewpagerFragment extends J2WIViewFragment {

	void initViewPager(ModelPager[] pagers, int offscreenLimit);
}
