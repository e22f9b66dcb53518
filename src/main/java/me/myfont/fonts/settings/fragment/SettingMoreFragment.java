/*
 * Lists more apps in a pull-to-refresh recycler view, with every row built as a
 * SettingMoreAdapterItem. All loading goes through the presenter's requestMoreApps. It passes
 * false on first display and on pull-down refresh, and true when more rows are loaded at the end.
 */
package me.myfont.fonts.settings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import settings.MoreAppsContract;
import settings.MoreAppsPresenter;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.settings.adapter.SettingMoreAdapterItem;

/**
 * @描述:更多应用
 */
@Presenter(MoreAppsPresenter.class)
public class SettingMoreFragment extends BasePullRecyclerViewFragment<MoreAppsContract> implements SettingMoreView {
    String title;

    @Override
    public int getCurrentPositionViewType(int position) {
        // Returning one type for every position means a single row layout and item class serve the
        // whole list.
        return 0;
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new SettingMoreAdapterItem(layoutInflater, parent);
    }

    @Override
    public void onRefresh() {
        getPresenter().requestMoreApps(false);

    }

    @Override
    public void onLoad() {
        getPresenter().requestMoreApps(true);

    }

    public static SettingMoreFragment newInstance(Bundle bundle) {
        SettingMoreFragment fragment = new SettingMoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        L.i("initData *******");
        setActivityTitle("更多应用");
        // The first page is requested as soon as data setup runs, without waiting for a pull
        // gesture.
        getPresenter().requestMoreApps(false);
    }

}
