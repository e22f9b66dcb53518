// Stand-in for the j2w.team framework (absent): a pull-to-refresh header view-pager contract.
package j2w.team.mvp.fragment;

public interface J2WIPullHeaderViewpagerFragment extends J2WIHeaderViewpagerFragment {

	void setRefresh(boolean refreshing);
}
