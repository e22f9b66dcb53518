// Stand-in for the j2w.team framework (absent): fragment showing a ListView of J2WAdapterItem rows.
package j2w.team.mvp.fragment;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import j2w.team.mvp.J2WViews;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.adapter.J2WListAdapter;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WListFragment<T extends J2WIPresenter> extends J2WFragment<T> implements J2WIViewListFragment, J2WListAdapter.Host {

	protected ListView mListView;

	private final J2WListAdapter adapter = new J2WListAdapter(this);

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_list;
	}

	@Override
	void initView(View view) {
		mListView = J2WViews.find(view, ListView.class);
		initListHeaderFooter(view);
		if (mListView != null) mListView.setAdapter(adapter);
	}

	/** Adds header and footer rows before the adapter is set. */
	void initListHeaderFooter(View view) {}

	public ListView getmListView() {
		return mListView;
	}

	@Override
	public J2WAdapterItem getJ2WAdapterItem() {
		return null;
	}

	@Override
	public J2WAdapterItem getJ2WAdapterItem(int viewType) {
		return getJ2WAdapterItem();
	}

	@Override
	public int getJ2WViewTypeCount() {
		return 1;
	}

	@Override
	public int getJ2WViewType(int position) {
		return 0;
	}

	@Override
	public List getData() {
		return adapter.getData();
	}

	@Override
	public void setData(List list) {
		adapter.setData(list);
		showListState();
	}

	@Override
	public void setData(List list, boolean notify) {
		setData(list);
	}

	@Override
	public void addData(List list) {
		adapter.addData(list);
		showListState();
	}

	@Override
	public void addData(List list, boolean notify) {
		addData(list);
	}

	/** The empty layout while the list has no rows, the content once it has. */
	private void showListState() {
		if (adapter.getCount() == 0) showEmpty();
		else showContent();
	}

	public void updateAdapter() {
		adapter.notifyDataSetChanged();
	}
}
