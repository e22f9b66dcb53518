/*
 * Fills one row of the media list from a MediaItem and opens the item's detail screen when the row
 * is tapped. init binds the views of item_font_media through ButterKnife, so it must run before
 * bindData. bindData casts the row object to MediaItem and hands it to bindMedia. bindMedia keeps
 * the item in media, loads its picture and picks one of two layouts: with a mediaVersion it shows
 * the top and bottom views and hides tv_media_info, otherwise the reverse, plus title, author and
 * date. onItemViewClick reads the stored item to build the detail screen's bundle.
 */
package me.myfont.fonts.media.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.drawable.BorderDrawable;

import app.media.model.MediaConfig;
import app.media.model.MediaItem;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.mediadetail.MediaDetailActivity;

public class MediaListAdapterItem extends J2WAdapterItem {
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

    @Bind(R.id.tv_media_info)
    View  tv_media_info;
    @Bind(R.id.view_top)
    View  view_top;
    @Bind(R.id.view_bottom)
    View  view_bottom;
    /**
     * Holds the last non-null item given to bindMedia and stays null until then, so a tap on
     * view_click before any bind does nothing.
     */
    private MediaItem media;

    @Override
    public void bindData(Object object, int postion, int count) {
        // Anything other than a MediaItem throws ClassCastException here; a null passes the cast
        // and bindMedia ignores it.
        bindMedia((MediaItem) object, postion, count);
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_font_media;
    }

    /**
     * A null item changes nothing, so the views keep whatever the previous bind wrote.
     */
    public void bindMedia(MediaItem media, int position, int count) {
        if (media != null) {
            this.media = media;
            //图片
            J2WHelper.getPicassoHelper().load(media.picUrl).into(iv_pic);

            // This branch does not write the title, name or time, so those views keep any text set
            // by an earlier bind.
            if (!TextUtils.isEmpty(media.mediaVersion)) {
                tv_media_info.setVisibility(View.GONE);
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
            } else {
                tv_media_info.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                //标题
                if (!TextUtils.isEmpty(media.title)) {
                    tv_title.setText(media.title);
                } else {
                    // Writing an empty string, rather than skipping, stops text from an earlier
                    // bind from lingering.
                    tv_title.setText("");
                }

                // 作者
                if (!TextUtils.isEmpty(media.author)) {
                    // The prefix counts toward the 10-character limit. For author ABCDEFGHIJ the
                    // text 文/ABCDEFGHIJ has 12 characters, so 文/ABCDEFGH... is shown; authors of
                    // up to 8 characters appear whole.
                    String tt = "文/" + media.author;
                    if (tt.length() > 10) {
                        tv_name.setText(tt.substring(0, 10) + "...");
                    } else {
                        tv_name.setText(tt);
                    }
                } else {
                    tv_name.setText("");
                }


                //发布日期
                if (media.createDate > 0) {
                    // createDate reaches DateFormat.format as a Number, read as milliseconds since
                    // the epoch and rendered in the device's default time zone; zero or negative
                    // values show nothing.
                    tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(media.createDate));
                } else {
                    tv_time.setText("");
                }
            }

            // The divider line is hidden only on the last row: with count 5, position 4 gets GONE
            // and positions 0 to 3 get VISIBLE.
            include_line.setVisibility(position != count - 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * position % 8 picks one of eight fill and stroke colour pairs, and remainder 0 uses the
     * default pair 0. A negative position gives a negative remainder, which also falls to pair 0;
     * for example, -3 % 8 is -3.
     */
    private Drawable createTagBackground(int position) {
        Drawable drawable;
        switch (position % 8) {
            case 1:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_1), getColor5(R.color.color_list_item_stroke_1));
                break;
            case 2:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_2), getColor5(R.color.color_list_item_stroke_2));
                break;
            case 3:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_3), getColor5(R.color.color_list_item_stroke_3));
                break;
            case 4:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_4), getColor5(R.color.color_list_item_stroke_4));
                break;
            case 5:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_5), getColor5(R.color.color_list_item_stroke_5));
                break;
            case 6:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_6), getColor5(R.color.color_list_item_stroke_6));
                break;
            case 7:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_7), getColor5(R.color.color_list_item_stroke_7));
                break;
            default:
                drawable = new BorderDrawable(getColor5(R.color.color_list_item_fill_0), getColor5(R.color.color_list_item_stroke_0));
                break;
        }
        return drawable;

    }

    /**
     * Resolves a colour resource through the Resources held by J2WHelper rather than through a
     * view's context.
     */
    private int getColor5(int color) {
        return J2WHelper.getInstance().getResources().getColor(color);

    }

    @OnClick({R.id.view_click})
    public void onItemViewClick(View v) {
        if (media != null) {
            Bundle bundle = new Bundle();
            // The detail page loads the url with &appshow=1 appended, while the share link below
            // keeps the bare url.
            bundle.putString("bundle_url_key", media.url + "&appshow=1");
            bundle.putString("bundle_share_title_key", media.title);
            // The share text is a slogan picked by MediaConfig, not taken from the item.
            bundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
            bundle.putString("bundle_share_url_key", media.url);
            bundle.putString("bundle_mediaid_key", media.id);
            J2WHelper.intentTo(MediaDetailActivity.class, bundle);
        }
    }

    /**
     * position % 6 cycles through six tag colours; for example, 7 gives 1 and so color_tag_2. A
     * negative remainder matches no case and keeps color_tag_1.
     */
    private int getTagColorRes(int position) {
        int res = R.color.color_tag_1;
        switch (position % 6) {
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
        }
        return res;
    }

    /**
     * Uses the same six-way cycle as getTagColorRes, but over the tag shapes; negative remainders
     * keep the first shape.
     */
    private int getTagDrawableRes(int position) {
        int res = R.drawable.shape_rect_tag1_2radius;
        switch (position % 6) {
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
        }
        return res;
    }

    // index is zero-based: 0 maps to icon_tag_1
    private String getTagIconUrl(int index) {
        // The index is used as given, not wrapped, so anything outside 0 to 9 matches no case and
        // returns null.
        String url = null;
        switch (index) {
            case 0:
                url = "http://static.example/upload_java/v114/icon_tag_1.png";
                break;
            case 1:
                url = "http://static.example/upload_java/v114/icon_tag_2.png";
                break;
            case 2:
                url = "http://static.example/upload_java/v114/icon_tag_3.png";
                break;
            case 3:
                url = "http://static.example/upload_java/v114/icon_tag_4.png";
                break;
            case 4:
                url = "http://static.example/upload_java/v114/icon_tag_5.png";
                break;
            case 5:
                url = "http://static.example/upload_java/v114/icon_tag_6.png";
                break;
            case 6:
                url = "http://static.example/upload_java/v114/icon_tag_7.png";
                break;
            case 7:
                url = "http://static.example/upload_java/v114/icon_tag_8.png";
                break;
            case 8:
                url = "http://static.example/upload_java/v114/icon_tag_9.png";
                break;
            case 9:
                url = "http://static.example/upload_java/v114/icon_tag_10.png";
                break;

        }
        return url;
    }
}
