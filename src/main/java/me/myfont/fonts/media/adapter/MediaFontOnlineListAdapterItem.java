/*
 * Fills one row of a download screen that shows two online fonts side by side. init binds the
 * views, passes each progress bar to MediaListView.showMediaData and makes the item the click
 * listener of both bars. bindData forwards to bindFontSets, which loads each font's name image
 * with Picasso, tags each bar with its font id and sets its install state and download percentage.
 * Tapping a bar passes that font to FontInstallHelper.handleFontAction with the listener's
 * context. Cell backgrounds cycle through eight color pairs as in the local list row.
 */
package me.myfont.fonts.media.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.lorvitia.FontInstallHelper;

import font.model2.FontInfo;

import app.drawable.BorderDrawable;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.progress.CustomHalfTransparentProgressBar;
import me.myfont.fonts.media.fragment.MediaListView;

/**
 *@Description: 下载界面的OneItem
 */

public class MediaFontOnlineListAdapterItem extends J2WAdapterItem<FontInfo[]> implements View.OnClickListener{
    @Bind(R.id.vg_left)
    View vg_left;
    /**
     * Set INVISIBLE when the pair has no second font, which keeps the left cell's width.
     */
    @Bind(R.id.vg_right)
    View vg_right;
    @Bind(R.id.iv_left_bg)
    ImageView iv_left_bg;
    @Bind(R.id.iv_right_bg)
    ImageView iv_right_bg;
    @Bind(R.id.iv_right_title)
    ImageView iv_right_title;
    @Bind(R.id.iv_left_title)
    ImageView iv_left_title;

    /**
     * Progress bars double as the cells' action buttons; onClick identifies them by view id.
     */
    @Bind(R.id.chtpb_left)
    CustomHalfTransparentProgressBar chtpb_left;
    @Bind(R.id.chtpb_right)
    CustomHalfTransparentProgressBar chtpb_right;

    /**
     * Must not be null, because init calls showMediaData on it without a check.
     */
    private final MediaListView listener;
    /**
     * Pair from the last bind; onClick reads it to find which font a tap refers to.
     */
    private FontInfo[] fontSets;

    public MediaFontOnlineListAdapterItem(MediaListView listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_media_online_list;
    }

    @Override
    public void init(View root) {
        // Binding has to come first, or the progress bar fields passed on the next lines would
        // still be null.
        ButterKnife.bind(this, root);
        listener.showMediaData(chtpb_left);
        listener.showMediaData(chtpb_right);
        chtpb_left.setOnClickListener(this);
        chtpb_right.setOnClickListener(this);
    }

    public void bindFontSets(FontInfo[] sets, int position, int pairIndex) {
        this.fontSets = sets;
        // Cell indices are position * 2 and position * 2 + 1, e.g. row 5 gets backgrounds 10 % 8 =
        // 2 and 11 % 8 = 3.
        iv_left_bg.setImageDrawable(createBackground(position * 2));
        iv_right_bg.setImageDrawable(createBackground(position * 2 + 1));
        if (sets != null) {
            if (sets.length > 0 && sets[0] != null) {
                FontInfo fontInfo = sets[0];
                J2WHelper.getPicassoHelper().load(fontInfo.name_pic_url).into(iv_left_title);
                // The tag is reset on every bind so a recycled bar carries the id of the font it
                // now shows.
                chtpb_left.setTag(fontInfo.id);
                // Percent downloaded, guarded so a zero or unknown size gives 0 instead of
                // dividing by zero; e.g. 300 downloaded of 1200 gives 300 * 100 / 1200 = 25.
                chtpb_left.updateProgress(fontInfo.id, fontInfo.installState, fontInfo.size > 0 ? fontInfo.downloadSize * 100 / fontInfo.size : 0);
            }

            if (sets.length > 1 && sets[1] != null) {
                vg_right.setVisibility(View.VISIBLE);
                FontInfo fontInfo = sets[1];
                // sets[1] is the same object as fontInfo here.
                J2WHelper.getPicassoHelper().load(sets[1].name_pic_url).into(iv_right_title);
                chtpb_right.setTag(fontInfo.id);
                chtpb_right.updateProgress(fontInfo.id, fontInfo.installState, fontInfo.size > 0 ? fontInfo.downloadSize * 100 / fontInfo.size : 0);
            } else {
                vg_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * index % 8 picks one of eight fill and stroke color pairs. A negative index gives a negative
     * remainder, falls to default and uses pair 0.
     */
    private Drawable createBackground(int index) {
        switch (index % 8) {
            case 1:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_1),
                        resolveColor(R.color.color_list_item_stroke_1));
            case 2:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_2),
                        resolveColor(R.color.color_list_item_stroke_2));
            case 3:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_3),
                        resolveColor(R.color.color_list_item_stroke_3));
            case 4:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_4),
                        resolveColor(R.color.color_list_item_stroke_4));
            case 5:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_5),
                        resolveColor(R.color.color_list_item_stroke_5));
            case 6:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_6),
                        resolveColor(R.color.color_list_item_stroke_6));
            case 7:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_7),
                        resolveColor(R.color.color_list_item_stroke_7));
            default:
            case 0:
                return new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_0),
                        resolveColor(R.color.color_list_item_stroke_0));
        }
    }

    /**
     * Colors come from the app-wide resources held by J2WHelper.
     */
    private int resolveColor(int resId) {
        return J2WHelper.getInstance().getResources().getColor(resId);
    }

    @Override
    public void bindData(FontInfo[] data, int position, int pairIndex) {
        bindFontSets(data, position, pairIndex);
    }

    /**
     * Only the progress bars have this item as their listener, so only their two ids are handled.
     * Each branch checks that the matching slot of the bound pair exists before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chtpb_left:
                if (listener != null && fontSets != null && fontSets.length > 0 && null != fontSets[0]) {
                    L.i("MediaFontOnlineListAdapterItem ------>>>  vg_left="+fontSets[0].toString());
                    // The third argument is passed as null; the chosen font and the listener's
                    // context are all the call receives.
                    FontInstallHelper.handleFontAction(listener.getContext(),fontSets[0],null);
                }
                break;
            case R.id.chtpb_right:
                if (listener != null && fontSets != null && fontSets.length > 1 && null != fontSets[1]) {
                    L.i("MediaFontOnlineListAdapterItem ------>>>  vg_right="+fontSets[1].toString());
                    FontInstallHelper.handleFontAction(listener.getContext(),fontSets[1],null);
                }
                break;
        }
    }
}
