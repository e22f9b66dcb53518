// Stand-in for the j2w.team framework (absent): fragment showing a RecyclerView of J2WRecycleViewAdapterItem rows.
package j2w.team.mvp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import j2w.team.common.widget.pager.J2WRecyclerView;
import j2w.team.mvp.J2WViews;
import j2w.team.mvp.adapter.J2WRecyclerAdapter;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WRecyclerViewFragment<T extends J2WIPresenter> extends J2WFragment<T>
		implements J2WIViewRecyclerViewFragment, J2WRecyclerAdapter.Host {

	protected View footerView;

	protected RecyclerView.Adapter mRecyclerViewAdapter;

	private final J2WRecyclerAdapter adapter = new J2WRecyclerAdapter(this);

	private J2WRecyclerView recyclerView;

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_recycler;
	}

	@Override
	void initView(View view) {
		recyclerView = J2WViews.find(view, J2WRecyclerView.class);
		if (recyclerView == null) return;
		int span = getSpanCount();
		recyclerView.setLayoutManager(getJ2WRecyclerViewType() != 0 && span > 1
				? new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL)
				: new LinearLayoutManager(view.getContext()));
		mRecyclerViewAdapter = adapter;
		recyclerView.setAdapter(adapter);
		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		View header = getHeaderView(inflater);
		if (header != null) recyclerView.addHeaderView(header);
		footerView = getFooterView(inflater);
		if (footerView != null) recyclerView.addFooterView(footerView);
		initRecycler(view);
	}

	void initRecycler(View view) {}

	public int getCurrentPositionViewType(int position) {
		return 0;
	}

	protected View getFooterView(LayoutInflater inflater) {
		return null;
	}

	protected View getHeaderView(LayoutInflater inflater) {
		return null;
	}

	protected int getSpanCount() {
		return 1;
	}

	/** 0: a vertical list; other values with getSpanCount() > 1: a staggered grid. */
	protected int getJ2WRecyclerViewType() {
		return 0;
	}

	public J2WRecyclerView getRecyclerView() {
		return recyclerView;
	}

	public boolean isAdapterNotNull() {
		return mRecyclerViewAdapter != null;
	}

	public void delete(int position) {
		adapter.delete(position);
	}

	@Override
	public List getData() {
		return adapter.getData();
	}

	@Override
	public void setData(List list) {
		adapter.setData(list);
	}

	@Override
	public void setData(List list, boolean notify) {
		setData(list);
	}

	@Override
	public void addData(List list) {
		adapter.addData(list);
	}

	@Override
	public void addData(List list, boolean notify) {
		addData(list);
	}
}
