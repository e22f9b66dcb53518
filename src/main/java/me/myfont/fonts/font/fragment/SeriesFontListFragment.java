/*
 * Shows the fonts of one series in a pull list, with a header image and an action bar that fades
 * in as the list scrolls. initData reads the series id, counts, title and icon URL from the
 * arguments and asks the presenter for the first data. onRefresh and onLoad repeat that request
 * with loadMore false or true. onScroll turns the first row's offset into an alpha, and
 * setActionBarAlpha applies it to the bar views and the title colour.
 */
package me.myfont.fonts.font.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import gartetec.SeriesFontContract;
import gartetec.SeriesFontPresenter;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.home.adapter.HotRecommendNormalAdapterItem;

/**
 * 字体包列表
 */
@Presenter(value = SeriesFontPresenter.class)
public class SeriesFontListFragment extends BasePullListFragment<SeriesFontContract> implements SeriesFontView {

    /**
     * Set only from the arguments in initData. Without arguments it stays null and the counts stay
     * 0, and onRefresh and onLoad still send those values.
     */
    private String seriesId;
    private int fontCount;
    private int subjectCount;
    @Bind(R.id.view_actionbar_top)
    View          view_actionbar_top;
    @Bind(R.id.view_actionbar_bg)
    View          view_actionbar_bg;
    @Bind(R.id.iv_header)
    ImageView     iv_header;
    @Bind(android.R.id.title)
    ColorTextView title;
    @Bind(R.id.view_header)
    View          view_header;

    @Override
    public int layoutId() {
        return R.layout.fragment_seriesfont_list;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.header_seriesfont_list;
    }

    @Override
    public void onRefresh() {
        String id = seriesId;
        int fontCnt = fontCount;
        int subjectCnt = subjectCount;
        boolean loadMore = false;
        getPresenter().requestSeriesFontData(id,fontCnt,subjectCnt,loadMore);
    }

    @Override
    public void onLoad() {
        String id = seriesId;
        int fontCnt = fontCount;
        int subjectCnt = subjectCount;
        boolean loadMore = true;
        getPresenter().requestSeriesFontData(id,fontCnt,subjectCnt,loadMore);
    }

    /**
     * A null bundle leaves the fragment without arguments, so initData skips both the header setup
     * and the first request.
     */
    public static SeriesFontListFragment newInstance(Bundle bundle) {
        SeriesFontListFragment fg = new SeriesFontListFragment();
        if (bundle != null) {
            fg.setArguments(bundle);
        }
        return fg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        closePullRefreshing();
        Bundle bundle = getArguments();
        if (bundle != null) {
            seriesId = bundle.getString("bundle_key_seriesid");
            // Missing keys fall back to 4 fonts and 1 subject, and the title falls back to the app
            // name.
            fontCount = bundle.getInt("bundle_key_series_font_count",4);
            subjectCount = bundle.getInt("bundle_key_series_subject_count",1);
            title.setText(bundle.getString("bundle_key_seriesname", getString(R.string.app_name)));
            String seriesIconUrl = bundle.getString("bundle_key_seriesicon");
            J2WHelper.getPicassoHelper().load(seriesIconUrl).placeholder(R.mipmap.bg_default).fit().into(iv_header);
            // The first load uses loadMore false, the same request that onRefresh makes.
            getPresenter().requestSeriesFontData(seriesId,fontCount,subjectCount,false);
        }
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Direction -1 asks whether the list can still scroll up. If it cannot, the list is at its
        // top and the bar is fully transparent.
        if (!ViewCompat.canScrollVertically(view, -1)) {
            setActionBarAlpha(0f);
        } else {
            if (view.getChildCount() > 0 && view.getChildAt(0) != null) {
                if (view.getFirstVisiblePosition() == 0) {
                    View firstView = view.getChildAt(0);
                    // The upward offset is divided by the integer half height. A 400 px first row
                    // at top -100 gives 100/200 = 0.5, reaches 1 at -200 and goes above 1 beyond
                    // that. A row under 2 px tall makes the divisor 0, and the float result
                    // becomes infinite or NaN.
                    float alpha = (float) -firstView.getTop() / (firstView.getHeight() / 2);
                    setActionBarAlpha(alpha);
                } else {
                    // Once the header row has scrolled off screen, the bar is fully opaque.
                    setActionBarAlpha(1f);
                }
            }
        }
    }

    private void setActionBarAlpha(float alpha) {
        // The top view is faded only on API 19 and above; on older versions it keeps its current
        // alpha.
        if (view_actionbar_top != null && Build.VERSION.SDK_INT >= 19) {
            ViewCompat.setAlpha(view_actionbar_top, alpha);
        }
        if (view_actionbar_bg != null) {
            ViewCompat.setAlpha(view_actionbar_bg, alpha);
        }
        // The title colour moves from white at alpha 0 toward black as alpha nears 1, so 0.5 gives
        // a mid grey. Alphas of 1 or more, and NaN, leave the last colour in place.
        if( alpha >= 0f && alpha <1f&& title!=null){
            int color = ColorUtils.blendARGB(Color.WHITE,Color.BLACK,alpha);
            title.setTextColor(color);
        }
    }

    @OnClick(R.id.layout_title_back)
    public void onItemViewClick() {
        activityFinish();
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new HotRecommendNormalAdapterItem();

    }


}
