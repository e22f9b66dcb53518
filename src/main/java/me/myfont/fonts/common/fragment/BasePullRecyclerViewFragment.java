/*
 * Base for pull-to-refresh recycler view fragments that supplies a lazily created circle refresh
 * header as the pull handler.
 */
package me.myfont.fonts.common.fragment;

import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.mvp.fragment.J2WPullRecyclerViewFragment;
import j2w.team.mvp.presenter.J2WIPresenter;

import me.myfont.fonts.common.widget.refreshHeader.BeautyCircleRefreshHeader;

public abstract class BasePullRecyclerViewFragment<T extends J2WIPresenter> extends J2WPullRecyclerViewFragment<T> implements PullRecyclerViewFragmentView {

    // refresh header
    private BeautyCircleRefreshHeader refreshHeader;

    @Override
    public PtrUIHandler getPtrUIHandlerView() {
        // The header is created on the first call and cached, so later calls return the same
        // instance.
        if (refreshHeader == null) {
            refreshHeader = new BeautyCircleRefreshHeader(getContext());
        }
        return refreshHeader;
    }
}
