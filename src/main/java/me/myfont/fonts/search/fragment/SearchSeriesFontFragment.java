/*
 * Lists series-font search results in a pull-to-refresh list whose rows are
 * SearchSeriesFontAdapterItem. The search request arrives in the arguments from newInstance and
 * can be replaced later through setSearchModel. Pull-to-refresh, load-more and each new request
 * all go through loadData, which asks FontSearchPresenter's contract for the page. A refresh also
 * scrolls to the top and shows the refresh indicator first.
 */
package me.myfont.fonts.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import app.fontdata.FontSearchRequest;

import search.FontSearchContract;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.search.adapter.SearchSeriesFontAdapterItem;

import search.FontSearchPresenter;

/**
 * name：系列文件搜索结果<br>
 */
@Presenter(FontSearchPresenter.class)
public class SearchSeriesFontFragment extends BasePullListFragment<FontSearchContract> implements SearchSeriesFontView {

    @Nullable
    @Bind(R.id.iv_empty)
    ImageView iv_empty;
    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoad() {
        loadData(true);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new SearchSeriesFontAdapterItem();
    }

    /**
     * The current query, sent with every request; it is null until initData or setSearchModel sets
     * it.
     */
    private FontSearchRequest searchModel;

    /**
     * 创建fragment
     */
    public static SearchSeriesFontFragment newInstance(Bundle bundle) {
        SearchSeriesFontFragment fragment = new SearchSeriesFontFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);

        if (iv_empty != null) {
            iv_empty.setImageResource(R.mipmap.bg_fragment_empty);
        }
        if (tv_empty != null) {
            tv_empty.setText(getString(R.string.fragment_search_no_result));
        }


        // The argument bundle must hold a FontSearchRequest under this key; without arguments,
        // getArguments() is null and this line throws.
        searchModel = (FontSearchRequest) getArguments().getSerializable("bundle_key_search_model");
        loadData(false);
    }

    @Override
    public void onActionBar() {
        setActivityTitle("", 16);
    }

    /**
     * Replaces the query and starts a fresh search rather than appending a page.
     */
    public void setSearchModel(FontSearchRequest model) {
        searchModel = model;
        loadData(false);
    }

    /**
     * loadmore ,pullRefresh的逻辑处理
     */
    private void loadData(boolean isLoadMore) {
        // Only a fresh search resets the list position and shows the spinner; a load-more request
        // keeps the user's scroll position.
        if (!isLoadMore) {
            getmListView().smoothScrollToPosition(0);
            getSwipeRefreshLayout().autoRefresh();

        }
        getPresenter().requestSearchData(isLoadMore, searchModel);
    }

    /**
     * 空视图设置为默认的fragment_empty_default
     */
    @Override
    public int fragmentEmptyLayout() {
        return R.layout.fragment_empty_default;
    }
}
