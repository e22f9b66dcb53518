/*
 * Shows one entry of the download ranking, a font preview plus its download count, and opens the
 * font detail screen when the row is tapped. bindData casts the row object to a font detail, fills
 * the views and stores the font for the click handler.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import font.data.FontDetailResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * 一个字体item 下载榜
 */
public class FontRankAdapterItem extends J2WAdapterItem {

    @Bind(R.id.iv_font)
    ImageView iv_font;
    @Bind(R.id.tv_download_num)
    TextView tv_download_num;
    private FontDetailResponse.FontDetail fontItem;


    @Override
    public void bindData(Object itemData, int position, int itemCounts) {
        bindFont((FontDetailResponse.FontDetail) itemData, position, itemCounts);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_fontrank;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public void bindFont(FontDetailResponse.FontDetail fontPairItem, int position, int itemCounts) {
        fontItem = fontPairItem;
        if (fontPairItem != null) {

            J2WHelper.getPicassoHelper().load(fontPairItem.showPicUrl).into(iv_font);
            // downloadNum is turned into text with String.valueOf, so 1520 shows as "1520". A null
            // font leaves the image and count from the previous bind.
            tv_download_num.setText(String.valueOf(fontPairItem.downloadNum));
        }
    }

    @OnClick({R.id.layout_content})
    public void onItemViewClick(View view) {

        // Only the font id goes into the bundle here; no version id is added. The bundle stays
        // null when no font is bound, and then no screen opens.
        Bundle bundle = null;

        switch (view.getId()) {

            case R.id.layout_content:
                if (fontItem != null) {
                    bundle = new Bundle();
                    bundle.putString("fontid", fontItem.fontId);
                }
                break;
            default:
                break;
        }

        if (bundle != null) {
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }
}
