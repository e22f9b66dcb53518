/*
 * Shows find-page entries as a grid whose rows each hold two items, sized so that four rows fill
 * the visible screen height. initData sets the background and computes the row size. It then
 * pushes cached data before requesting fresh data. The presenter answers through showDetail, which
 * stores the response date, refreshes the background and hands the paired items to the adapter.
 * Pull loading and pull refreshing are both closed at start.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import app.common.CommonUtils;
import app.common.DateFontDimen;
import app.data.AppConfig;

import fonts.model.FindListResponse;
import fonts.presenter.FindPresenter;
import fonts.presenter.FindPresenterApi;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.home.adapter.FindRecyclerAdapterItem;

/*四宫格ui,占满全屏*/
@Presenter(FindPresenter.class)
public class FindFragment extends BasePullRecyclerViewFragment<FindPresenterApi> implements HomeDetailView {
    @Bind(android.R.id.list)
    RecyclerView recyclerView;

    /**
     * Example: a screen height of 1920, a visible top of 75 and dp_85 resolved to 255 give (1920 -
     * 75 - 255) / 4 = 397 pixels.
     */
    private int columnWidth;//四宫格每个item的尺寸，由可用屏幕高度均分为4份


    @Override
    public int layoutId() {
        return R.layout.fragment_main_find;
    }

    public static FindFragment newInstance() {
        FindFragment findFragment = new FindFragment();
        return findFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The id from DateFontDimen.getCount is applied only when it is positive, so zero or a
        // negative value leaves the layout background unchanged.
        int backgroundResourceId = new DateFontDimen().getCount();
        if (backgroundResourceId > 0) {
            recyclerView.setBackgroundResource(backgroundResourceId);
        }

        columnWidth = (CommonUtils.getScreenHeight() - CommonUtils.getVisibleTop() - (int) getResources().getDimension(R.dimen.dp_85)) / 4;//同时一次显示全4个个;

        getPresenter().updateUiByCacheData();
        getPresenter().requestData(false);
        closePullLoading();
        closePullRefreshing();
    }

    @Override
    public void onRefresh() {
        getPresenter().requestData(false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestData(true);
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each adapter item receives the data size at the moment it is created, together with
        // columnWidth.
        FindRecyclerAdapterItem adapter = new FindRecyclerAdapterItem(inflater, parent, getData().size(), columnWidth);

        return adapter;
    }

    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }

    @Override
    public void showDetail(FindListResponse.FindListData itemData) {
        if (itemData != null) {
            // A positive time is formatted as yyyyMMdd and committed to AppConfig, and only after
            // that is the background id read again. A zero or negative time skips both steps and
            // just shows the items.
            if (itemData.time > 0) {
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                AppConfig.getInstance().date = simpleDate.format(itemData.time);
                AppConfig.getInstance().commit();

                int backgroundResourceId = new DateFontDimen().getCount();
                if (backgroundResourceId > 0) {
                    recyclerView.setBackgroundResource(backgroundResourceId);
                }
                setData(pairItems(itemData.list));
            } else {
                setData(pairItems(itemData.list));
            }
        }
    }

    /**
     * Groups items into two-element arrays, using at most the first 8 entries. Example: 5 items
     * give [0,1] and [2,3], and item 4 is dropped because it has no partner; 10 items give 4
     * pairs; null or fewer than 2 items give an empty list.
     */
    private List<FindListResponse.FindItem[]> pairItems(List<FindListResponse.FindItem> list) {
        List<FindListResponse.FindItem[]> pairs = new ArrayList<>();
        if (list != null && list.size() >= 2) {
            FindListResponse.FindItem[] items2 = new FindListResponse.FindItem[2];
            for (int i = 0; i < list.size() && i < 8; i++) {
                if (i % 2 == 0) {
                    items2 = new FindListResponse.FindItem[2];
                    items2[0] = list.get(i);
                } else {
                    items2[1] = list.get(i);
                    pairs.add(items2);
                }
            }
        }
        return pairs;
    }

    @Override
    protected View getFooterView(LayoutInflater inflater) {
        return null;
    }
}
