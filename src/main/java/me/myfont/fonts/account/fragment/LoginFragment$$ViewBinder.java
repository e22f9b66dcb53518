/*
 * Binds the login fragment's views to its fields and routes seven views' clicks to its onItemClick
 * handler. For each id, bind looks the view up, casts and stores it when the fragment has a field
 * for it, and attaches a debouncing listener when the view takes clicks. unbind clears the six
 * stored references.
 */
package me.myfont.fonts.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class LoginFragment$$ViewBinder<T extends me.myfont.fonts.account.fragment.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id. The quoted text names the
    // field and method for the error message.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'");
    target.et_verify = finder.castView(view, R.id.et_verify, "field 'et_verify'");
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not send two login requests.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onItemClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'iv_lock' and method 'onItemClick'");
    target.iv_lock = finder.castView(view, R.id.iv_lock, "field 'iv_lock'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    // The id btn_login_agreement is stored in a field named tv_agreement, so the id and the field
    // name differ here.
    view = finder.findRequiredView(source, R.id.btn_login_agreement, "field 'tv_agreement' and method 'onItemClick'");
    target.tv_agreement = finder.castView(view, R.id.btn_login_agreement, "field 'tv_agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    // The buttons container gets no listener; it is stored so the fragment can animate it.
    view = finder.findRequiredView(source, R.id.ll_button_container, "field 'll_button_container'");
    target.ll_button_container = finder.castView(view, R.id.ll_button_container, "field 'll_button_container'");
    // From here on, the QQ, WeChat, forgot-password and register views are not stored in any
    // field. Each only gets a listener that calls onItemClick.
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login_wx, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone_register, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the six stored fields are cleared. The listeners stay on their views, and the four
    // views that were never stored need no clearing.
    target.et_phone = null;
    target.et_verify = null;
    target.tv_submit = null;
    target.iv_lock = null;
    target.tv_agreement = null;
    target.ll_button_container = null;
  }
}
