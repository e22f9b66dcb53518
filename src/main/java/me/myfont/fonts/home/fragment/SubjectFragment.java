/*
 * Shows a pull-to-refresh list of ThemeInfo items, or in their place a single status row for
 * loading, empty or error. The hasData flag picks which one. getJ2WViewType returns 0 for every
 * row when hasData is true and -1 otherwise. getJ2WAdapterItem maps 0 to SubjectAdapterItem and
 * any other value to ExceptionAdapterItem. Requests go to SubjectListPresenter with two flags that
 * differ between first load, refresh and load-more. showList and showStatus then replace the rows.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;

import fonts.presenter.SubjectListPresenter;
import fonts.presenter.SubjectListView;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.theme.model.ThemeInfoResponse;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.home.adapter.ExceptionAdapterItem;
import me.myfont.fonts.home.adapter.SubjectAdapterItem;

@Presenter(SubjectListPresenter.class)
public class SubjectFragment extends BasePullListFragment<SubjectListView> implements SubjectView {


    /**
     * Set true by showList with a non-empty list, and set false whenever a status row replaces the
     * data.
     */
    private boolean hasData=false;

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return null;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem(int position) {
        switch (position) {
            case 0:
                return new SubjectAdapterItem();
        }
        return new ExceptionAdapterItem();
    }

    @Override
    public int getJ2WViewTypeCount() {
        return 2;
    }

    @Override
    public int getJ2WViewType(int position) {
        // One type covers the whole list at a time, chosen by hasData rather than by position.
        if (hasData) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_innerlist;
    }

    public static SubjectFragment newInstance() {
        return new SubjectFragment();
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
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        // The first load passes (false, true); onRefresh passes (false, false) and onLoad passes
        // (true, false).
        getPresenter().requestData(false, true);
    }

    @Override
    public void onRefresh() {
        // With data on screen, showStatus ignores this loading status, so the list stays visible
        // during a refresh.
        showStatus("header_viewpager_flag_loading");
        getPresenter().requestData(false, false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestData(true, false);
    }

    @Override
    public void showList(List<ThemeInfoResponse.ThemeInfo> list) {
        if (list == null || list.size() == 0) {
            showStatus("header_viewpager_flag_empty");
        } else {
            setLoadingFooterVisible(true);
            hasData = true;
            setData(list);
        }
    }


    @Override
    public void showStatus(String response) {
        // Loading and error are ignored while data is shown, so a failed refresh or load-more
        // keeps the list. For example, with hasData true and an error status, the inner test is
        // true, its negation is false and !hasData is false, so nothing changes. An empty or other
        // status, or any status while there is no data, replaces the list with one row holding
        // that string.
        if (!("header_viewpager_flag_error".equals(response) || "header_viewpager_flag_loading".equals(response)) || !hasData) {
            List<String> list = new ArrayList<>();
            list.add(response);
            setLoadingFooterVisible(false);
            hasData = false;
            setData(list);
        }
    }

    private void setLoadingFooterVisible(boolean visible) {
        getmListView().setVerticalScrollBarEnabled(visible);
        // The footer is left alone while loadingFooter is null, though the scroll bar is still
        // toggled.
        if (loadingFooter != null) {
            if (visible) {
                openPullLoading();
                // The footer is added only when the list has no footer yet, so repeated showList
                // calls do not stack copies.
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(loadingFooter);
                }
            } else {
                closePullLoading();
                mListView.removeFooterView(loadingFooter);
            }
        }
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }


    @Override
    public boolean fragmentState() {
        return false;
    }
}
