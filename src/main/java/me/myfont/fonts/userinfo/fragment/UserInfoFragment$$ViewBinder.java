/*
 * Binds UserInfoFragment's avatar, nickname, phone-binding, logout and network-switch views.
 * Clicks on the logout text, avatar, phone-binding row and nickname row all go to the single
 * onItemViewClick(View), which branches on the view id. The remaining views are only stored. Every
 * lookup is required, so a missing id fails at bind time, and unbind nulls all eleven fields.
 */
package me.myfont.fonts.userinfo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class UserInfoFragment$$ViewBinder<T extends me.myfont.fonts.userinfo.fragment.UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_login_out, "field 'text_login_out' and method 'onItemViewClick'");
    target.text_login_out = finder.castView(view, R.id.text_login_out, "field 'text_login_out'");
    // p0 is the tapped view itself, so passing it on lets the fragment's switch recognise
    // R.id.text_login_out. The same pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    // avatar_icon is both the image target for the profile picture and the trigger for the avatar
    // picker.
    view = finder.findRequiredView(source, R.id.avatar_icon, "field 'avatar_icon' and method 'onItemViewClick'");
    target.avatar_icon = finder.castView(view, R.id.avatar_icon, "field 'avatar_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    // nickname gets no listener; the fragment's updateUserInfo only writes its text.
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.layout_settings_bind_phone, "field 'layout_settings_bind_phone' and method 'onItemViewClick'");
    target.layout_settings_bind_phone = finder.castView(view, R.id.layout_settings_bind_phone, "field 'layout_settings_bind_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_nick, "field 'layout_nick' and method 'onItemViewClick'");
    target.layout_nick = finder.castView(view, R.id.layout_nick, "field 'layout_nick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    // updateUserInfo toggles these phone views between a loading spinner, a masked number and a
    // bind or change label.
    view = finder.findRequiredView(source, R.id.progress_settings_phone, "field 'progress_settings_phone'");
    target.progress_settings_phone = finder.castView(view, R.id.progress_settings_phone, "field 'progress_settings_phone'");
    view = finder.findRequiredView(source, R.id.phone_show, "field 'phone_show'");
    target.phone_show = finder.castView(view, R.id.phone_show, "field 'phone_show'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.phone_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.is_bind, "field 'is_bind'");
    target.is_bind = finder.castView(view, R.id.is_bind, "field 'is_bind'");
    view = finder.findRequiredView(source, R.id.btn_settings_bind, "field 'btn_settings_bind'");
    target.btn_settings_bind = finder.castView(view, R.id.btn_settings_bind, "field 'btn_settings_bind'");
    // Stored as a plain View with no cast, because only its visibility and click listener are ever
    // changed.
    view = finder.findRequiredView(source, R.id.tv_exchange_network, "field 'tv_exchange_network'");
    target.tv_exchange_network = view;
  }

  @Override public void unbind(T target) {
    target.text_login_out = null;
    target.avatar_icon = null;
    target.nickname = null;
    target.layout_settings_bind_phone = null;
    target.layout_nick = null;
    target.progress_settings_phone = null;
    target.phone_show = null;
    target.phone_number = null;
    target.is_bind = null;
    target.btn_settings_bind = null;
    target.tv_exchange_network = null;
  }
}
