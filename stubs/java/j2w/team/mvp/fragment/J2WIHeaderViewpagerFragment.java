// Stand-in for the j2w.team framework (absent): a fragment view contract.
package j2w.team.mvp.fragment;

public interface J2WIHeaderViewpagerFragment extends J2WIViewFragment {}
