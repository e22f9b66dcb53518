/*
 * Renders one single-font search result and opens the font's detail screen on tap. The row shows a
 * preview image plus one tag chip for each underscore-separated segment of the font name after the
 * first. init binds the views, and bindData casts each model to FontDetail and hands it to
 * bindItem. bindItem stores the item for the click handler, loads the preview and rebuilds the
 * tags.
 */
package me.myfont.fonts.search.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.EventTracker;
import app.common.CommonUtils;

import font.data.FontDetailResponse;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * name：内容adapter<br>
 */

public class SearchSingleFontAdapterItem extends J2WAdapterItem {


    @Bind(R.id.iv_font)
    ImageView      iv_font;

    private FontDetailResponse.FontDetail item;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    @Override
    public void bindData(Object model, int position, int count) {
        bindItem((FontDetailResponse.FontDetail) model, position, count);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_searchresult;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);

    }

    public void bindItem(final FontDetailResponse.FontDetail item, int position, int count) {
        this.item = item;
        J2WHelper.getPicassoHelper().load(item.showPicUrl).into(iv_font);


        // Clears chips left by an earlier bindItem call on this item, so tags never pile up across
        // rebinds.
        ll_tag.removeAllViews();
        // 字体名中"_"后的各段作为标签显示
        if (!TextUtils.isEmpty(item.fontName) && item.fontName.contains("_")) {
            // For example, "Sans_Bold_Italic" splits into [Sans, Bold, Italic]; index 0 is
            // skipped, giving the tags Bold and Italic. String.split drops trailing empty strings,
            // so "Sans_" yields no tag, while "_Bold" yields ["", Bold] and one tag.
            String[] strs = item.fontName.split("_");
            for (int i = 0; i < strs.length; i++) {
                if (i <= 0) {
                    continue;
                }

                ColorTextView colorTextView = new ColorTextView(J2WHelper.getInstance().getBaseContext());
                colorTextView.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));
                colorTextView.setTextSize(14.0f);
                // The horizontal padding of 7dp goes through dipToPx, but the vertical padding of
                // 1 is raw pixels.
                colorTextView.setPadding(CommonUtils.dipToPx(7.0F), 1, CommonUtils.dipToPx(7.0F), 1);
                colorTextView.setText(strs[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, CommonUtils.dipToPx(7.0F), 0);
                colorTextView.setLayoutParams(params);
                ll_tag.addView(colorTextView);


            }
        }
    }

    @OnClick({R.id.ll_content})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives both the font id and its version id under these
                    // keys; a null item instead shows a retry toast.
                    bundle.putString("fontid", item.fontId);
                    bundle.putString("fontversion", item.versionId);
                    J2WHelper.intentTo(FontDetailActivity.class, bundle);
                    EventTracker.report(EventTracker.EventType.点击搜索结果列表);
                } else {
                    J2WToast.show(J2WHelper.getInstance().getString(R.string.data_error_please_try_again));
                }
                break;
        }
    }

}
