/*
 * Lets the user turn three kinds of push notification on or off. initData styles the three
 * switches alike, sets each from a negative AppConfig flag, and attaches a listener that writes
 * the inverse of the new state back. The title bar always reads the fixed notifications label, and
 * the back area finishes the activity.
 */
package me.myfont.fonts.settings;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.AppConfig;

import j2w.team.common.log.L;
import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

@SuppressWarnings("unused")
public class SettingPushActivity extends J2WABActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_pushsettings;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }


    @Bind(android.R.id.title) ColorTextView tv_title;

    @Bind(R.id.sw_favoured) SwitchCompat sw_favoured;
    @Bind(R.id.sw_fans) SwitchCompat sw_fans;
    @Bind(R.id.sw_media) SwitchCompat sw_media;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        sw_favoured.setTrackResource(R.drawable.selector_bg_switch_track);
        sw_favoured.setThumbResource(R.drawable.shape_switch_thumb);
        // Switch on means pushes allowed: with isNotPushFavoured false the switch starts checked,
        // and unchecking it stores true. The listener is attached after setChecked, so this first
        // sync is not written back.
        sw_favoured.setChecked(!AppConfig.getInstance().isNotPushFavoured);
        sw_favoured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppConfig.getInstance().setNotPushFavoured(!checked);
            }
        });

        sw_fans.setTrackResource(R.drawable.selector_bg_switch_track);
        sw_fans.setThumbResource(R.drawable.shape_switch_thumb);
        // Same inverted mapping as above, for the fans flag.
        sw_fans.setChecked(!AppConfig.getInstance().isNotPushFans);
        sw_fans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppConfig.getInstance().setNotPushFans(!checked);
            }
        });

        sw_media.setTrackResource(R.drawable.selector_bg_switch_track);
        sw_media.setThumbResource(R.drawable.shape_switch_thumb);
        // Same inverted mapping again, for media pushes.
        sw_media.setChecked(!AppConfig.getInstance().isNotPushMedia);
        L.e("read  AppConfig.getInstance().isNotPushMedia=" + AppConfig.getInstance().isNotPushMedia);
        sw_media.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppConfig.getInstance().setNotPushMedia(!checked);
                L.e("set  AppConfig.getInstance().isNotPushMedia=" + AppConfig.getInstance().isNotPushMedia);
            }
        });
    }


    /**
     * The title argument never reaches the bound view, which always gets the fixed notifications
     * label; only the base class receives the original arguments.
     */
    @Override
    public void setActionbarTitle(Object title, int gravity) {
        super.setActionbarTitle(title, gravity);
        tv_title.setText("消息通知");
    }


    @OnClick({R.id.layout_title_back})
    public void onItemClick(View view) {

        switch (view.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;
        }
    }
}
