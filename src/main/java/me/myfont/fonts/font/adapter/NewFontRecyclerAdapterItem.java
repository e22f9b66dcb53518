/*
 * Shows one newly released font as a card with a rounded header image and a font image, both
 * loaded from showPicUrl, and opens the font's detail screen on tap. onBindItemData casts the item
 * to FontDetail, and bindFont stores it in currentFont before loading the images, so the click
 * handler uses the font bound last. A tap reports an event and passes the font id to
 * FontDetailActivity under the key fontid.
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

import app.common.EventTracker;

import com.joooonho.SelectableRoundedImageView;

import font.data.FontDetailResponse.FontDetail;

import j2w.team.common.widget.materialWidget.LLinearLayout;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class NewFontRecyclerAdapterItem extends J2WRecycleViewAdapterItem  {

    private FontDetail currentFont;

    @Bind(R.id.iv_font)
    ImageView iv_font;

    @Bind(R.id.layout_content)
    LLinearLayout lll_content;

    @Bind(R.id.sriv_header)
    SelectableRoundedImageView sriv_header;

    @Override
    protected void onBindItemData(Object item, int position, int type) {
        bindFont((FontDetail)item, position, type);
    }

    public NewFontRecyclerAdapterItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(layoutInflater, viewGroup);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_seriesfont;
    }


    protected void bindFont(FontDetail font, int position, int type) {
        currentFont = font;
        // The background and the widget colour are reset on every bind, so recycled rows start
        // from the same look.
        lll_content.setBackgroundColor(Color.WHITE);
        lll_content.setColor(J2WHelper.getInstance().getResources()
                .getColor(R.color.color_bg));
        if(font!=null){
            // The header shows the default header image while loading and on error, and is fitted
            // to its view; iv_font has no fallback image.
            J2WHelper.getPicassoHelper().load(font.showPicUrl)
                    .placeholder(R.mipmap.icon_newproduct_default_header)
                    .error(R.mipmap.icon_newproduct_default_header)
                    .fit().into(sriv_header);
            J2WHelper.getPicassoHelper().load(font.showPicUrl).into(iv_font);
        }
    }


    @OnClick(R.id.layout_content)
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_content:
                Bundle bundle = new Bundle();
                // With no bound font, the detail screen still opens, with an empty bundle and no
                // event reported.
                if(currentFont != null) {
                    bundle.putString("fontid", currentFont.fontId);
                    EventTracker.report(EventTracker.EventType.最新);
                }
                J2WHelper.intentTo(FontDetailActivity.class,bundle);
                break;
        }
    }

}
