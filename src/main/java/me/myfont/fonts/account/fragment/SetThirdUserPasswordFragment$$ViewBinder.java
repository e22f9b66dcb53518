/*
 * Binds the set-password fragment's views. bind looks up the send-code and submit buttons and the
 * code, phone and new-password fields by id, stores each in the fragment's package-visible field,
 * and routes clicks on both buttons to onItemViewClick. unbind clears the same five fields, so the
 * fragment must not use them again until bind runs.
 */
package me.myfont.fonts.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SetThirdUserPasswordFragment$$ViewBinder<T extends SetThirdUserPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so the layout must
    // hold all five ids.
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tv_sendcode' and method 'onItemViewClick'");
    target.tv_sendcode = finder.castView(view, R.id.tv_sendcode, "field 'tv_sendcode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onItemViewClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'et_phonenum'");
    target.et_phonenum = finder.castView(view, R.id.et_phonenum, "field 'et_phonenum'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_sendcode = null;
    target.tv_submit = null;
    target.et_code = null;
    target.et_phonenum = null;
    target.et_new_password = null;
  }
}
