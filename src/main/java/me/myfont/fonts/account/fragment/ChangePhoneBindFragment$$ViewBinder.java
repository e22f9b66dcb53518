/*
 * Binds the change-phone form's views to the fragment's fields: the tip text, the phone and code
 * inputs, and the send-code and confirm buttons. Clicks on both buttons go to onItemViewClick, and
 * unbind nulls all five fields.
 */
package me.myfont.fonts.account.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class ChangePhoneBindFragment$$ViewBinder<T extends me.myfont.fonts.account.fragment.ChangePhoneBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the id is missing, so
    // activity_change_phone_num must define all five ids.
    view = finder.findRequiredView(source, R.id.change_phone_tip, "field 'change_phone_tip'");
    target.change_phone_tip = finder.castView(view, R.id.change_phone_tip, "field 'change_phone_tip'");
    view = finder.findRequiredView(source, R.id.edit_phonenum, "field 'edit_phonenum'");
    target.edit_phonenum = finder.castView(view, R.id.edit_phonenum, "field 'edit_phonenum'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.text_sendcode, "field 'text_sendcode' and method 'onItemViewClick'");
    target.text_sendcode = finder.castView(view, R.id.text_sendcode, "field 'text_sendcode'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not request two codes or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sure, "field 'text_sure' and method 'onItemViewClick'");
    target.text_sure = finder.castView(view, R.id.text_sure, "field 'text_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.change_phone_tip = null;
    target.edit_phonenum = null;
    target.edit_code = null;
    target.text_sendcode = null;
    target.text_sure = null;
  }
}
