/*
 * Shows one media message as a line of text, a type icon and a date, and opens a screen chosen by
 * the message type when tapped. init binds the views and loads the three icons once. bindData then
 * passes each message to bindMessage, which keeps it for the click handler. Both methods branch on
 * the same type string, "3", "2" or "1"; any other value sets no text or icon and makes a click do
 * nothing.
 */
package me.myfont.fonts.home.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fonts.model.MediaMessageResponse;

import app.media.model.MediaConfig;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

public class MessageAdapterItem extends J2WAdapterItem<MediaMessageResponse.MediaMessage> {

    @Override public int getItemLayout() {
        return R.layout.item_message;
    }

    @Bind(R.id.tv_message) TextView tv_message;
    @Bind(R.id.tv_message_time) TextView tv_message_time;
    @Bind(R.id.iv_type) ImageView iv_type;
    @Bind(R.id.layout_msg_text) LinearLayout layout_msg_text;


    private MediaMessageResponse.MediaMessage message;

    @Override public void init(View itemView) {
        ButterKnife.bind(this, itemView);
        // The drawables are fetched once per item here and reused on every bind instead of being
        // loaded for each message.
        zanDrawable = J2WHelper.getInstance().getResources().getDrawable(R.mipmap.ic_message_zan);
        wenDrawable = J2WHelper.getInstance().getResources().getDrawable(R.mipmap.ic_message_wen);
        fenDrawable = J2WHelper.getInstance().getResources().getDrawable(R.mipmap.ic_message_fen);
    }

    private Drawable zanDrawable;
    private Drawable wenDrawable;
    private Drawable fenDrawable;


    @Override public void bindData(MediaMessageResponse.MediaMessage mediaMessage, int i, int i1) {
        bindMessage(mediaMessage, i, i1);
    }


    public void bindMessage(MediaMessageResponse.MediaMessage mediaMessage, int i, int i1) {
        this.message = mediaMessage;
        // A null message or an empty type skips every update, so a recycled view keeps the
        // previous message's text, icon and date.
        if (null != mediaMessage && !TextUtils.isEmpty(mediaMessage.type)) {
            switch (mediaMessage.type){
                case "3":
                    // Type "3" formats its text from both the user name and the media title, as
                    // type "2" does below.
                    tv_message.setText(J2WHelper.getInstance().getString(R.string.rep_write_a_media_message_rep, mediaMessage.userName, mediaMessage.mediaTitle));
                    iv_type.setImageDrawable(wenDrawable);
                    break;

                case "2":
                    tv_message.setText(J2WHelper.getInstance().getString(R.string.rep_like_you_media_rep, mediaMessage.userName, mediaMessage.mediaTitle));
                    iv_type.setImageDrawable(zanDrawable);

                    break;
                case "1":
                    // Type "1" uses only the user name in its text.
                    iv_type.setImageDrawable(fenDrawable);
                    tv_message.setText( J2WHelper.getInstance().getString(R.string.rep_attention_you,mediaMessage.userName));
                    break;
                // Unknown types keep the text and icon from the previous binding but still refresh
                // the date below.
                default:
                    break;
            }

            // Messages from the current year omit the year and leave less room for the time
            try {
                // Both sides are formatted as four-digit years in the device's default time zone.
                // A message counts as this year only when its createDate millis fall in the
                // current calendar year.
                if (new SimpleDateFormat("yyyy", Locale.CHINA).format(Long.valueOf(mediaMessage.createDate)).equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(Long.valueOf(System.currentTimeMillis())))) {
                    layout_msg_text.setPadding((int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_10), 0, (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_70), 0);
                    tv_message_time.setText(new SimpleDateFormat("MM/dd", Locale.CHINA).format(Long.valueOf(mediaMessage.createDate)));
                } else {
                    layout_msg_text.setPadding((int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_10), 0, (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_90), 0);
                    tv_message_time.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(Long.valueOf(mediaMessage.createDate)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @OnClick(R.id.vg_container) public void onItemViewClick() {
       // Clicks do nothing until a message with a non-empty type has been bound.
       if (null!=message &&!TextUtils.isEmpty(message.type)){
           Bundle bundle = new Bundle();
           switch (message.type){
               case "3":
                   bundle.putString("bundle_mediaid_key", message.mediaId);
                   // The url key gets the media URL with "&appshow=1" appended, while the share
                   // url key below gets the bare URL along with the title and a random slogan.
                   bundle.putString("bundle_url_key", message.mediaUrl + "&appshow=1");
                   bundle.putString("bundle_share_title_key", message.mediaTitle);
                   bundle.putString("bundle_share_content_key", MediaConfig.randomSlogan());
                   bundle.putString("bundle_share_url_key", message.mediaUrl);
                   J2WHelper.intentTo(MediaDetailActivity.class,bundle);
                   break;
               case "2":
               // Types "2" and "1" both open PersonalFontMediaActivity with the message's userId.
               case "1":
                   bundle.putString("userid",message.userId);
                   J2WHelper.intentTo(PersonalFontMediaActivity.class, bundle);
                   break;
               default:
                   break;
           }
       }


    }
}
