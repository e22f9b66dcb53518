// Stand-in for the j2w.team framework (absent): a pull-to-refresh list view contract.
package j2w.team.mvp.fragment;

import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;

public interface J2WIViewPullListFragment extends J2WIViewListFragment {

	void setLoading(LoadingFooter.State state);

	void setRefreshing(boolean refreshing);

	void onRefresh();
}
