// Stand-in for the j2w.team framework (absent): a view contract.
package j2w.team.mvp;

public interface J2WIViewActivity extends J2WIView {}
