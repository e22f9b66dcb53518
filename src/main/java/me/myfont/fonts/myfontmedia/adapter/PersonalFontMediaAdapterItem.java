/*
 * Shows one media entry in a personal media list and handles taps on its row. The adapter
 * framework calls getItemLayout first, then init once per row view to bind fields and attach the
 * click listener. After that it calls bindData for each item, which fills in or hides views and
 * stores the item and position that onClick later reads. An item whose editMode is 2 shows a
 * checkbox, and a tap toggles its selection. Any other item opens MediaDetailActivity with the
 * item's link and share details.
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
import me.myfont.fonts.myfontmedia.fragment.PersonalMediaView;

/**
 * 类描述：个人资料内容 <br>
 */
public class PersonalFontMediaAdapterItem extends J2WAdapterItem implements View.OnClickListener {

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

    private final PersonalMediaView fragment;
    private int position;
    private MediaItem item;

    public PersonalFontMediaAdapterItem(PersonalMediaView fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_font_media_checkbox;
    }

    @Override
    public void init(View view) {
        // Fields must be bound before the listener is attached, because ll_item is null until bind
        // runs.
        ButterKnife.bind(this, view);
        ll_item.setOnClickListener(this);
    }

    @Override
    public void bindData(Object o, int i, int count) {
        bindItem((MediaItem) o, i, count);
    }

    public void bindItem(MediaItem item, int position, int count) {
        this.position = position;
        this.item = item;

        // A null item is still stored but leaves every view as the previous bind left it. Taps on
        // the row then do nothing.
        if (item != null) {
            // 更新选中或者删除状态
            updateCheckState(item);

            J2WHelper.getPicassoHelper().load(item.picUrl).into(iv_pic);

            // A non-empty mediaVersion hides the text block and shows the top and bottom spacers
            // instead. Only items without it get their title, author and date filled in.
            if (!TextUtils.isEmpty(item.mediaVersion)) {
                tv_media_info.setVisibility(View.GONE);
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);

            } else {
                tv_media_info.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.title)) {
                    tv_title.setText(item.title);
                } else {
                    tv_title.setText("");
                }

                if (!TextUtils.isEmpty(item.author)) {

                    String authorString = "文/" + item.author;
                    // The author text is capped at 12 characters plus "...". For example, a
                    // 12-character author becomes 14 characters with the "文/" prefix, so only the
                    // prefix and the first 10 author characters are kept before "...".
                    if (authorString.length() > 12) {
                        tv_name.setText(authorString.substring(0, 12) + "...");
                    } else {
                        tv_name.setText(authorString);
                    }
                } else {
                    tv_name.setText("");
                }

                // createDate is formatted as a millisecond timestamp, and zero or negative values
                // clear the field.
                if (item.createDate > 0) {
                    tv_time.setText(item.id);
                    tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.createDate));
                } else {
                    tv_time.setText("");
                }
            }
            // The divider line is hidden only on the last row, where position equals count - 1.
            include_line.setVisibility(position != (count - 1) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 更新选中或者删除状态
     */
    private void updateCheckState(MediaItem item) {
        // 2 为编辑状态
        if (item.editMode == 2) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
        // The check state is applied even while the box is hidden, so the box always reflects the
        // isChecked of whichever item this row last showed.
        cb_check.setChecked(item.isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_item:
                openItem();
                break;
        }
    }


    private void openItem() {
        if (item != null) {
            if (item.editMode == 2) {
                // The tap flips the selection flag stored on the item itself, so it survives
                // rebinding, and mirrors it on the box without rebinding.
                item.isChecked = !item.isChecked;
                cb_check.setChecked(item.isChecked);
            } else {
                Bundle bundle = new Bundle();
                // The displayed page gets "&appshow=1" appended, so item.url must already carry a
                // query string. The share link uses the bare url.
                bundle.putString("bundle_url_key", item.url + "&appshow=1");
                bundle.putString("bundle_share_title_key", item.title);
                bundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
                bundle.putString("bundle_share_url_key", item.url);
                bundle.putString("bundle_mediaid_key", item.id);
                J2WHelper.intentTo(MediaDetailActivity.class, bundle);
            }
        }
    }
}
