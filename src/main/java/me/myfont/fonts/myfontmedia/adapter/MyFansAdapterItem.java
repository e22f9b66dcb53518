/*
 * Renders one fan in the fans list and handles taps on it. bindFan stores the fan and draws the
 * name, avatar, divider, and a follow button whose text and background depend on viewState and
 * followType. A tap on the row opens that user's PersonalFontMediaActivity. A tap on the button
 * asks the AttentionView listener to change the follow state, passing the new option and the fan's
 * userId. init must bind the views before bindFan runs.
 */
package me.myfont.fonts.myfontmedia.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.userlist.model.PersonalInfoResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;
import me.myfont.fonts.myfontmedia.fragment.AttentionView;

public class MyFansAdapterItem extends J2WAdapterItem{
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_attention)
    TextView tv_attention;
    @Bind(R.id.iv_header)
    ImageView iv_header;
    @Bind(R.id.line_bottom)
    View line_bottom;
    /**
     * This holds the fan from the last bindFan call, and clicks read it. It is null until the
     * first bind.
     */
    private PersonalInfoResponse.PersonalInfo fan;
    /**
     * Receives follow and unfollow requests; the item only reports them and does not change the
     * fan itself.
     */
    private AttentionView listener;

    public MyFansAdapterItem(AttentionView listener) {
        this.listener =  listener;
    }

    @Override
    public void bindData(Object o, int pos, int count) {
        bindFan((PersonalInfoResponse.PersonalInfo) o,pos,count);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_fans;
    }

    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindFan(PersonalInfoResponse.PersonalInfo fan, int pos, int count) {
        this.fan = fan;
        // The divider is hidden only on the last row. For example, with count 5 only pos 4 hides
        // it.
        line_bottom.setVisibility(pos==count-1?View.GONE:View.VISIBLE);
        tv_name.setText(fan.author);
        J2WHelper.getPicassoHelper().load(fan.authorIcon).into(iv_header);

        // An empty or null followType hides the button. A viewState other than 1 or 2, or a
        // followType other than "0" or "1", shows it but keeps the text and background it had
        // before.
        if(TextUtils.isEmpty(fan.followType)){
            tv_attention.setVisibility(View.GONE);
        }else{
            tv_attention.setVisibility(View.VISIBLE);
            // With viewState 1, "0" gets the attention text on the accent shape and "1" the mutual
            // text on the gray shape. With viewState 2, "0" gets the cancel text instead.
            switch (fan.viewState){
                case 1:
                    switch (fan.followType){
                        case "0":
                            tv_attention.setText(J2WHelper.getInstance().getString(R.string.attention));
                            tv_attention.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
                            break;
                        case "1":
                            tv_attention.setText(J2WHelper.getInstance().getString(R.string.attention_each_other));
                            tv_attention.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
                            break;
                    }
                    break;
                case 2:
                    switch (fan.followType){
                        case "0":
                            tv_attention.setText(J2WHelper.getInstance().getString(R.string.cancel_attention));
                            tv_attention.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
                            break;
                        case "1":
                            tv_attention.setText(J2WHelper.getInstance().getString(R.string.attention_each_other));
                            tv_attention.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
                            break;
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.vg_container,R.id.tv_attention})
    void OnItemViewClick(final View view){
        switch (view.getId()){
            case R.id.vg_container:
                Bundle args = new Bundle();
                args.putString("userid", fan.userId);
                J2WHelper.intentTo(PersonalFontMediaActivity.class, args);
                break;
            case R.id.tv_attention:
                // This guard keeps a request from going out without a user id.
                if(fan == null || TextUtils.isEmpty(fan.userId))return;
                switch (fan.viewState){
                    case 1:
                        // toggle the follow type
                        String option = null;
                        switch (fan.followType){
                            case "0":
                                option = "1";
                                break;
                            case "1":
                                option = "0";
                                break;
                        }
                        if(!TextUtils.isEmpty(option))
                            listener.handleAttention(option, fan.userId);
                        break;
                    case 2:
                        // With viewState 2 the request is always "0", whatever the followType.
                        listener.handleAttention("0",fan.userId);
                        break;
                }
                break;
        }
    }
}
