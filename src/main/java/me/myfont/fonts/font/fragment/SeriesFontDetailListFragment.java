/*
 * Shows the fonts of one series in a pull-to-refresh RecyclerView. The FontCreatorRequest query
 * either arrives through setSearchParams or is built in initData from the series id stored under
 * the bundle_key_seriesid argument. Both the first load and every pull refresh call the
 * presenter's requestSeriesDetailData with false and the current query.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.fontdata.FontCreatorRequest;

import gartetec.SeriesDetailContract;
import gartetec.SeriesDetailPresenter;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.font.adapter.SeriesFontDetailRecyclerAdapterItem;

@Presenter(SeriesDetailPresenter.class)
public class SeriesFontDetailListFragment extends BasePullRecyclerViewFragment<SeriesDetailContract> implements FontBaseView {

    /**
     * Shared query for every request; null until setSearchParams or initData fills it.
     */
    private FontCreatorRequest searchParams;


    /**
     * The arguments should carry the series id under bundle_key_seriesid for initData to use.
     */
    public static SeriesFontDetailListFragment newInstance(Bundle arguments) {
        SeriesFontDetailListFragment fragment = new SeriesFontDetailListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SeriesFontDetailRecyclerAdapterItem(inflater, parent);
    }

    @Override
    public int getCurrentPositionViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }


    @Override
    public void onRefresh() {
        getPresenter().requestSeriesDetailData(false, searchParams);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        closePullLoading();
        // 未从外部传入查询参数时,从Bundle中读取系列id
        if (searchParams == null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }
            String seInfoByPopular = arguments.getString("bundle_key_seriesid");
            searchParams = new FontCreatorRequest();
            searchParams.searchMap.seriesId = seInfoByPopular;
        }
        requestDetailData(false);
    }

    private void requestDetailData(boolean pullFromBottom) {
        // true scrolls to the top and starts the refresh animation before requesting; initData
        // passes false.
        if (pullFromBottom) {
            getRecyclerView().smoothScrollToPosition(0);
            getmPtrFrameLayout().autoRefresh();
        }
        getPresenter().requestSeriesDetailData(false, searchParams);
    }

    /**
     * Replaces the query. Once the views and presenter exist, reloads right away with the refresh
     * animation; before that, initData uses the stored query.
     */
    public void setSearchParams(FontCreatorRequest searchParams) {
        this.searchParams = searchParams;
        if (getRecyclerView() == null || getmPtrFrameLayout() == null || getPresenter() == null) {
            return;
        }
        requestDetailData(true);
    }

}
