/*
 * Renders one font row and opens FontDetailActivity for that font when tapped. init binds the
 * views to the inflated row, then bindData casts the row data to FontDetailResponse.FontDetail and
 * fills in the row. That covers the logo, a title plus tag chips split from the font name, a
 * background colour picked by position, and a divider hidden on the last row. The bound font is
 * kept so the click handler can send its id and version.
 */
package me.myfont.fonts.fontdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.CommonUtils;
import app.drawable.BorderDrawable;
import font.data.FontDetailResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * dec:当前人名下字库item
 */
@SuppressWarnings("all")
public class PersonalFontRecyclerAdapterItem extends J2WAdapterItem {

    @Bind(R.id.iv_tag)
    ImageView iv_tag;  //标签图标

    @Bind(R.id.iv_bg)
    ImageView iv_bg;//背景

    @Bind(R.id.iv_logo)
    ImageView iv_logo;//logo图标

    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;//字体tag父容器

    @Bind(R.id.tv_title)
    ColorTextView tv_title; //字体title

    @Bind(R.id.include_line)
    View include_line;

    /**
     * Last font bound. It is null until the first non-null bind and keeps the previous font when a
     * later bind gets null.
     */
    private FontDetailResponse.FontDetail fontItem;
    private final Context context;

    /**
     * The context is used to create each tag chip view.
     */
    public PersonalFontRecyclerAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_fontcreator_font;
    }

    @Override
    public void init(View rootView) {
        // init must run before bindData, since every bound field stays null until this call fills
        // it.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindData(Object itemData, int position, int count) {
        bindFontData((FontDetailResponse.FontDetail) itemData, position, count);
    }

    public void bindFontData(FontDetailResponse.FontDetail fontDetail, int position, int count) {
        // A null item returns early, so the row keeps everything from its previous bind, including
        // background and divider.
        if (fontDetail == null) {
            return;
        }
        this.fontItem = fontDetail;

        //noinspection ConstantConditions
        J2WHelper.getPicassoHelper().load(fontDetail.slogenPicUrl).into(iv_logo);

        //noinspection ConstantConditions
        ll_tag.removeAllViews();
        // The title is reset just like the tag container above, so a reused row never keeps a
        // previous font's text.
        tv_title.setText("");
        // An empty name sets no title, so the title stays empty.
        if (!TextUtils.isEmpty(fontDetail.fontName)) {
            // A name without an underscore is shown whole as the title.
            if (!fontDetail.fontName.contains("_")) {
                tv_title.setText(fontDetail.fontName);
            } else {
                // The first piece becomes the title and each later piece becomes a chip, so
                // "Alpha_Bold_New" gives title Alpha and chips Bold and New. split drops trailing
                // empty pieces, so "Alpha_" gives no chip, while "Alpha__B" gives an empty middle
                // chip.
                String[] fontNameArr = fontDetail.fontName.split("_");//将字体名称根据_分割
                for (int index = 0; index < fontNameArr.length; index++) {
                    if (index == 0) {
                        tv_title.setText(fontNameArr[index]);
                    } else {
                        ColorTextView tvTag = new ColorTextView(context);
                        // Chip styling starts at index 1, so the first chip uses the second entry
                        // of each six-step cycle.
                        tvTag.setBackgroundResource(getTagBackgroundRes(index));
                        tvTag.setTextColor(J2WHelper.getInstance().getResources().getColor(getTagColorRes(index)));
                        tvTag.setTextSize(11);
                        // Horizontal padding is 7 dp, but the vertical padding is a raw 1 px.
                        tvTag.setPadding(CommonUtils.dipToPx(7), 1, CommonUtils.dipToPx(7), 1);
                        tvTag.setText(fontNameArr[index]);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The 7 dp right margin spaces chips apart inside the container.
                        params.setMargins(0, 0, CommonUtils.dipToPx(7), 0);
                        tvTag.setLayoutParams(params);
                        ll_tag.addView(tvTag);
                    }
                }
            }
        }


        // Background colours cycle every eight rows, so position 10 uses fill and stroke set 2.
        iv_bg.setImageDrawable(createBackgroundDrawable(position));

        // The divider is hidden only on the last row; with count 5, position 4 hides it.
        include_line.setVisibility((position == count - 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * 创建背景图片
     *
     * @param position
     * @return
     */
    private Drawable createBackgroundDrawable(int position) {
        //根据position计算得到位置索引
        int tag = position % 8;
        BorderDrawable borderDrawable;
        // A negative position gives a negative remainder and falls to the default set 0.
        switch (tag) {
            case 0:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_0), resolveColor(R.color.color_list_item_stroke_0));
                break;
            case 1:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_1), resolveColor(R.color.color_list_item_stroke_1));
                break;
            case 2:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_2), resolveColor(R.color.color_list_item_stroke_2));
                break;
            case 3:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_3), resolveColor(R.color.color_list_item_stroke_3));
                break;
            case 4:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_4), resolveColor(R.color.color_list_item_stroke_4));
                break;
            case 5:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_5), resolveColor(R.color.color_list_item_stroke_5));
                break;
            case 6:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_6), resolveColor(R.color.color_list_item_stroke_6));
                break;
            case 7:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_7), resolveColor(R.color.color_list_item_stroke_7));
                break;
            default:
                borderDrawable = new BorderDrawable(resolveColor(R.color.color_list_item_fill_0), resolveColor(R.color.color_list_item_stroke_0));
                break;
        }
        return borderDrawable;
    }


    private int resolveColor(int resId) {
        // Reads colours from the app-wide resources rather than the row's context.
        return J2WHelper.getInstance().getResources().getColor(resId);
    }

    @OnClick(R.id.view_click)
    public void onItemViewClick(View view) {
        // Sends the font's id and version with fromauthor set to true; a tap before any successful
        // bind does nothing.
        if (fontItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fontid", fontItem.fontId);
            bundle.putString("fontversion", fontItem.versionId);
            bundle.putBoolean("fromauthor", true);
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }


    /**
     * 字体tag的显示背景
     *
     * @param position
     * @return
     */
    private int getTagBackgroundRes(int position) {
        int res;
        // Chip indexes wrap every six, so index 7 becomes 7 % 6 = 1 and uses the tag2 background.
        int tag = position % 6;
        switch (tag) {
            case 0:
                res = R.drawable.shape_rect_tag1_2radius;
                break;
            case 1:
                res = R.drawable.shape_rect_tag2_2radius;
                break;
            case 2:
                res = R.drawable.shape_rect_tag3_2radius;
                break;
            case 3:
                res = R.drawable.shape_rect_tag4_2radius;
                break;
            case 4:
                res = R.drawable.shape_rect_tag5_2radius;
                break;
            case 5:
                res = R.drawable.shape_rect_tag6_2radius;
                break;
            default:
                res = R.drawable.shape_rect_tag1_2radius;
                break;
        }
        return res;
    }

    /**
     * 字体tag的文字颜色
     *
     * @param position
     * @return
     */
    private int getTagColorRes(int position) {
        int res;
        // Follows the same six-step cycle as getTagBackgroundRes, so each chip's text colour stays
        // paired with its background.
        int tag = position % 6;
        switch (tag) {
            case 0:
                res = R.color.color_tag_1;
                break;
            case 1:
                res = R.color.color_tag_2;
                break;
            case 2:
                res = R.color.color_tag_3;
                break;
            case 3:
                res = R.color.color_tag_4;
                break;
            case 4:
                res = R.color.color_tag_5;
                break;
            case 5:
                res = R.color.color_tag_6;
                break;
            default:
                res = R.color.color_tag_1;
                break;
        }
        return res;
    }


}
