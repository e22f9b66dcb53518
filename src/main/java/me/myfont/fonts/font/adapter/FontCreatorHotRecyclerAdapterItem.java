/*
 * Shows one font in the "hot" font list. onBindItemData casts the row's item to FontDetail and
 * passes it to bindFontData, which fills the logo, the title and coloured tag chips taken from
 * fontName, a rank icon for the first ten rows, a bordered background that cycles every eight
 * rows, and a divider that is hidden on the last row. The font bound last is kept in selectedFont,
 * and a tap on view_click sends its id and version to FontDetailActivity. Binding row 10 also asks
 * the FontTabView callback to reload.
 */
package me.myfont.fonts.font.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;
import app.common.CommonUtils;

import app.drawable.BorderDrawable;

import font.data.FontDetailResponse;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.fragment.FontTabView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class FontCreatorHotRecyclerAdapterItem extends J2WRecycleViewAdapterItem{

    /**
     * The view fields are set by the matching view binder before any data is bound. iv_tag holds
     * the rank icon, and ll_tag receives one chip for each name segment after the first.
     */
    @Bind(R.id.iv_tag)
    ImageView iv_tag;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;


    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    @Bind(R.id.tv_title)
    ColorTextView tv_title;

    /**
     * The divider under the row. bindFontData hides it only for the last row.
     */
    @Bind(R.id.include_line)
    View include_line;


    /**
     * The font bound last, which onItemViewClick reads. It stays null until a non-null font is
     * bound, and until then taps do nothing.
     */
    private FontDetailResponse.FontDetail selectedFont;
    /**
     * The callback may be null. It is only used when row 10 is bound.
     */
    private FontTabView callback;

    @Override
    protected void onBindItemData(Object itemData, int position, final int size) {
        // Items must be FontDetail. Any other type throws ClassCastException here.
        bindFontData((FontDetailResponse.FontDetail) itemData, position, size);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_fontcreator_font;
    }

    public FontCreatorHotRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parent, FontTabView callback) {
        super(inflater, parent);
        this.callback = callback;
    }


    /**
     * Each call fully rewrites the recycled row, because the views may still show a different
     * font. position drives the rank icon, the background colour and the reload trigger, and
     * totalSize decides whether the divider shows.
     */
    protected void bindFontData(final FontDetailResponse.FontDetail fontDetail, int position,int totalSize) {
        //刷新逻辑
        if(position==10&&callback!=null){
            // This runs every time row 10 is bound, including when it is scrolled back into view,
            // not only the first time.
            callback.reload();
        }

        // A null item changes nothing, so the row keeps its previous content and selectedFont.
        if (fontDetail != null) {
            selectedFont = fontDetail;
            J2WHelper.getPicassoHelper().load(fontDetail.slogenPicUrl).into(iv_logo);
            // Recycled rows still hold the previous font's chips. Without this clear, tags would
            // pile up on every rebind.
            ll_tag.removeAllViews();
            L.i("refresh hotadapter item position = " + position + tv_title.getText() + "=" + fontDetail.fontName);
            // A null or empty fontName leaves tv_title with whatever text it already had.
            if (!TextUtils.isEmpty(fontDetail.fontName)) {
                //批量添加tag 汉化_有趣_白色
                if (!fontDetail.fontName.contains("_")) {
                    tv_title.setText(fontDetail.fontName);
                } else {
                    // For example, "Name_A_B" gives ["Name","A","B"]: the title is "Name" and two
                    // chips are made, "A" with style index 1 and "B" with style index 2. split
                    // drops trailing empty parts, but "A__B" still yields an empty chip.
                    String[] tagArray = fontDetail.fontName.split("_");
                    for (int i = 0; i < tagArray.length; i++) {
                        //设置字体名字
                        if (i == 0) {
                            tv_title.setText(tagArray[i]);
                        } else {
                            //设置tag 多样色彩
                            ColorTextView colorTextView = new ColorTextView(getParentContext());
                            // The chip's index i chooses both its background and its text colour,
                            // so tag styles repeat every six chips.
                            colorTextView.setBackgroundResource(getTagBackgroundRes(i));
                            colorTextView.setTextColor(J2WHelper.getInstance().getResources().getColor(getTagColorRes(i)));
                            colorTextView.setTextSize(11);
                            // The horizontal padding uses CommonUtils.dipToPx(7). The vertical
                            // padding is a raw 1 pixel.
                            colorTextView.setPadding(CommonUtils.dipToPx(7), 1, CommonUtils.dipToPx(7), 1);
                            colorTextView.setText(tagArray[i]);
                            LinearLayout.LayoutParams v_linearParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The right margin spaces the chips apart inside the horizontal
                            // ll_tag.
                            v_linearParams.setMargins(0, 0, CommonUtils.dipToPx(7), 0);
                            colorTextView.setLayoutParams(v_linearParams);
                            ll_tag.addView(colorTextView);

                        }

                    }
                }

            }
            // Only rows 0 to 9 have an icon URL. All other rows get null and go to the else
            // branch.
            if(!TextUtils.isEmpty(getTagIconUrl(position))){
                J2WHelper.getPicassoHelper().load(getTagIconUrl(position)).into(iv_tag);
            }else{

                // Resource 0 clears the image, so a recycled row does not keep an earlier row's
                // rank icon.
                iv_tag.setImageResource(0);
            }

            iv_bg.setImageDrawable(createItemBackground(position));
            // With totalSize 5, the divider is gone only at position 4.
            include_line.setVisibility(position == totalSize-1 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Picks fill and stroke colour pair position % 8. For example, position 13 gives 5, and
     * positions 0 and 8 use pair 0. A negative position would give a negative remainder and also
     * fall to pair 0.
     */
    private Drawable createItemBackground(int position) {
        BorderDrawable drawable = null;
        switch (position % 8) {
            case 1:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_1), getColor2(R.color.color_list_item_stroke_1));
                break;
            case 2:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_2), getColor2(R.color.color_list_item_stroke_2));
                break;
            case 3:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_3), getColor2(R.color.color_list_item_stroke_3));
                break;
            case 4:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_4), getColor2(R.color.color_list_item_stroke_4));
                break;
            case 5:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_5), getColor2(R.color.color_list_item_stroke_5));
                break;
            case 6:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_6), getColor2(R.color.color_list_item_stroke_6));
                break;
            case 7:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_7), getColor2(R.color.color_list_item_stroke_7));
                break;
            default:
                drawable = new BorderDrawable(getColor2(R.color.color_list_item_fill_0), getColor2(R.color.color_list_item_stroke_0));
                break;
        }
        return drawable;
    }
    /**
     * Resolves a colour resource id to an ARGB int through the application resources.
     */
    private int getColor2(int RecId){
       return J2WHelper.getInstance().getResources().getColor(RecId);
    }

    @OnClick(R.id.view_click)
    public void onItemViewClick(View view) {
        // The bundle keys "fontid" and "fontversion" are what FontDetailActivity receives.
        if (selectedFont != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fontid", selectedFont.fontId);
            bundle.putString("fontversion", selectedFont.versionId);
            //--最热点击
            EventTracker.report(EventTracker.EventType.最热);
            //--最热点击 end
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }


    /**
     * Maps a chip index to a tag colour using index % 6. Chips start at index 1, so the first chip
     * gets color_tag_2, and color_tag_1 appears only at indexes 6, 12 and so on.
     */
    private int getTagColorRes(int position) {
        int Id = 0;
        switch (position % 6) {
            case 1:
                Id = R.color.color_tag_2;
                break;
            case 2:
                Id = R.color.color_tag_3;
                break;
            case 3:
                Id = R.color.color_tag_4;
                break;
            case 4:
                Id = R.color.color_tag_5;
                break;
            case 5:
                Id = R.color.color_tag_6;
                break;
            default:
                Id = R.color.color_tag_1;
                break;
        }
        return Id;
    }

    /**
     * Uses the same index % 6 mapping as getTagColorRes, so each chip's background shape matches
     * its text colour.
     */
    private int getTagBackgroundRes(int position) {
        int Id = 0;
        switch (position % 6) {
            case 1:
                Id = R.drawable.shape_rect_tag2_2radius;
                break;
            case 2:
                Id = R.drawable.shape_rect_tag3_2radius;
                break;
            case 3:
                Id = R.drawable.shape_rect_tag4_2radius;
                break;
            case 4:
                Id = R.drawable.shape_rect_tag5_2radius;
                break;
            case 5:
                Id = R.drawable.shape_rect_tag6_2radius;
                break;
            default:
                Id = R.drawable.shape_rect_tag1_2radius;
                break;
        }
        return Id;
    }



    /**
     * Returns the rank icon URL for positions 0 to 9, a different one for each, and null for any
     * other position.
     */
    private String getTagIconUrl(int position) {
        String Id = null;
        switch (position) {
            case 0:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_1.png";
                break;
            case 1:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_2.png";
                break;
            case 2:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_3.png";
                break;
            case 3:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_4.png";
                break;
            case 4:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_5.png";
                break;

            case 5:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_6.png";
                break;
            case 6:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_7.png";
                break;


            case 7:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_8.png";
                break;

            case 8:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_9.png";
                break;


            case 9:
                Id = "http://download.fontapp.example/upload_java/v114/icon_tag_10.png";
                break;
            default:
                break;
        }
        return Id;
    }

}
