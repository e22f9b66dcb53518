/*
 * Shows hot media items in a pull-to-refresh RecyclerView using fragment_medialist, each row a
 * FontMediaRecyclerAdapterItemHot loaded through HotMediaPresenter. initData reads the request
 * type and makes the first request with its third argument true. onRefresh, onLoad and EmptyEvent
 * repeat the request with that type, and only onLoad passes true as the first argument.
 */
package me.myfont.fonts.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.datamodel.DataHolders;
import app.media.presenter.HotMediaPresenter;
import app.media.presenter.HotMediaPresenterApi;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.media.adapter.FontMediaRecyclerAdapterItemHot;

import org.greenrobot.eventbus.Subscribe;

@Presenter(HotMediaPresenter.class)
public class FontMediaListHotFragment extends BasePullRecyclerViewFragment<HotMediaPresenterApi> implements RefreshableMediaFragment {

    /**
     * Set once in initData and reused by every later request.
     */
    String requestType;


    @Override
    public int layoutId() {
        return R.layout.fragment_medialist;
    }

    @Override
    public void onRefresh() {
        getPresenter().requestNewProductData(false, requestType, false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestNewProductData(true, requestType, false);
    }

    public static FontMediaListHotFragment newInstance(Bundle bundle) {
        FontMediaListHotFragment mediaListHotFragment = new FontMediaListHotFragment();
        // The bundle is attached as given, even when it is null.
        mediaListHotFragment.setArguments(bundle);
        return mediaListHotFragment;
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to type "1" when the key is absent.
        requestType = getArguments().getString("bundle_key_fontcreator_request_type", "1");
        getPresenter().requestNewProductData(false, requestType, true);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new FontMediaRecyclerAdapterItemHot(layoutInflater, parent, this);
    }



    /**
     * Every position reports type 0, so getRecycleAdapterItem always builds the same kind of row.
     */
    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    public void refresh() {

    }

    @Subscribe
    public void onEvent(DataHolders.EmptyEvent empty) {
        if (empty != null) {
            getPresenter().requestNewProductData(false, requestType, false);
        }
    }
}
