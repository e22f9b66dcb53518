/*
 * Renders one row of a two-column font list: each row holds up to two FontInfo entries, shown as a
 * left and a right cell with a checkbox, a title and a coloured, bordered background. bindData
 * passes the array to bindFonts, which keeps it in fontSets, fills both cells and tries to draw
 * each title in the font's own TTF file through AppTypefaceManager. Taps on either cell reach
 * onItemViewClick through the ButterKnife bindings and call listener.showCategory for that cell's
 * font unless its checkbox is checked. init must bind the views before any data is bound.
 */
package me.myfont.fonts.home.adapter;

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

import app.drawable.BorderDrawable;

import font.model2.FontInfo;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.home.fragment.FileListView;

public class HiBoomListAdapterItem extends J2WAdapterItem<FontInfo[]> {

    @Bind(R.id.vg_right)
    View vg_right;
    @Bind(R.id.cb_left)
    CheckBox cb_left;
    @Bind(R.id.cb_right)
    CheckBox cb_right;
    @Bind(R.id.iv_left_bg)
    ImageView iv_left_bg;
    @Bind(R.id.iv_right_bg)
    ImageView iv_right_bg;
    @Bind(R.id.tv_right_title)
    TextView tv_right_title;
    @Bind(R.id.tv_left_title_system)
    TextView tv_left_title_system;
    @Bind(R.id.tv_left_title)
    TextView tv_left_title;

    /**
     * Receives showCategory for tapped, unchecked cells; when null, taps do nothing.
     */
    private final FileListView listener;

    /**
     * The array last passed to bindFonts; the click handler reads it so a tap resolves to the font
     * this recycled row is showing now.
     */
    private FontInfo[] fontSets;


    public HiBoomListAdapterItem(FileListView listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_hiboom_list;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindData(FontInfo[] bean, int position, int count) {
        bindFonts(bean, position, count);
    }

    public void bindFonts(FontInfo[] fonts, int position, int count) {
        this.fontSets = fonts;

        // Colours are picked by absolute cell index so that neighbouring cells differ: position 5
        // gives left index 10 and right index 11, which map to colour pairs 2 and 3.
        iv_left_bg.setImageDrawable(createFillStrokeDrawable(position * 2));
        iv_right_bg.setImageDrawable(createFillStrokeDrawable(position * 2 + 1));
        // A null array updates only the backgrounds; checkboxes, titles and the right cell's
        // visibility keep whatever the previous binding left.
        if (fonts != null) {
            if (fonts.length > 0 && fonts[0] != null) {
                cb_left.setChecked(fonts[0].isChecked);
                tv_left_title.setText(fonts[0].fontSet);
                tv_left_title_system.setText(fonts[0].fontSet);
                applyTypeface(fonts[0].getFontTTFFilePath(), tv_left_title, tv_left_title_system);
            }
            if (fonts.length > 1 && fonts[1] != null) {
                vg_right.setVisibility(View.VISIBLE);
                cb_right.setChecked(fonts[1].isChecked);
                tv_right_title.setText(fonts[1].fontSet);
                // The right cell has no fallback view, so a missing path or failed load would
                // leave the previous binding's typeface; resetting to the default first prevents
                // that.
                tv_right_title.setTypeface(Typeface.DEFAULT);
                applyTypeface(fonts[1].getFontTTFFilePath(), tv_right_title, null);
            } else {
                // INVISIBLE keeps the right cell's space in the layout while hiding it.
                vg_right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws textView in the font at ttfFilePath. When textViewSystem is given, it is a twin in the
     * default look that is shown instead, with textView hidden, whenever the path is empty or the
     * loader returns null or throws. With a null twin no visibility changes, and only a successful
     * load alters the typeface.
     */
    private void applyTypeface(String ttfFilePath, TextView textView, TextView textViewSystem) {
        if (!TextUtils.isEmpty(ttfFilePath)) {

            if (textViewSystem != null) {

                textViewSystem.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
            try {

                Typeface typeface = AppTypefaceManager.getInstance().loadTypeface(ttfFilePath);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                } else {
                    if (textViewSystem != null) {
                        textViewSystem.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (textViewSystem != null) {
                    textViewSystem.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }

        } else {
            if (textViewSystem != null) {
                textViewSystem.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a cell only while its checkbox is unchecked; the length and null checks cover a row
     * bound with fewer than two fonts, or with none.
     */
    @OnClick({R.id.vg_left, R.id.vg_right})
    public void onItemViewClick(View itemView) {
        switch (itemView.getId()) {
            case R.id.vg_left:

                if (!cb_left.isChecked()) {
                    if (listener != null && fontSets != null && fontSets.length > 0 && fontSets[0] != null) {
                        listener.showCategory(fontSets[0]);
                    }
                }

                break;

            case R.id.vg_right:

                if (!cb_right.isChecked()) {
                    if (listener != null && fontSets != null && fontSets.length > 1 && fontSets[1] != null) {
                        listener.showCategory(fontSets[1]);
                    }
                }

                break;
        }

    }

    /**
     * Takes index modulo 8 to choose one of eight fill and stroke colour pairs. A negative index
     * gives a negative remainder, matches no case and falls through to pair 0.
     */
    private Drawable createFillStrokeDrawable(int index) {
        switch (index % 8) {
            case 0:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_0), getColorRes(R.color.color_list_item_stroke_0));
            case 1:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_1), getColorRes(R.color.color_list_item_stroke_1));
            case 2:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_2), getColorRes(R.color.color_list_item_stroke_2));
            case 3:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_3), getColorRes(R.color.color_list_item_stroke_3));
            case 4:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_4), getColorRes(R.color.color_list_item_stroke_4));
            case 5:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_5), getColorRes(R.color.color_list_item_stroke_5));
            case 6:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_6), getColorRes(R.color.color_list_item_stroke_6));
            case 7:
                return new BorderDrawable(getColorRes(R.color.color_list_item_fill_7), getColorRes(R.color.color_list_item_stroke_7));
        }
        return new BorderDrawable(getColorRes(R.color.color_list_item_fill_0), getColorRes(R.color.color_list_item_stroke_0));
    }

    /**
     * Resolves a colour resource through the resources held by J2WHelper.
     */
    private int getColorRes(int colorId) {
        return J2WHelper.getInstance().getResources().getColor(colorId);
    }
}
