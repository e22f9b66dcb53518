/*
 * Shows one font in the "new" font list using the same row layout as the hot list. bindFontData
 * fills the logo, the title and tag chips from fontName, an optional rank icon, and a cycling
 * background, then applies the divider and date rules that depend on fontDetail.type. When row 0
 * is bound, the font's creation month is passed to the FontListView callback through showMessage.
 * Binding row 10 calls refresh on the callback. A tap opens FontDetailActivity for the font bound
 * last.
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

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.fragment.FontListView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class FontCreatorNewRecyclerAdapterItem extends J2WRecycleViewAdapterItem {



    /**
     * The view fields are set by the matching view binder. tv_date shows the creation month on
     * rows whose font type is 1.
     */
    @Bind(R.id.iv_tag)
    ImageView iv_tag;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;

    @Bind(R.id.tv_date)
    ColorTextView tv_date;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    @Bind(R.id.tv_title)
    ColorTextView tv_title;

    @Bind(R.id.include_line)
    View include_line;
    /**
     * Set once in the constructor. When false, iv_tag is always cleared and no rank icon is shown.
     */
    private boolean showTags;
    /**
     * The font bound last, which onItemViewClick reads. It stays null until a non-null font is
     * bound.
     */
    private FontDetailResponse.FontDetail selectedFont;
    /**
     * The callback is dereferenced without a null check when row 0 is bound, so it must be
     * non-null if row 0 can be shown.
     */
    private FontListView callback;

    @Override
    protected void onBindItemData(Object itemData, int position, final int size) {
        // Items must be FontDetail. Any other type throws ClassCastException.
        bindFontData((FontDetailResponse.FontDetail) itemData, position, size);
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_fontcreator_font;
    }

    public FontCreatorNewRecyclerAdapterItem(LayoutInflater inflater, ViewGroup parent, FontListView callback,boolean showTags) {
        super(inflater, parent);
        this.callback = callback;
        this.showTags = showTags;
    }

    /**
     * The pattern yields the year digits, the character 年, the two-digit month and the character
     * 月. The later substring calls rely on 年 being present.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月",
            Locale.CHINA);
    /**
     * Rewrites every part of the recycled row. Rows 0 and 10 also talk to the callback, and
     * fontDetail.type decides the divider and the date label.
     */
    protected void bindFontData(final FontDetailResponse.FontDetail fontDetail, int position,int totalSize) {
        //刷新逻辑
        if(position==10&&callback!=null){
            // This fires on every bind of row 10, not just the first.
            callback.refresh();
        }

        if (fontDetail != null) {
            selectedFont = fontDetail;
            if (position == 0) {
                // createDate goes through Long.valueOf and is formatted as epoch milliseconds,
                // like the current time.
                String curDate = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
                String fontListDate = dateFormat.format(Long
                        .valueOf(fontDetail.createDate));
                String CYear=curDate.substring(0,curDate.indexOf("年"));
                String FYear=fontListDate.substring(0,fontListDate.indexOf("年"));
                String mess="";
                // In the current year the message is just the month part, "MM月". In any other year
                // it is the full "yyyy年MM月" text.
                if(CYear.equals(FYear)){
                    mess=fontListDate.substring(fontListDate.indexOf("年")+1,fontListDate.length());
                }else{
                    mess=fontListDate;
                }
                callback.showMessage(mess);
            }
            J2WHelper.getPicassoHelper().load(fontDetail.slogenPicUrl).into(iv_logo);
            // Clears the chips left by the font this recycled row showed before.
            ll_tag.removeAllViews();
            // A null or empty fontName leaves tv_title unchanged.
            if (!TextUtils.isEmpty(fontDetail.fontName)) {
                //批量添加tag 汉化_有趣_白色
                if (!fontDetail.fontName.contains("_")) {
                    tv_title.setText(fontDetail.fontName);
                } else {
                    // For example, "Name_A" gives the title "Name" and one chip "A" with style
                    // index 1, which uses color_tag_2 and the tag2 shape.
                    String[] tagArray = fontDetail.fontName.split("_");
                    for (int i = 0; i < tagArray.length; i++) {
                        //设置字体名字
                        if (i == 0) {
                            tv_title.setText(tagArray[i]);
                        } else {
                            //设置tag 多样色彩
                            ColorTextView colorTextView = new ColorTextView(getParentContext());
                            colorTextView.setBackgroundResource(getTagBackgroundRes(i));
                            colorTextView.setTextColor(J2WHelper.getInstance().getResources().getColor(getTagColorRes(i)));
                            colorTextView.setTextSize(11);
                            // The horizontal padding uses CommonUtils.dipToPx(7), and the vertical
                            // padding is 1 raw pixel.
                            colorTextView.setPadding(CommonUtils.dipToPx(7), 1, CommonUtils.dipToPx(7), 1);
                            colorTextView.setText(tagArray[i]);
                            LinearLayout.LayoutParams v_linearParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            v_linearParams.setMargins(0, 0, CommonUtils.dipToPx(7), 0);
                            colorTextView.setLayoutParams(v_linearParams);
                            ll_tag.addView(colorTextView);

                        }

                    }
                }

            }
            // Both conditions are needed. Only rows 0 to 9 have a URL, and only when showTags is
            // true.
            if(showTags&&!TextUtils.isEmpty(getTagIconUrl(position))){
                J2WHelper.getPicassoHelper().load(getTagIconUrl(position)).into(iv_tag);
            }else{

                // Resource 0 clears any icon left from a previous row.
                iv_tag.setImageResource(0);
            }

            iv_bg.setImageDrawable(createItemBackground(position));
            // The divider hides on the last row first, and a type 2 font then hides it on any row.
            include_line.setVisibility(position == totalSize-1 ? View.GONE : View.VISIBLE);
            if (fontDetail.type == 2) {
                include_line.setVisibility(View.GONE);
            }
            // For a type 1 font, the date label is shown on every row except 0, where its
            // visibility is left as it was. The text is the same month string that row 0 sends to
            // showMessage.
            if (fontDetail.type == 1) {
                if(position!=0){
                    tv_date.setVisibility(View.VISIBLE);}
                tv_date.setTextColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));
                // This local formatter shadows the field of the same pattern, so this branch does
                // not share the field's instance.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月",
                        Locale.CHINA);
                String curDate = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
                String fontListDate = dateFormat.format(Long
                        .valueOf(fontDetail.createDate));
                String CYear=curDate.substring(0,curDate.indexOf("年"));
                String FYear=fontListDate.substring(0,fontListDate.indexOf("年"));
                if(CYear.equals(FYear)){
                    tv_date.setText(fontListDate.substring(fontListDate.indexOf("年")+1,fontListDate.length()));
                }else{
                    tv_date.setText(fontListDate);
                }

            } else {
                // Hiding the label is required, because a recycled row may have shown a date for a
                // type 1 font.
                tv_date.setVisibility(View.GONE);
            }
        }

    }
    @OnClick(R.id.view_click)
    public void onItemViewClick(View view) {
        // Nothing happens before the first non-null bind. After that, the font's id and version go
        // to FontDetailActivity under "fontid" and "fontversion".
        if (selectedFont != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fontid", selectedFont.fontId);
            bundle.putString("fontversion", selectedFont.versionId);
            //--最新点击
            EventTracker.report(EventTracker.EventType.最新);
            //--最新点击 end
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }
    /**
     * Maps chip index % 6 to a tag colour, so indexes 1 to 5 get color_tag_2 to color_tag_6, and 6
     * wraps back to color_tag_1.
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
     * Uses the same index % 6 mapping as getTagColorRes, keeping each chip's shape paired with its
     * colour.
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
     * Chooses the colour pair position % 8, so position 10 uses fill_2 and stroke_2, and positions
     * 0 and 8 use pair 0.
     */
    private Drawable createItemBackground(int position) {
        BorderDrawable drawable = null;
        switch (position % 8) {
            case 1:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_1), getColor3(R.color.color_list_item_stroke_1));
                break;
            case 2:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_2), getColor3(R.color.color_list_item_stroke_2));
                break;
            case 3:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_3), getColor3(R.color.color_list_item_stroke_3));
                break;
            case 4:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_4), getColor3(R.color.color_list_item_stroke_4));
                break;
            case 5:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_5), getColor3(R.color.color_list_item_stroke_5));
                break;
            case 6:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_6), getColor3(R.color.color_list_item_stroke_6));
                break;
            case 7:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_7), getColor3(R.color.color_list_item_stroke_7));
                break;
            default:
                drawable = new BorderDrawable(getColor3(R.color.color_list_item_fill_0), getColor3(R.color.color_list_item_stroke_0));
                break;
        }
        return drawable;
    }

    /**
     * Resolves a colour resource id to an ARGB int through the application resources.
     */
    private int getColor3(int RecId) {
        return J2WHelper.getInstance().getResources().getColor(RecId);
    }


    /**
     * Returns a different icon URL for each position from 0 to 9 and null otherwise. Callers treat
     * null as having no rank icon.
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
