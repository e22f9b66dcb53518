/*
 * Renders one entry of the user's font media list and handles taps on it. bindMedia stores the
 * item and draws the picture and check box. It then shows either the spacer views, when a
 * mediaVersion is set, or an info block with title, shortened author and formatted time. A row tap
 * in edit mode 2 flips the item's check state. In any other mode it opens MediaDetailActivity with
 * url, share and id extras. init must run before bindMedia.
 */
package me.myfont.fonts.myfontmedia.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.media.model.MediaConfig;
import app.media.model.MediaItem;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.fragment.MediaListView;

/**
 * 我的传播
 */
public class MyFontMediaAdapterItem extends J2WAdapterItem implements View.OnClickListener {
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
    @Bind(R.id.cb_check)
    CheckBox cb_check;
    @Bind(R.id.ll_item)
    RelativeLayout ll_item;
    @Bind(R.id.tv_media_info)
    RelativeLayout tv_media_info;
    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.view_bottom)
    View view_bottom;
    /**
     * The list view that owns this row, fixed at construction.
     */
    private final MediaListView callback;
    /**
     * This holds the last bound item, and clicks read it. It stays null until bound.
     */
    private MediaItem media;
    private int position;

    public MyFontMediaAdapterItem(MediaListView callback) {
        this.callback = callback;
    }

    @Override
    public void bindData(Object o, int pos, int count) {
        bindMedia((MediaItem) o, pos,count);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_font_media_checkbox;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
        // Row clicks are wired by hand here, because the binder attaches no listeners.
        ll_item.setOnClickListener(this);
    }

    public void bindMedia(MediaItem media, int position, int count) {
        this.position = position;
        this.media = media;
        // A null item changes nothing, so the views keep their previous content.
        if(media != null){
            updateCheckState(media);
            J2WHelper.getPicassoHelper().load(media.picUrl).into(this.iv_pic);

            if(!TextUtils.isEmpty(media.mediaVersion)){
                tv_media_info.setVisibility(View.GONE);
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
            }else{
                tv_media_info.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);

                //文章标题
                if(!TextUtils.isEmpty(media.title)){
                    tv_title.setText(media.title);
                }else{
                    tv_title.setText("");
                }

                //文章作者
                if(!TextUtils.isEmpty(media.author)){
                    // For example, an 11-character author gives a 13-character name, which shows
                    // as its first 12 characters followed by "...".
                    String name = "文/"+media.author;
                    if(name.length() > 12){
                        this.tv_name.setText(name.substring(0,12)+"...");
                    }else{
                        this.tv_name.setText(name);
                    }
                }else{
                    tv_name.setText("");
                }

                //时间
                if(media.createDate > 0){
                    tv_time.setText(media.id);
                    // The date is formatted with a fixed pattern and locale, so every device shows
                    // it the same way. A createDate of 0 or below shows an empty time instead.
                    tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(media.createDate));
                }else{
                    tv_time.setText("");
                }
            }

            // The divider is shown on every row but the last.
            include_line.setVisibility(position != count - 1?View.VISIBLE: View.GONE);
        }
    }

    private void updateCheckState(MediaItem media) {
        if(media.editMode == 2){//显示
            cb_check.setVisibility(View.VISIBLE);
        }else{
            cb_check.setVisibility(View.GONE);
        }
        // The checked state is applied even when the box is hidden, so showing it later displays
        // the stored value.
        cb_check.setChecked(media.isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_item:
                onItemClicked();
                break;
        }
    }

    private void onItemClicked() {
        if (media != null) {
            if(media.editMode == 2){//多选   ，修改选择状态,同时修改适配器中的数据
                // The flag is written to the shared MediaItem, so the adapter's data sees the
                // selection without a rebind.
                media.isChecked = !media.isChecked;
                cb_check.setChecked(media.isChecked);
            }else{
                Bundle bundle = new Bundle();
                // The page url gets "&appshow=1" appended, while the share url below stays
                // unmodified.
                bundle.putString("bundle_url_key", media.url+"&appshow=1");
                bundle.putString("bundle_share_title_key", media.title);
                bundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
                bundle.putString("bundle_share_url_key", media.url);
                bundle.putString("bundle_mediaid_key", media.id);
                J2WHelper.intentTo(MediaDetailActivity.class, bundle);
            }
        }
    }
}
