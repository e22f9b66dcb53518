// Stand-in for the j2w.team framework (absent): list fragment with pull-to-refresh and load-more.
package j2w.team.mvp.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;
import j2w.team.common.widget.ptrLib.PtrDefaultHandler;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.mvp.J2WViews;
import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WPullListFragment<T extends J2WIPresenter> extends J2WListFragment<T> implements J2WIViewPullListFragment {

	protected LoadingFooter loadingFooter;

	private PtrFrameLayout ptr;

	private boolean loadEnabled = true;

	@Override
	public int layoutId() {
		return j2w.team.R.layout.j2w_fragment_pull_list;
	}

	@Override
	void initListHeaderFooter(View view) {
		ptr = J2WViews.find(view, PtrFrameLayout.class);
		if (ptr != null) J2WPull.setUp(ptr, getPtrUIHandlerView(), new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefresh();
			}
		});
		if (showBackButton()) j2wDelegate.backOverStates(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityFinish();
			}
		});
		if (mListView == null) return;
		LayoutInflater inflater = LayoutInflater.from(view.getContext());
		if (getHeaderLayout() != 0) mListView.addHeaderView(inflater.inflate(getHeaderLayout(), mListView, false));
		if (getFooterLayout() != 0) mListView.addFooterView(inflater.inflate(getFooterLayout(), mListView, false));
		loadingFooter = new LoadingFooter(view.getContext());
		loadingFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingFooter.getState() == LoadingFooter.State.NetWorkError) loadingMoreData();
			}
		});
		mListView.addFooterView(loadingFooter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int scrollState = SCROLL_STATE_IDLE;

			@Override
			public void onScrollStateChanged(AbsListView v, int state) {
				scrollState = state;
				J2WPullListFragment.this.onScrollStateChanged(v, state);
			}

			/** Loads the next page when the user scrolls to the last row. */
			@Override
			public void onScroll(AbsListView v, int first, int visible, int total) {
				if (scrollState != SCROLL_STATE_IDLE && loadEnabled && total > 0 && first + visible >= total && getData().size() > 0
						&& loadingFooter != null && loadingFooter.getState() == LoadingFooter.State.Normal
						&& (ptr == null || !ptr.isRefreshing())) {
					loadingMoreData();
				}
				J2WPullListFragment.this.onScroll(v, first, visible, total);
			}
		});
		initListView(view);
	}

	protected void initListView(View view) {}

	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	public abstract void onRefresh();

	public abstract void onLoad();

	public int getHeaderLayout() {
		return 0;
	}

	public int getFooterLayout() {
		return 0;
	}

	public PtrUIHandler getPtrUIHandlerView() {
		return null;
	}

	/** True: a shown state layout without a back control of its own gets one that closes the screen. */
	protected boolean showBackButton() {
		return false;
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

	public PtrFrameLayout getSwipeRefreshLayout() {
		return ptr;
	}

	/** Loads the next page. */
	public void loadingMoreData() {
		setLoading(LoadingFooter.State.Loading);
		onLoad();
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
