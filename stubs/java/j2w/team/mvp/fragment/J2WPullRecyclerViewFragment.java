// Stand-in for the j2w.team framework (absent): recycler fragment with pull-to-refresh and load-more.
package j2w.team.mvp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;
import j2w.team.common.widget.ptrLib.PtrDefaultHandler;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.mvp.J2WViews;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WPullRecyclerViewFragment<T extends J2WIPresenter> extends J2WRecyclerViewFragment<T>
		implements J2WIViewPullRecyclerViewFragment {

	private PtrFrameLayout ptr;

	private LoadingFooter loadingFooter;

	private boolean loadEnabled = true;

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_pull_recycler;
	}

	@Override
	void initRecycler(View view) {
		ptr = J2WViews.find(view, PtrFrameLayout.class);
		if (ptr != null) J2WPull.setUp(ptr, getPtrUIHandlerView(), new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
		loadingFooter = new LoadingFooter(view.getContext());
		getRecyclerView().addFooterView(loadingFooter);
		getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				if (loadEnabled && dy > 0 && !rv.canScrollVertically(1) && getData().size() > 0
						&& loadingFooter.getState() == LoadingFooter.State.Normal && (ptr == null || !ptr.isRefreshing())) {
					setLoading(LoadingFooter.State.Loading);
					onLoad();
				}
			}
		});
	}

	public abstract void onRefresh();

	public abstract void onLoad();

	public PtrUIHandler getPtrUIHandlerView() {
		return null;
	}

	public PtrFrameLayout getmPtrFrameLayout() {
		return ptr;
	}

	public void openPullLoading() {
		loadEnabled = true;
	}

	public void closePullLoading() {
		loadEnabled = false;
	}

	public void openPullRefreshing() {
		if (ptr != null) ptr.setEnabled(true);
	}

	public void closePullRefreshing() {
		if (ptr != null) ptr.setEnabled(false);
	}

	@Override
	public void setLoading(LoadingFooter.State state) {
		if (loadingFooter != null) loadingFooter.setState(state);
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		if (ptr == null) return;
		if (refreshing) ptr.autoRefresh();
		else ptr.refreshComplete();
	}
}
