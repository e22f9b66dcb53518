/*
 * Renders one media item row in a RecyclerView and opens the detail screen on tap. The adapter
 * calls onBindItemData with the item, its position and the list size. bindData loads the picture,
 * then either fills the title, author and time texts or, when the item has a mediaVersion, hides
 * the info area and shows the top and bottom spacers; last, it hides the divider on the final row.
 * The bound item stays in itemData so the click handler can build the detail screen's bundle from
 * it.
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

import app.drawable.BorderDrawable;

import app.media.model.MediaConfig;
import app.media.model.MediaItem;

import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.media.fragment.RefreshableMediaFragment;
import me.myfont.fonts.mediadetail.MediaDetailActivity;

public class FontMediaRecyclerAdapterItemHot extends J2WRecycleViewAdapterItem {
    @Bind(R.id.iv_pic)
    ImageView iv_pic;

    @Bind(R.id.tv_title)
    ColorTextView tv_title;


    @Bind(R.id.tv_name)
    ColorTextView tv_name;

    @Bind(R.id.tv_time)
    ColorTextView tv_time;

    @Bind(R.id.include_line)
    View include_line;

    @Bind(R.id.tv_media_info)
    View tv_media_info;
    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.view_bottom)
    View view_bottom;


    /**
     * Last item bound; it stays null until a non-null item is bound, and until then taps are
     * ignored.
     */
    private MediaItem itemData;

    /**
     * Fragment the adapter passes in at construction.
     */
    private RefreshableMediaFragment callback;

    @Override
    protected void onBindItemData(Object object, int position, int countSize) {
        // The adapter's items must be MediaItem; anything else makes this cast throw
        // ClassCastException.
        bindData((MediaItem) object, position, countSize);
    }

    public FontMediaRecyclerAdapterItemHot(LayoutInflater inflater, ViewGroup parent, RefreshableMediaFragment callback) {
        super(inflater, parent);
        this.callback = callback;
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_font_media;
    }

    /**
     * 绑定条目数据
     *
     * @param object
     */
    protected void bindData(MediaItem object, int position, int countSize) {
        // A null item changes nothing, so the recycled row keeps what a previous bind put there.
        if (null != object) {

            itemData = object;

            // The picture loads into iv_pic through the app's Picasso helper.
            J2WHelper.getPicassoHelper().load(object.picUrl).into(iv_pic);


            // A non-empty mediaVersion switches the row to picture-only: the info area goes and
            // the spacers show. Title, author and time are set only in the other branch.
            if (!TextUtils.isEmpty(object.mediaVersion)) {
                tv_media_info.setVisibility(View.GONE);
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);

            } else {

                tv_media_info.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                //内容展示

                //1.文章标题
                if (!TextUtils.isEmpty(object.title)) {
                    tv_title.setText(object.title);
                } else {
                    tv_title.setText("");
                }

                //2.文章作者
                if (!TextUtils.isEmpty(object.author)) {

                    // Prefix plus author is capped at 12 characters. For example, an 11-letter
                    // author "abcdefghijk" gives 13 characters, which are cut to "文/abcdefghij"
                    // followed by "...".
                    String title = "文/" + object.author;
                    if (title.length() > 12) {
                        tv_name.setText(title.substring(0, 12) + "...");
                    } else {
                        tv_name.setText(title);
                    }

                } else {
                    tv_name.setText("");
                }

                //3.创建时间
                if (0 < object.createDate) {

                    // The pattern gives minute precision. No time zone is set, so the device's
                    // default zone applies.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//设置日期格式
                    String time = df.format(object.createDate);

                    tv_time.setText(time);

                } else {
                    tv_time.setText("");
                }
            }





            //====================底部状态====================

            if (position != countSize - 1) {
                include_line.setVisibility(View.VISIBLE);
            } else {
                include_line.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Cycles through eight fill and stroke colour pairs by position. Position 10 gives 10 % 8 = 2,
     * so pair 2. A negative position gives a negative remainder and falls to the default, pair 0.
     */
    private Drawable createColorDrawable(int position) {
        BorderDrawable background;

        switch (position % 8) {
            case 0:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_0), resolveColor(R.color.color_list_item_stroke_0));
                break;

            case 1:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_1), resolveColor(R.color.color_list_item_stroke_1));
                break;

            case 2:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_2), resolveColor(R.color.color_list_item_stroke_2));
                break;

            case 3:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_3), resolveColor(R.color.color_list_item_stroke_3));
                break;

            case 4:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_4), resolveColor(R.color.color_list_item_stroke_4));
                break;

            case 5:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_5), resolveColor(R.color.color_list_item_stroke_5));
                break;

            case 6:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_6), resolveColor(R.color.color_list_item_stroke_6));
                break;

            case 7:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_7), resolveColor(R.color.color_list_item_stroke_7));
                break;

            default:
                background = new BorderDrawable(resolveColor(R.color.color_list_item_fill_0), resolveColor(R.color.color_list_item_stroke_0));
                break;

        }

        return background;
    }


    /**
     * Reads the colour from the resources held by J2WHelper's instance, not from the row's own
     * context.
     */
    private int resolveColor(int id) {
        return J2WHelper.getInstance().getResources().getColor(id);
    }




    @OnClick(R.id.view_click)
    public void onItemViewClick(View view) {
        if (null != itemData) {

            Bundle bundle = new Bundle();

            // The detail page gets the item url with "&appshow=1" appended, while the share url
            // keeps the plain url. MediaConfig.randomSlogan picks the share text.
            String url = itemData.url + "&appshow=1";
            bundle.putString("bundle_url_key", url);
            bundle.putString("bundle_share_title_key", itemData.title);
            bundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
            bundle.putString("bundle_share_url_key", itemData.url);
            bundle.putString("bundle_mediaid_key", itemData.id);

            J2WHelper.intentTo(MediaDetailActivity.class, bundle);


        }
    }

    /**
     * position % 6 picks one of six tag colours. Position 7 gives 1, so color_tag_2. A negative
     * position such as -1 gives -1 and falls to the default, color_tag_1.
     */
    private int getTagColorRes(int position) {

        int colorId;

        switch (position % 6) {
            case 1:
                colorId = R.color.color_tag_2;
                break;
            case 2:
                colorId = R.color.color_tag_3;
                break;
            case 3:
                colorId = R.color.color_tag_4;
                break;
            case 4:
                colorId = R.color.color_tag_5;
                break;
            case 5:
                colorId = R.color.color_tag_6;
                break;
            case 0:
            default:
                colorId = R.color.color_tag_1;
                break;
        }
        return colorId;
    }

    /**
     * Same six-way cycle as getTagColorRes, but it returns the matching rounded tag shape, so a
     * tag's colour and its shape line up for the same position.
     */
    private int getTagDrawableRes(int position) {

        int colorId;

        switch (position % 6) {
            case 1:
                colorId = R.drawable.shape_rect_tag2_2radius;
                break;
            case 2:
                colorId = R.drawable.shape_rect_tag3_2radius;
                break;
            case 3:
                colorId = R.drawable.shape_rect_tag4_2radius;
                break;
            case 4:
                colorId = R.drawable.shape_rect_tag5_2radius;
                break;
            case 5:
                colorId = R.drawable.shape_rect_tag6_2radius;
                break;
            case 0:
            default:
                colorId = R.drawable.shape_rect_tag1_2radius;
                break;
        }
        return colorId;
    }

    /**
     * Maps positions 0 to 9 directly, with no modulo, to ten icon URLs. Any other position returns
     * null, so a caller must handle null.
     */
    private String getTagIconUrl(int position) {

        String url = null;

        switch (position) {
            case 0:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_1.png";
                break;
            case 1:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_2.png";
                break;
            case 2:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_3.png";
                break;
            case 3:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_4.png";
                break;
            case 4:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_5.png";
                break;
            case 5:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_6.png";
                break;
            case 6:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_7.png";
                break;
            case 7:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_8.png";
                break;
            case 8:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_9.png";
                break;
            case 9:
                url = "http://download.fontapp.example/upload_java/v114/icon_tag_10.png";
                break;
            default:
                url = null;
                break;
        }
        return url;
    }


}
