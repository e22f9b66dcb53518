/*
 * Shows a single font as one preview image and opens the font detail screen when its click area is
 * tapped. bindData casts the row object to a font detail, stores it and loads its preview picture.
 * onItemViewClick then reads the stored font, so nothing happens for a row bound with null.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import font.data.FontDetailResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * adapter适配 精挑细选 一个字体
 */
public class CarefulSelectAdapterItem2 extends J2WAdapterItem {

    @Bind(R.id.iv_image)
    ImageView iv_image;


    @Override
    public void bindData(Object itemData, int position, int itemCounts) {
        bindFont((FontDetailResponse.FontDetail) itemData, position, itemCounts);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_carefulselect2;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * The font bound last to this row. The click handler reads it rather than the view, so a
     * recycled row opens the font it currently shows.
     */
    private FontDetailResponse.FontDetail fontItem;

    public void bindFont(FontDetailResponse.FontDetail fontPairItem, int position, int itemCounts) {
        fontItem = fontPairItem;
        if (fontPairItem != null) {
            J2WHelper.getPicassoHelper().load(fontPairItem.showPicUrl).into(iv_image);
        }
    }

    @OnClick({R.id.view_click})
    public void onItemViewClick(View view) {

        if (fontItem == null) {
            return;
        }

        // The bundle carries both the font id and the version id, and navigation happens inside
        // the case. A click from any other view id therefore builds a bundle but opens nothing.
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.view_click:
                bundle.putString("fontid", fontItem.fontId);
                bundle.putString("fontversion", fontItem.versionId);
                J2WHelper.intentTo(FontDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
