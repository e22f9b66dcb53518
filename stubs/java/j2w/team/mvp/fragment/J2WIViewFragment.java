// Stand-in for the j2w.team framework (absent): a fragment view contract.
package j2w.team.mvp.fragment;

public interface J2WIViewFragment extends j2w.team.mvp.J2WIView {}
