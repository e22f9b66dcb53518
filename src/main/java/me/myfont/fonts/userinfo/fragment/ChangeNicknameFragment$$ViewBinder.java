/*
 * Binds ChangeNicknameFragment's nickname input, submit button and clear area, and routes clicks
 * on the submit button and clear area to onItemViewClick(View), which tells them apart by view id.
 * Every lookup is required, so a layout missing any of these ids fails at bind time. unbind nulls
 * all three fields.
 */
package me.myfont.fonts.userinfo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class ChangeNicknameFragment$$ViewBinder<T extends me.myfont.fonts.userinfo.fragment.ChangeNicknameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_nick, "field 'edit_nick'");
    target.edit_nick = finder.castView(view, R.id.edit_nick, "field 'edit_nick'");
    // The found view is cast into the field and then given the listener; it is passed back as p0,
    // so the handler's id switch sees R.id.text_submit.
    view = finder.findRequiredView(source, R.id.text_submit, "field 'text_submit' and method 'onItemViewClick'");
    target.text_submit = finder.castView(view, R.id.text_submit, "field 'text_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear, "field 'layout_clear' and method 'onItemViewClick'");
    target.layout_clear = finder.castView(view, R.id.layout_clear, "field 'layout_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edit_nick = null;
    target.text_submit = null;
    target.layout_clear = null;
  }
}
