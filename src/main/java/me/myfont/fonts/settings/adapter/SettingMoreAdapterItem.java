/*
 * Shows one more-apps entry as a picture and opens its link when tapped. bindData keeps the row's
 * record in item and loads its picture URL into the image view. A later click reads that same
 * item, reports the tap with the banner name, and opens the web page activity with the name as
 * title and the value as URL.
 */
package me.myfont.fonts.settings.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;

import settingsdata.BannerResponse;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.web.WebViewActivity;

/**
 * @描述:更多应用列表项
 */
public class SettingMoreAdapterItem extends J2WRecycleViewAdapterItem {

    @Bind(R.id.iv_more_app)
    ImageView iv_more_app;

    private BannerResponse.BannerData item;

    public SettingMoreAdapterItem(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    @Override
    protected void onBindItemData(Object data, int position, int currenPostionType) {
        // Data of any other type makes this cast throw a ClassCastException. Null passes the cast,
        // and bindData then ignores it.
        bindData((BannerResponse.BannerData) data, position, currenPostionType);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_personal_font;
    }

    protected void bindData(BannerResponse.BannerData Data, int position, int currenPostionType) {
        if (Data != null) {
            item = Data;
            J2WHelper.getPicassoHelper().load(Data.picUrl).into(iv_more_app);
        }
    }

    @OnClick(R.id.view_click)
    public void onItemViewClick(View v) {
        // item stays null until a non-null record has been bound, so a click before that does
        // nothing.
        if (item != null) {
            EventTracker.report(EventTracker.EventType.更多应用列表点击, item.bannerName);
            Bundle mBundle = new Bundle();
            mBundle.putString("bundle_title_key", item.bannerName);
            mBundle.putString("bundle_url_key", item.bannerValue);
            J2WHelper.intentTo(WebViewActivity.class, mBundle);

        }

    }

}
