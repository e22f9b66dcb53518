/*
 * Pull-to-refresh list that asks its presenter for items and renders either those items or a
 * single status row. hasData decides both the view type of each position and whether loading or
 * error statuses may replace the list; showItems sets it and showStatus clears it. Data rows use
 * two layouts, and every third row uses the two-product layout. A status flag string is shown
 * through ExceptionAdapterItem. The loading footer is attached only while real data is shown.
 */
package me.myfont.fonts.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import fonts.presenter.CarefulSelectPresenter;
import fonts.presenter.CarefulSelectPresenterApi;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.home.adapter.CarefulSelectAdapterItem;
import me.myfont.fonts.home.adapter.CarefulSelectAdapterItem2;
import me.myfont.fonts.home.adapter.ExceptionAdapterItem;

@Presenter(CarefulSelectPresenter.class)
public class CarefulSelectFragment extends BasePullListFragment<CarefulSelectPresenterApi> implements
        HomeStatusAndItemsView {

    private boolean hasData;

    @Override
    public int layoutId() {
        return R.layout.fragment_innerlist;
    }

    public static Fragment newInstance() {
        CarefulSelectFragment carefulSelectFragment = new CarefulSelectFragment();
        return carefulSelectFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        getmListView().setBackgroundColor(Color.WHITE);
        // Pull refresh stays closed, and the loading row is set before the first request so it is
        // visible while that request runs.
        closePullRefreshing();
        showStatus("header_viewpager_flag_loading");
        // The first argument is true only in onLoad, and the second is true only for this first
        // request.
        getPresenter().requestData(false, true, "1");
    }

    @Override
    public void onRefresh() {
        // The loading row only appears when no data is on screen, because showStatus ignores
        // loading while hasData is true.
        showStatus("header_viewpager_flag_loading");
        getPresenter().requestData(false, false, "1");
    }

    @Override
    public void onLoad() {
        getPresenter().requestData(true, false, "1");
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return null;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem(int viewType) {
        J2WAdapterItem adapterItem;
        switch (viewType) {
            case -1:
                adapterItem = new ExceptionAdapterItem();
                break;
            case 1://显示2个字体产品
                adapterItem = new CarefulSelectAdapterItem2();
                break;
            default:
                adapterItem = new CarefulSelectAdapterItem(this.getClass().getSimpleName());
                break;
        }
        return adapterItem;
    }

    @Override
    public int getJ2WViewTypeCount() {
        return 3;
    }

    /**
     * Example: positions 2, 5 and 8 give (p + 1) % 3 == 0 and map to type 1; positions 0, 1, 3 and
     * 4 map to type 0; without data every position is -1.
     */
    @Override
    public int getJ2WViewType(int currentPostion) {
        // 有数据时每第三条为类型1，其余为类型0；无数据时为状态条目
        return hasData ? ((currentPostion + 1) % 3 == 0 ? 1 : 0) : -1;
    }

    @Override
    public void showItems(ArrayList<Object> list) {
        // A null or empty result shows the empty status, which showStatus never rejects.
        if (list == null || list.size() == 0) {
            showStatus("header_viewpager_flag_empty");
        } else {
            this.hasData = true;
            setFooterLoading(true);
            this.setData(list);
        }
    }

    @Override
    public void showStatus(String flag) {
        // Error and loading are dropped while data is shown, so a failed refresh or load leaves
        // the current items in place; any other flag replaces them.
        if ("header_viewpager_flag_error".equals(flag) || "header_viewpager_flag_loading".equals(flag)) {
            if (this.hasData) {
                return;
            }
        }
        this.hasData = false;
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(flag);
        setFooterLoading(false);
        this.setData(arrayList);
    }

    /**
     * The scrollbar follows isPullUp even without a loadingFooter. The footer is added only when
     * the list has none, so repeated calls do not add it twice.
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
    public boolean fragmentState() {
        return false;
    }
}
