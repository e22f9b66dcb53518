/*
 * Renders one list row that shows up to two fonts side by side, taking an array of font details
 * per row. init binds the views; bindData then hands the array to bindItems, which stores it,
 * paints each half with a color pair picked from the row position, and loads the preview images. A
 * tap on either half reads the stored array to open the font detail screen for the matching font
 * id, so clicks act on the array bound last. Colors come from app resources through resolveColor.
 */
package me.myfont.fonts.themedetail.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.drawable.BorderDrawable;

import font.data.FontDetailResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class ThemeDetailAdapterItem extends J2WAdapterItem<FontDetailResponse.FontDetail[]> {
    @Bind(R.id.iv_left_bg)
    ImageView iv_left_bg;
    @Bind(R.id.iv_right_bg)
    ImageView iv_right_bg;
    @Bind(R.id.iv_left_tag)
    ImageView iv_left;
    @Bind(R.id.iv_right_tag)
    ImageView iv_right;
    @Bind(R.id.iv_left_ictag)
    ImageView tag_left;
    @Bind(R.id.iv_right_ictag)
    ImageView tag_right;

    /**
     * Array from the last bindItems call; index 0 drives the left half and index 1 the right, and
     * it may be null or hold fewer than two entries.
     */
    private FontDetailResponse.FontDetail[] items;

    @Override
    public int getItemLayout() {
        return me.myfont.fonts.R.layout.item_themedetailfragment_list;
    }

    @Override
    public void init(View item) {
        // Must run before bindData, which uses the bound image views directly.
        ButterKnife.bind(this, item);
    }

    @Override
    public void bindData(FontDetailResponse.FontDetail[] data, int position, int type) {
        bindItems(data, position, type);
    }

    /**
     * Each row uses two background slots, so row 3 gets slots 6 and 7, and row 4 gets slots 8 and
     * 9, which createBackground maps back to pairs 0 and 1.
     */
    public void bindItems(FontDetailResponse.FontDetail[] items, int position, int type) {
        this.items = items;
        iv_left_bg.setImageDrawable(createBackground(position * 2));
        iv_right_bg.setImageDrawable(createBackground(position * 2 + 1));
        if (items != null) {
            if (items.length > 0 && items[0] != null) {
                J2WHelper.getPicassoHelper().load("" + items[0].showPicUrl).into(iv_left);
                // The tag badge shows only on row 0, that is, on the first two fonts of the list.
                tag_left.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            if (items.length > 1 && items[1] != null) {
                J2WHelper.getPicassoHelper().load("" + items[1].showPicUrl).into(iv_right);
                tag_right.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            } else {
                iv_right.setImageDrawable(null);
                tag_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both frames route here; each case checks null and length again because a tap can land on a
     * half that has no font.
     */
    @OnClick({R.id.fl_right, R.id.fl_left})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_left:
                if (items != null && items.length > 0 && items[0] != null) {
                    Bundle intentData = new Bundle();
                    // The detail screen receives the font id under the key "fontid".
                    intentData.putString("fontid", items[0].fontId);
                    J2WHelper.intentTo(FontDetailActivity.class, intentData);
                }
                break;
            case R.id.fl_right:
                if (items != null && items.length > 1 && items[1] != null) {
                    Bundle intentData = new Bundle();
                    intentData.putString("fontid", items[1].fontId);
                    J2WHelper.intentTo(FontDetailActivity.class, intentData);
                }
                break;
        }
    }
    /**
     * Takes a background slot and cycles through eight fill and stroke color pairs by slot modulo
     * 8; slot 13 gives 13 % 8 = 5, pair 5. A negative slot gives a negative remainder and falls to
     * default, pair 0.
     */
    private Drawable createBackground(int position) {
        BorderDrawable bd;
        switch (position%8) {
            case 0:
            default: {
                bd = new BorderDrawable(
                    resolveColor(R.color.color_list_item_fill_0),
                        resolveColor(R.color.color_list_item_stroke_0));
                break;
            }
            case 1: {
                bd = new BorderDrawable(
                    resolveColor(R.color.color_list_item_fill_1),
                        resolveColor(R.color.color_list_item_stroke_1));
                break;
            }
            case 2: {
                bd = new BorderDrawable(
                    resolveColor(R.color.color_list_item_fill_2),
                        resolveColor(R.color.color_list_item_stroke_2));
                break;
            }
            case 3: {
                bd = new BorderDrawable(
                    resolveColor(R.color.color_list_item_fill_3),
                        resolveColor(R.color.color_list_item_stroke_3));
                break;
            }
            case 4: {
                bd = new BorderDrawable(
                    resolveColor(R.color.color_list_item_fill_4),
                        resolveColor(R.color.color_list_item_stroke_4));
                break;
            }
            case 5: {
                bd = new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_5),
                        resolveColor(R.color.color_list_item_stroke_5));
                break;
            }
            case 6: {
                bd = new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_6),
                        resolveColor(R.color.color_list_item_stroke_6));
                break;
            }
            case 7: {
                bd = new BorderDrawable(
                        resolveColor(R.color.color_list_item_fill_7),
                        resolveColor(R.color.color_list_item_stroke_7));
                break;
            }
        }
        return bd;
    }

    private int resolveColor(int rid) {
        // Reads the color from the resources of J2WHelper.getInstance(), so no view or context of
        // this item is needed.
        return J2WHelper.getInstance().getResources().getColor(rid);
    }

}
