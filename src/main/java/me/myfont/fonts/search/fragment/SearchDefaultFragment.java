/*
 * Shows the search screen's starting state: recent search terms as tappable chips in a flow
 * layout, or an empty-state picture and hint when there are none. showHistory, the
 * SearchHistoryView callback, rebuilds the chips from the list it receives. Each chip and the
 * clean-history controls hand their action back to the host activity, but only when that host is a
 * SearcherActivity. initData must run before chips are built, since it computes the pixel size
 * used for their spacing.
 */
package me.myfont.fonts.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;
import app.common.CommonUtils;

import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.flowlayout.FlowLayout;
import me.myfont.fonts.search.SearcherActivity;

import search.SearchTabContract;
import search.SearchTabPresenter;

/**
 * name：搜索页的默认fragment<br>
 */
@Presenter(SearchTabPresenter.class)
public class SearchDefaultFragment extends J2WFragment<SearchTabContract> implements SearchHistoryView {






    /**
     * Pixels per dp, rounded to an int by dipToPx and used as a multiplier for chip padding and
     * margins. It stays 0 until initData runs, and a chip built before then would get no padding
     * or margin.
     */
    int                      density;
    @Nullable
    @Bind(R.id.iv_empty)
    ImageView                iv_empty;
    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView           tv_empty;
    @Bind(R.id.fl_container)
    FlowLayout fl_container;

    @Override
    public int layoutId() {
        return R.layout.fragment_searchdefault;
    }


    /**
     * 创建fragment
     */
    public static SearchDefaultFragment newInstance() {
        SearchDefaultFragment fragment = new SearchDefaultFragment();
        return fragment;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        if (tv_empty != null) {
            tv_empty.setText(J2WHelper.getInstance().getResources().getString(R.string.find_typeface_what_you_want));
        }
        if (iv_empty != null) {
            iv_empty.setImageResource(R.mipmap.bg_search_default);
        }


        // Example: if one dp maps to 3 px, density is 3 and a chip's horizontal padding becomes 12
        // * 3 = 36 px.
        density = CommonUtils.dipToPx(1.0F);

    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActionBar() {
        setActivityTitle("", 8);
    }

    @Override
    public void showHistory(List<String> histories) {
        if (null != histories && histories.size() > 0) {
            // Only the first ten terms are shown; for 15 entries, subList(0, 10) keeps indexes 0
            // through 9.
            if (histories.size() > 10) {
                histories = histories.subList(0, 10);
            }
            // Old chips are removed first, so repeated calls replace the list instead of appending
            // to it.
            fl_container.removeAllViews();
            for (String his : histories) {
                fl_container.addView(createHistoryView(his));

            }
            showContent();
        } else {
            // A null or empty list switches to the empty state.
            showEmpty();
        }
    }

    /**
     * 生成历史记录
     *
     * @param s 历史搜索词
     * @return 历史记录视图
     */
    private ColorTextView createHistoryView(final String s) {
        final ColorTextView tv = new ColorTextView(getContext());
        tv.setTextSize(15);
        tv.setPadding(12 * density, 4 * density, 12 * density, 4 * density);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_color_accent_gray));
        tv.setBackgroundResource(R.drawable.selector_bg_white_accent_20dp_stroke);
        tv.setText(s);

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setGravity(Gravity.CENTER);
        layoutParams.setMargins(12 * density, 7 * density, 0, 7 * density);
        tv.setLayoutParams(layoutParams);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside a SearcherActivity the tap does nothing, not even the tracking report.
                if (getActivity() instanceof SearcherActivity) {

                    EventTracker.report(EventTracker.EventType.历史搜索);
                    (((SearcherActivity) getActivity())).search(s);
                }
            }
        });
        return tv;
    }

    @OnClick({R.id.iv_clean_history, R.id.tv_clean_history})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean_history:
            case R.id.tv_clean_history: {
                FragmentActivity act = getActivity();
                // Clearing is delegated to the host; this fragment does not empty fl_container
                // itself.
                if (act instanceof SearcherActivity) {
                    (((SearcherActivity) act)).clearHistory();
                }
                break;
            }
            default:
                break;
        }
    }


}
