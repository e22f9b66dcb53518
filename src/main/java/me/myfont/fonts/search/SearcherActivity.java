/*
 * Search screen that switches between two panes: a default pane with the keyword history, and a
 * result pane holding a single-font list and a series list. initData installs the default fragment
 * synchronously. It then either searches the keyword carried by a FontSearchRequest extra or asks
 * the presenter for the saved history; the presenter answers through showKeywords, which forwards
 * to the default fragment. search validates the keyword, records it, creates the result fragments
 * on first use and later only hands them a new request, then swaps the panes. Back leaves the
 * results for the default pane before closing the screen.
 */
package me.myfont.fonts.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.fontdata.FontSearchRequest;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.Presenter;

import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.search.fragment.SearchDefaultFragment;
import me.myfont.fonts.search.fragment.SearchSeriesFontFragment;
import me.myfont.fonts.search.fragment.SearchSingleFontFragment;

import search.SearchHistoryContract;
import search.SearchHistoryPresenter;

/**
 * 搜索: the history chips until a keyword is searched, then the matching fonts and series.
 * Opened with bundle_key_search_model (a FontSearchRequest) it searches that keyword at once.
 */
@Presenter(SearchHistoryPresenter.class)
public class SearcherActivity extends J2WABActivity<SearchHistoryContract> implements SearchResultView {

    EditText et_search;
    View fl_search_default;
    View ll_search_result;
    SearchDefaultFragment defaultFragment;
    SearchSingleFontFragment fontFragment;
    SearchSeriesFontFragment seriesFragment;

    @Override
    public int layoutId() {
        return R.layout.activity_searcher;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ((TextView) findViewById(android.R.id.title)).setText("搜索");
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        fl_search_default = findViewById(R.id.fl_search_default);
        ll_search_result = findViewById(R.id.ll_search_result);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(et_search.getText().toString().trim());
            }
        });
        defaultFragment = SearchDefaultFragment.newInstance();
        // commitNow attaches defaultFragment before the history request below, so showKeywords
        // always reaches a fragment that is already in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_default, defaultFragment).commitNow();
        // Arriving with a request skips the explicit history request. The history still appears,
        // because search saves the keyword and saveToSearchHistory answers with the updated list.
        FontSearchRequest model = (FontSearchRequest) getIntent().getSerializableExtra("bundle_key_search_model");
        if (model != null) {
            search(model.searchMap.searchStr);
        } else {
            getPresenter().requestSearchHistory();
        }
    }

    /**
     * A null or empty key only shows a toast. The search button trims its text first, so a field
     * holding only spaces counts as empty.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            J2WToast.show(getString(R.string.please_input_search_string));
            return;
        }
        // Writes the key into the field, so a keyword that came from the intent or from another
        // caller is visible and can be edited.
        et_search.setText(key);
        FontSearchRequest request = new FontSearchRequest();
        request.searchMap.searchStr = key;
        // Saving runs on the presenter's background thread and also refreshes the history shown in
        // the default pane.
        getPresenter().saveToSearchHistory(key);
        // Both result fragments are created together from the same bundle, so a null fontFragment
        // means seriesFragment is null too. Later searches reuse both through setSearchModel.
        if (fontFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_search_model", request);
            fontFragment = SearchSingleFontFragment.newInstance(bundle);
            seriesFragment = SearchSeriesFontFragment.newInstance(bundle);
            // One synchronous transaction places both lists before the result pane is made visible
            // below.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_font, fontFragment)
                    .replace(R.id.fl_search_series, seriesFragment).commitNow();
        } else {
            fontFragment.setSearchModel(request);
            seriesFragment.setSearchModel(request);
        }
        fl_search_default.setVisibility(View.GONE);
        ll_search_result.setVisibility(View.VISIBLE);
    }

    public void clearHistory() {
        getPresenter().cleanSearchHistory();
    }

    @Override
    public void showKeywords(List<String> keywords) {
        defaultFragment.showHistory(keywords);
    }

    @Override
    public void onBackPressed() {
        // While results are shown, back only restores the history pane and keeps the result
        // fragments for the next search. Otherwise the normal back behaviour closes the activity.
        if (ll_search_result.getVisibility() == View.VISIBLE) {
            ll_search_result.setVisibility(View.GONE);
            fl_search_default.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
