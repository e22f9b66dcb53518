/*
 * A recycler cell that shows one font's preview image from showPicUrl in the item_seriesfont
 * layout. The same layout is used by SeriesFontRecyclerAdapterItem. Each bind stores the
 * FontDetail and resets the content background. A tap on layout_content opens FontDetailActivity
 * with the stored font id.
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
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class SeriesFontDetailRecyclerAdapterItem extends J2WRecycleViewAdapterItem {

    /**
     * The last bound font, read on click. It stays null until a non-null item is bound.
     */
    private FontDetailResponse.FontDetail fontInfo;

    @Bind(R.id.iv_font)
    ImageView iv_font;
    @Bind(R.id.layout_content)
    LLinearLayout lll_content;
    @Bind(R.id.sriv_header)
    SelectableRoundedImageView sriv_header;

    public SeriesFontDetailRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parent) {

        super(inflater, parent);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_seriesfont;
    }

    @Override
    protected void onBindItemData(Object itemData, int position, int clickAction) {
        // itemData must be a FontDetail, or the cast throws.
        bindFontInfo((FontDetailResponse.FontDetail) itemData, position, clickAction);
    }

    protected void bindFontInfo(FontDetailResponse.FontDetail data, int position, int clickAction) {
        fontInfo = data;
        // The background and colour are set on every bind, so a recycled cell does not keep
        // styling from an earlier row.
        lll_content.setBackgroundColor(Color.WHITE);
        lll_content.setColor(J2WHelper.getInstance().getResources().getColor(R.color.color_bg));
        // With null data the stored font becomes null and iv_font is not reloaded, so it keeps any
        // image from a previous bind. sriv_header is never loaded by this class.
        if (data != null) {

            //设置iv_font
            J2WHelper.getPicassoHelper().load(data.showPicUrl).into(iv_font);
        }
    }

    @OnClick(R.id.layout_content)
    public void onItemViewClick(final View v) {
        // layout_content is the only id wired to this handler, so the single case always matches.
        switch (v.getId()) {
            case R.id.layout_content:
                //新开页面
                Bundle bundle = new Bundle();
                // Without bound data, the bundle stays empty but the detail activity is still
                // opened.
                if (fontInfo != null) {
                    bundle.putString("fontid", fontInfo.fontId);
                }
                J2WHelper.intentTo(FontDetailActivity.class,bundle);
                break;
        }
    }

}
