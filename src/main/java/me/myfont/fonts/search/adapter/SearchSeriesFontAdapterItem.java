/*
 * Renders one series-font search result and opens its detail screen on tap. The adapter calls init
 * to bind the row's views, then calls bindData for each model. bindData casts the model to
 * SeriesFont, keeps it in item and loads its preview URL into the image. onItemViewClick later
 * reads that stored item to build the detail request.
 */
package me.myfont.fonts.search.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.EventTracker;

import fontdata.SeriesSearchResponse;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.font.SeriesFontDetailActivity;

/**
 * name：内容adapter<br>
 */

public class SearchSeriesFontAdapterItem extends J2WAdapterItem {


    @Bind(R.id.iv_font)
    ImageView      iv_font;
    /**
     * Set by bindItem; it stays null until the first bind, which is the case the click handler
     * answers with a toast.
     */
    private SeriesSearchResponse.SeriesFont item;
    @Override
    public void bindData(Object model, int position, int count) {
        // A model of any other type throws ClassCastException here.
        bindItem((SeriesSearchResponse.SeriesFont) model, position, count);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_search_seriesfont;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindItem(final SeriesSearchResponse.SeriesFont item, int position, int count) {
        this.item = item;
        J2WHelper.getPicassoHelper().load(item.sdkShowPicUrl).into(iv_font);
    }

    @OnClick({R.id.layout_content})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_content:
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the series id under this key.
                    bundle.putString("bundle_key_seriesid", item.clientParentId);
                    J2WHelper.intentTo(SeriesFontDetailActivity.class, bundle);
                    EventTracker.report(EventTracker.EventType.点击搜索结果列表);
                } else {
                    J2WToast.show(J2WHelper.getInstance().getString(R.string.data_error_please_try_again));
                }
                break;
        }
    }



}
