// Stand-in for the j2w.team framework (absent): a pull-to-refresh recycler view contract.
package j2w.team.mvp.fragment;

import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;

public interface J2WIViewPullRecyclerViewFragment extends J2WIViewRecyclerViewFragment {

	void setLoading(LoadingFooter.State state);

	void setRefreshing(boolean refreshing);
}
