/*
 * Wires UserInfoActivity's header text view from the framework title id and routes taps on the
 * back layout to onItemViewClick. bind must run before the activity touches tv_header, and unbind
 * clears only that field.
 */
package me.myfont.fonts.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class UserInfoActivity$$ViewBinder<T extends me.myfont.fonts.userinfo.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.title, "field 'tv_header'");
    target.tv_header = finder.castView(view, android.R.id.title, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one press gives a single back
    // navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_header = null;
  }
}
