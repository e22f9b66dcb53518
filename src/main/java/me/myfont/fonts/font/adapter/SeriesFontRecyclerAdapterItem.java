/*
 * A recycler cell for a font series that uses item_seriesfont. On bind it resets the row's colours
 * and loads two images: a header from sdkShowPicUrl and a preview from showPicUrl. A tap on
 * layout_content opens SeriesFontDetailActivity keyed by the series' clientParentId, not a font
 * id.
 */
package me.myfont.fonts.font.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joooonho.SelectableRoundedImageView;

import font.data.FontDetailResponse;

import j2w.team.common.widget.materialWidget.LLinearLayout;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.font.SeriesFontDetailActivity;

public class SeriesFontRecyclerAdapterItem extends J2WRecycleViewAdapterItem {

    /**
     * The last bound series, read on click. It is null until a non-null item is bound.
     */
    private FontDetailResponse.FontDetail seriesInfo;

    @Bind(R.id.iv_font)
    ImageView iv_font;
    @Bind(R.id.layout_content)
    LLinearLayout lll_content;
    @Bind(R.id.sriv_header)
    SelectableRoundedImageView sriv_header;

    public SeriesFontRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parent) {

        super(inflater, parent);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_seriesfont;
    }

    @Override
    protected void onBindItemData(Object itemData, int position, int clickAction) {
        // itemData must be a FontDetail, otherwise the cast throws.
        bindSeriesInfo((FontDetailResponse.FontDetail) itemData, position, clickAction);
    }

    protected void bindSeriesInfo(FontDetailResponse.FontDetail data, int position, int clickAction) {
        seriesInfo = data;
        // Colours are reapplied on each bind so recycled rows start from the same styling.
        lll_content.setBackgroundColor(Color.WHITE);
        lll_content.setColor(J2WHelper.getInstance().getResources().getColor(R.color.color_bg));
        // A null item leaves both images as they were from any earlier bind.
        if (data != null) {

            //设置sriv_header
            J2WHelper.getPicassoHelper().load(data.sdkShowPicUrl).placeholder(R.mipmap.icon_newproduct_default_header).error(R.mipmap.icon_newproduct_default_header).fit()
                    .into(sriv_header);

            //设置iv_font
            J2WHelper.getPicassoHelper().load(data.showPicUrl).into(iv_font);
        }
    }

    @OnClick(R.id.layout_content)
    public void onItemViewClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_content:
                //新开页面
                Bundle bundle = new Bundle();
                if (seriesInfo != null) {
                    // The series id travels under bundle_key_seriesid. Without data, an empty
                    // bundle is sent.
                    bundle.putString("bundle_key_seriesid", seriesInfo.clientParentId);
                }
                // The activity opens even when no series is bound.
                J2WHelper.intentTo(SeriesFontDetailActivity.class, bundle);
                break;
        }
    }

}
