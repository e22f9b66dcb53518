/*
 * Base for pull-to-refresh list fragments. It supplies a lazily built circle refresh header as the
 * pull handler. After the list is set up, tapping the loading footer while it shows a network
 * error starts loading more data again.
 */
package me.myfont.fonts.common.fragment;

import android.view.View;

import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.mvp.fragment.J2WPullListFragment;
import j2w.team.mvp.presenter.J2WIPresenter;

import me.myfont.fonts.common.widget.refreshHeader.BeautyCircleRefreshHeader;

public abstract class BasePullListFragment<T extends J2WIPresenter> extends J2WPullListFragment<T> implements PullListFragmentView {

    // refresh header
    private BeautyCircleRefreshHeader refreshHeader;

    /**
     * The header is built on the first call and reused after that, so every call returns the same
     * instance.
     */
    @Override
    public PtrUIHandler getPtrUIHandlerView() {
        if (refreshHeader == null) {
            refreshHeader = new BeautyCircleRefreshHeader(getContext());
        }
        return refreshHeader;
    }

    @Override
    protected void initListView(View view) {
        super.initListView(view);
        if (loadingFooter != null) {
            loadingFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadingFooter != null && v == loadingFooter && loadingFooter.getState() == LoadingFooter.State.NetWorkError) {
                        loadingMoreData();
                    }
                }
            });
        }
    }
}
