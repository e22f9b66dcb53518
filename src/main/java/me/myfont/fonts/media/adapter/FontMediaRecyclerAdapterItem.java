/*
 * Fills one row of the media list from a MediaItem and opens the detail screen when the row is
 * tapped. onBindItemData hands each item to bindData, which writes the picture, title, author,
 * date and divider views bound by ButterKnife. bindData also keeps the item so the click handler
 * can build its Bundle from it later. The private helpers map a position or type number onto a
 * cycle of colors, drawables or icon addresses.
 */
package me.myfont.fonts.media.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import drawable.GradientColors;

import model.MediaContract;
import app.media.model.MediaItem;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.media.fragment.MediaItemListener;
import me.myfont.fonts.mediadetail.MediaDetailActivity;

public class FontMediaRecyclerAdapterItem extends J2WRecycleViewAdapterItem {

    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.tv_title)
    ColorTextView tv_title;
    @Bind(R.id.tv_time)
    ColorTextView tv_time;
    @Bind(R.id.tv_name)
    ColorTextView tv_name;
    @Bind(R.id.include_line)
    View include_line;
    private MediaItemListener listener;
    private MediaItem mediaItem;

    /**
     * The list must hold only MediaItem objects, since any other type throws ClassCastException on
     * this cast.
     */
    @Override
    protected void onBindItemData(Object object, int position, int itemCount) {
        bindData((MediaItem) object, position, itemCount);
    }

    public FontMediaRecyclerAdapterItem(LayoutInflater inflater, ViewGroup viewGroup, MediaItemListener listener) {
        super(inflater, viewGroup);
        this.listener = listener;
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_font_media;
    }

    /**
     * A null item changes nothing, so the views and the stored mediaItem keep whatever the
     * previous call left. When a source field is missing, its text view is reset to an empty
     * string, so text from an earlier bind never lingers.
     */
    protected void bindData(MediaItem mediaItem, int position, int count) {
        if (mediaItem != null) {
            this.mediaItem = mediaItem;
            J2WHelper.getPicassoHelper().load(mediaItem.picUrl).into(iv_pic);
            if(!TextUtils.isEmpty(mediaItem.title)) {
                tv_title.setText(mediaItem.title);
            }else {
                tv_title.setText("");
            }

            if(!TextUtils.isEmpty(mediaItem.author)) {
                // The author gets a two-character prefix, and the whole string is capped at 10
                // characters plus an ellipsis. An 8-character author makes exactly 10 and shows in
                // full; a 9-character one makes 11 and is cut to its first 10 followed by "...".
                String text="文/"+mediaItem.author;
                if (text.length() > 10) {
                    tv_name.setText(text.substring(0, 10) + "...");
                } else {
                    tv_name.setText(text);
                }
            }else {
                tv_name.setText("");
            }
            // Zero or negative dates leave the field blank. Otherwise DateFormat.format takes the
            // Number as epoch milliseconds and renders it in the device's default time zone.
            if(mediaItem.createDate>0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                tv_time.setText(format.format(mediaItem.createDate));
            }else {
                tv_time.setText("");
            }
            // Only the last row hides its divider: with count 5, position 4 gets GONE and
            // positions 0 to 3 stay VISIBLE.
            include_line.setVisibility(position==count-1?View.GONE:View.VISIBLE);

        }
    }


    /**
     * Picks a fill and stroke color pair from eight resource sets by position modulo 8. Position 9
     * gives 1 and uses set 1, while 0, 8 and any negative position fall to the default set 0.
     */
    private Drawable createItemBackground(int position) {
        GradientColors gradientColors = null;
        switch (position % 8) {
            case 1:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_1), getColor2(R.color.color_list_item_stroke_1));
                break;
            case 2:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_2), getColor2(R.color.color_list_item_stroke_2));
                break;
            case 3:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_3), getColor2(R.color.color_list_item_stroke_3));
                break;
            case 4:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_4), getColor2(R.color.color_list_item_stroke_4));
                break;
            case 5:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_5), getColor2(R.color.color_list_item_stroke_5));
                break;
            case 6:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_6), getColor2(R.color.color_list_item_stroke_6));
                break;
            case 7:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_7), getColor2(R.color.color_list_item_stroke_7));
                break;
            default:
                gradientColors = new GradientColors(getColor2(R.color.color_list_item_fill_0), getColor2(R.color.color_list_item_stroke_0));
                break;
        }
        return gradientColors;
    }

    /**
     * Reads a color resource through the application-wide J2WHelper instance, not through the
     * row's own view.
     */
    private int getColor2(int colorRes) {
        return J2WHelper.getInstance().getResources().getColor(colorRes);
    }


    @OnClick(R.id.view_click)
    public void onItemViewClick(View view) {
        // Does nothing until bindData has stored a non-null item. The detail url gets an extra
        // query parameter appended while the share url keeps the plain one; the share text comes
        // from MediaContract.
        if (mediaItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url_key", mediaItem.url+"&appshow=1");
            bundle.putString("bundle_share_title_key", mediaItem.title);
            bundle.putString("bundle_share_content_key", MediaContract.getShareContent());
            bundle.putString("bundle_share_url_key", mediaItem.url);
            bundle.putString("bundle_mediaid_key", mediaItem.id);
            J2WHelper.intentTo(MediaDetailActivity.class, bundle);
        }
    }

    /**
     * Cycles six tag colors by type modulo 6. Types 1 to 5 map to color_tag_2 to color_tag_6, and
     * 0, 6 or any negative type falls through to color_tag_1.
     */
    private int getTagColor(int type) {
        switch (type % 6) {
            case 1:
                return R.color.color_tag_2;
            case 2:
                return R.color.color_tag_3;
            case 3:
                return R.color.color_tag_4;
            case 4:
                return R.color.color_tag_5;
            case 5:
                return R.color.color_tag_6;
        }
        return R.color.color_tag_1;
    }

    /**
     * Uses the same modulo-6 cycle as getTagColor and returns the matching tag shape, so a type's
     * color and background stay paired.
     */
    private int getTagBackground(int type) {
        switch (type % 6) {
            case 1:
                return R.drawable.shape_rect_tag2_2radius;
            case 2:
                return R.drawable.shape_rect_tag3_2radius;
            case 3:
                return R.drawable.shape_rect_tag4_2radius;
            case 4:
                return R.drawable.shape_rect_tag5_2radius;
            case 5:
                return R.drawable.shape_rect_tag6_2radius;
        }
        return R.drawable.shape_rect_tag1_2radius;
    }


    /**
     * Maps tag types 0 to 9 onto ten icon addresses with no modulo. Any other value leaves url
     * null, so callers get null back.
     */
    private String getTagIconUrl(int tagtype) {
        String url = null;
        switch (tagtype) {
            case 0:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_1.png";
                break;
            case 1:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_2.png";
                break;
            case 2:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_3.png";
                break;
            case 3:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_4.png";
                break;
            case 4:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_5.png";
                break;
            case 5:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_6.png";
                break;
            case 6:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_7.png";
                break;
            case 7:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_8.png";
                break;
            case 8:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_9.png";
                break;
            case 9:
                url = "http://download.fonts.example/upload_java/v114/icon_tag_10.png";
                break;
            default:
        }
        return url;
    }
}
