/*
 * Fills one list row that shows two font sets side by side from a FontInfo pair. The adapter
 * framework inflates getItemLayout, calls init once to bind the views, and then calls bindData for
 * each position, which forwards to bindFontSets. Each cell gets a bordered background picked from
 * eight color pairs by its cell index, plus its checked state and the font-set name drawn in that
 * font's own typeface. The left cell falls back to a second label in the default typeface when the
 * font file cannot be used. Tapping an unchecked cell asks the MediaListPagerView to show the
 * media list for that font.
 */
package me.myfont.fonts.media.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.AppTypefaceManager;

import font.model2.FontInfo;

import app.drawable.BorderDrawable;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.media.fragment.MediaListPagerView;

/**
 * 列表的OneItem
 */
public class MediaFontListAdapterItem extends J2WAdapterItem<FontInfo[]> {
    /**
     * Right cell container, made invisible when the pair has no second font.
     */
    @Bind(R.id.vg_right)
    View vg_right;
    @Bind(R.id.iv_left_bg)
    ImageView iv_left_bg;
    @Bind(R.id.iv_right_bg)
    ImageView iv_right_bg;
    @Bind(R.id.cb_left)
    CheckBox cb_left;
    @Bind(R.id.cb_right)
    CheckBox cb_right;

    @Bind(R.id.tv_right_title)
    TextView tv_right_title;
    /**
     * Fallback left label in the default typeface; showTypeface keeps exactly one of it and
     * tv_left_title visible.
     */
    @Bind(R.id.tv_left_title_system)
    TextView tv_left_title_system;
    @Bind(R.id.tv_left_title)
    TextView tv_left_title;
    /**
     * May be null; onItemViewClick checks it before use.
     */
    private final MediaListPagerView listener;
    /**
     * Pair from the last bind, read later by onItemViewClick to find which font a tap belongs to.
     */
    private FontInfo[] fontSets;
    private int pairIndex;
    private int position;

    public MediaFontListAdapterItem(MediaListPagerView listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_media_list;
    }

    @Override
    public void init(View root) {
        // Must run before bindFontSets, which dereferences the bound views without null checks.
        ButterKnife.bind(this, root);
    }

    /**
     * Cell indices are position * 2 and position * 2 + 1, so row 3 gets backgrounds 6 and 7, and
     * row 4 wraps to 8 % 8 = 0 and 9 % 8 = 1. When sets is null only the backgrounds change and
     * the other views keep what they showed before.
     */
    public void bindFontSets(FontInfo[] sets, int position, int pairIndex) {
        this.fontSets = sets;
        this.position = position;
        iv_left_bg.setImageDrawable(createBackground(position * 2));
        iv_right_bg.setImageDrawable(createBackground(position * 2 + 1));
        if (sets != null) {
            if (sets.length > 0 && sets[0] != null) {
                cb_left.setChecked(sets[0].isChecked);
                tv_left_title.setText(sets[0].fontSet);
                // Both left labels get the same text so showTypeface can switch between them
                // without setting it again.
                tv_left_title_system.setText(sets[0].fontSet);
                showTypeface(sets[0].getFontTTFFilePath(), tv_left_title, tv_left_title_system);
            }

            // The right cell passes no fallback label, so if its font fails to load tv_right_title
            // simply stays visible in whatever typeface it already had.
            if (sets.length > 1 && sets[1] != null) {
                vg_right.setVisibility(View.VISIBLE);
                cb_right.setChecked(sets[1].isChecked);
                tv_right_title.setText(sets[1].fontSet);
                showTypeface(sets[1].getFontTTFFilePath(), tv_right_title, null);
            } else {
                // INVISIBLE rather than GONE keeps the empty half's space, so a lone left cell
                // keeps its width.
                vg_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With tv_system present, tv ends visible only when path is non-empty and a typeface loads; an
     * empty path, a null result or an exception all show tv_system instead. With tv_system null,
     * only the successful setTypeface has any effect.
     */
    private void showTypeface(String path, TextView tv, TextView tv_system) {
        if (!TextUtils.isEmpty(path)) {
            // Showing tv first matters for reused rows: a row that fell back earlier would
            // otherwise keep the custom label hidden after a good font is bound.
            if (null != tv_system) {
                tv_system.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
            try {
                Typeface tf = AppTypefaceManager.getInstance().loadTypeface(path);
                if (null != tf) {
                    tv.setTypeface(tf);
                } else {
                    if (null != tv_system) {
                        tv_system.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != tv_system) {
                    tv_system.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                }
            }
        } else {
            if (null != tv_system) {
                tv_system.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.vg_left, R.id.vg_right})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.vg_left:
                // A checked cell ignores taps. The length and null checks cover a pair that holds
                // only one font, and a tap arriving before any bind.
                if (!cb_left.isChecked() && null != listener) {
                    if (null != fontSets && fontSets.length > 0 && null != fontSets[0]) {
                        listener.showMediaList(fontSets[0]);
                    }
                }
                break;
            case R.id.vg_right:
                if (!cb_right.isChecked() && null != listener) {
                    if (null != fontSets && fontSets.length > 1 && null != fontSets[1]) {
                        listener.showMediaList(fontSets[1]);
                    }
                }
                break;
        }
    }

    /**
     * index % 8 picks one of eight fill and stroke color pairs, e.g. cell 13 gives 5. A negative
     * index yields a negative remainder, which no case matches, so it reaches default and shares
     * pair 0.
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
     * Reads colors from the app-wide resources held by J2WHelper, not from the row's own context.
     */
    private int resolveColor(int resId) {
        return J2WHelper.getInstance().getResources().getColor(resId);
    }

    /**
     * Adapter entry point; all work is done in bindFontSets.
     */
    @Override
    public void bindData(FontInfo[] dataObject, int position, int pairIndex) {
        bindFontSets(dataObject, position, pairIndex);
    }
}
