/*
 * A recycler list cell for the item_fontcreator_font layout that remembers the FontDetail bound to
 * it. When its ll_content row is tapped, it reports a tracking event and opens FontDetailActivity
 * with that font's id and version. The views bound here are not filled by this class, so they show
 * whatever the layout defines.
 */
package me.myfont.fonts.font.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;

import font.data.FontDetailResponse;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.font.fragment.FontListView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class OldFontCreatorNewRecyclerAdapterItem extends J2WRecycleViewAdapterItem {

    private FontListView fragment;
    /**
     * The most recently bound font, which stays null until the first bind or after a null item is
     * bound. Clicks read it.
     */
    private FontDetailResponse.FontDetail fontInfo;
    @Bind(R.id.iv_tag)
    ImageView iv_tag;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * The fragment is stored alongside the inflater and parent that the base class uses to build
     * the cell.
     */
    public OldFontCreatorNewRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parent, FontListView fragment) {
        super(inflater, parent);
        this.fragment = fragment;
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_fontcreator_font;
    }

    @Override
    protected void onBindItemData(Object itemData, int position, int clickAction) {
        // itemData must be a FontDetail, otherwise the cast throws ClassCastException.
        bindFontInfo((FontDetailResponse.FontDetail) itemData, position, clickAction);
    }

    protected void bindFontInfo(FontDetailResponse.FontDetail data, int position, int clickAction) {
        // Only the reference is recorded, and no view is updated on bind.
        fontInfo = data;
    }

    @OnClick(R.id.ll_content)
    public void onItemViewClick(final View v) {
        // A tap before any data is bound, or after null was bound, does nothing: no event and no
        // navigation.
        if (fontInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fontid", fontInfo.fontId);
            bundle.putString("fontversion", fontInfo.versionId);
            // The event is reported only when a font is present, before the detail activity is
            // started.
            EventTracker.report(EventTracker.EventType.最新);
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }

}
