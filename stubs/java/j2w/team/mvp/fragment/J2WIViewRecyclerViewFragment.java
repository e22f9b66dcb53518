// Stand-in for the j2w.team framework (absent): a recycler fragment view contract.
package j2w.team.mvp.fragment;

import java.util.List;

public interface J2WIViewRecyclerViewFragment extends J2WIViewFragment {

	void setData(List list);

	void setData(List list, boolean notify);

	void addData(List list);

	void addData(List list, boolean notify);

	List getData();
}
