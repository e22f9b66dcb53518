/*
 * Pull-to-refresh list of font rank details supplied by RankPresenter. It shows either the
 * presenter's list, as view type 0 rendered by FontRankAdapterItem, or a single status flag row,
 * as type -1 rendered by ExceptionAdapterItem. hasData switches between the two. The loading
 * status is set in onActivityCreated. initData closes both pull directions, removes the dividers
 * and requests the first page.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;

import font.data.FontDetailResponse;

import fonts.presenter.RankPresenter;
import fonts.presenter.RankPresenterApi;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.home.adapter.ExceptionAdapterItem;
import me.myfont.fonts.home.adapter.FontRankAdapterItem;

@Presenter(RankPresenter.class)
public class FontRankFragment extends BasePullListFragment<RankPresenterApi> implements HomeListView {
    private boolean hasData;

    @Override
    public int layoutId() {
        return R.layout.fragment_innerlist;
    }

    public static FontRankFragment newInstance() {
        FontRankFragment fontNewFragment = new FontRankFragment();
        return fontNewFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showStatus("header_viewpager_flag_loading");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        closePullRefreshing();
        closePullLoading();
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        // The first argument is true only in onLoad, and the second is true only for this first
        // request.
        getPresenter().requestFontRankData(false, true);
    }

    @Override
    public void showList(List<FontDetailResponse.FontDetail> fontDetailEntitys) {
        // A null or empty result shows the empty status. Otherwise the footer is enabled and
        // hasData is set before setData, so getJ2WViewType reports type 0 for the new rows.
        if (fontDetailEntitys == null || fontDetailEntitys.size() == 0) {
            showStatus("header_viewpager_flag_empty");
        } else {
            setFooterLoading(true);
            hasData = true;
            this.setData(fontDetailEntitys);
        }
    }

    @Override
    public void showStatus(String flag) {
        // Error and loading are ignored while data is shown. Any accepted flag becomes the only
        // row, clears hasData and removes the loading footer.
        if ("header_viewpager_flag_error".equals(flag) || "header_viewpager_flag_loading".equals(flag)) {
            if (this.hasData) {
                return;// 如果已有数据显示，则不显示失败和loading
            }
        }
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(flag);
        setFooterLoading(false);
        this.hasData = false;
        this.setData(arrayList);
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }

    /**
     * The footer is added only when the list has no footer, so repeated calls with true do not
     * stack it; with false it is removed and pull loading is closed.
     */
    private void setFooterLoading(boolean isPullUp) {
        getmListView().setVerticalScrollBarEnabled(isPullUp);
        if (loadingFooter == null) {
            return;
        }
        if (isPullUp) {
            openPullLoading();
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(loadingFooter);
            }
        } else {
            closePullLoading();
            mListView.removeFooterView(loadingFooter);
        }
    }

    @Override
    public void onRefresh() {
        // The loading row appears only when the list holds no data.
        showStatus("header_viewpager_flag_loading");
        getPresenter().requestFontRankData(false, false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestFontRankData(true, false);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return null;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem(int viewType) {
        J2WAdapterItem adapterItem;
        switch (viewType) {
            case 0:
                adapterItem = new FontRankAdapterItem();
                break;

            default:
                adapterItem = new ExceptionAdapterItem();
                break;
        }
        return adapterItem;
    }

    @Override
    public int getJ2WViewTypeCount() {
        return 2;
    }

    @Override
    public int getJ2WViewType(int currentPostion) {
        return hasData ? 0 : -1;
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
