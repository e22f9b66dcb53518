/*
 * Shows the new-product tab as a list with pull-down refresh disabled. The list holds either
 * FontPairItem rows or a single status string. The hasData flag picks the view type for every row:
 * type 0 uses CarefulSelectAdapterItem, and -1 uses ExceptionAdapterItem to show the status.
 * showList and showStatus switch between these two states and show or hide the load-more footer to
 * match. Every request is made with the argument "0".
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;

import fonts.model.FontPairItem;

import fonts.presenter.NewProductPresenter;
import fonts.presenter.NewProductView;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.home.adapter.CarefulSelectAdapterItem;
import me.myfont.fonts.home.adapter.ExceptionAdapterItem;

/**
 * 二级界面列表
 * @class me.myfont.fonts.home.fragment.NewProductFragment
 */
@Presenter(NewProductPresenter.class)
public class NewProductFragment extends BasePullListFragment<NewProductView> implements HomeDataListView {

    /**
     * True while the list holds real items. It is false while the list holds one status string.
     */
    private boolean hasData;

    @Override
    public int layoutId() {
        return R.layout.fragment_innerlist;
    }

    @Override
    public void onRefresh() {
        showStatus("header_viewpager_flag_loading");
        getPresenter().requestData(false, false, "0");
    }

    @Override
    public void onLoad() {
        getPresenter().requestData(true, false, "0");
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        // The adapter gets its items from the type-based overload below, so this single-type
        // version returns null.
        return null;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem(int type) {
        J2WAdapterItem adapterItem = null;
        switch (type) {
            case 0:
                // The item receives this fragment's simple class name.
                adapterItem = new CarefulSelectAdapterItem(getClass().getSimpleName());
                break;
            case -1:
            default:
                adapterItem = new ExceptionAdapterItem();
        }
        return adapterItem;
    }

    @Override
    public int getJ2WViewTypeCount() {
        // Two types: 0 for data rows and -1 for the status row.
        return 2;
    }

    @Override
    public int getJ2WViewType(int position) {
        // The same type is returned for every position, because the list never mixes data rows
        // with a status string.
        return hasData ? 0 : -1;
    }

    public static NewProductFragment newInstance() {
        return new NewProductFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts a loading status row in place before any data arrives.
        showStatus("header_viewpager_flag_loading");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        closePullRefreshing();// 禁止下拉刷新

        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        // -1 is the color 0xFFFFFFFF, which is opaque white.
        getmListView().setBackgroundColor(-1);

        // The first request passes true as its second argument. Refresh and load-more pass false.
        getPresenter().requestData(false, true, "0");
    }

    @Override
    public void showList(ArrayList<FontPairItem> datas) {
        // A null or empty result replaces the list with the empty status row.
        if (datas == null || datas.size() == 0) {
            showStatus("header_viewpager_flag_empty");
        } else {
            setLoadingFooterVisible(true);
            hasData = true;
            setData(datas);
        }
    }

    @Override
    public void showStatus(String text) {
        // While data is shown, loading and error statuses are dropped, so a refresh or a failed
        // load does not wipe the visible list. The empty status always replaces the list. Any
        // status that gets through turns off the footer and clears hasData.
        if (("header_viewpager_flag_error".equals(text) || "header_viewpager_flag_loading".equals(text)) && hasData) {
            return;
        }

        ArrayList<String> list = new ArrayList<String>();
        list.add(text);

        setLoadingFooterVisible(false);
        hasData = false;
        setData(list);
    }

    /**
     * The scroll bar follows the same flag as the footer.
     */
    private void setLoadingFooterVisible(boolean isShow) {
        getmListView().setVerticalScrollBarEnabled(isShow);
        if (loadingFooter != null) {
            if (isShow) {
                openPullLoading();
                // 是否添加List底部局
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(loadingFooter);
                }
            } else {
                closePullLoading();
                // Pull loading is closed before the footer is removed, so load-more cannot fire
                // while a status row is shown.
                mListView.removeFooterView(loadingFooter);
            }
        }
    }

    @Override
    public boolean fragmentState() {
        return false;
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }
}
