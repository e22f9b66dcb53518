/*
 * Binds HiBoomFragment's layout to its fields and click handler. Each lookup uses findRequiredView
 * on source, and castView types the result into the target field. The preview image and three
 * share buttons all send debounced clicks to target.onItemViewClick, which switches on the view
 * id. unbind clears the four field references.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class HiBoomFragment$$ViewBinder<T extends HiBoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id fails with a message
    // naming each binding that needed it.
    view = finder.findRequiredView(source, R.id.img_hiboom_show, "field 'img_hiboom_show' and method 'onItemViewClick'");
    target.img_hiboom_show = finder.castView(view, R.id.img_hiboom_show, "field 'img_hiboom_show'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap
    // triggers one save or share.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    target.layout_style_list = finder.castView(finder.findRequiredView(source, R.id.layout_style_list, "field 'layout_style_list'"), R.id.layout_style_list, "field 'layout_style_list'");
    target.edit_hiboom = finder.castView(finder.findRequiredView(source, R.id.edit_hiboom, "field 'edit_hiboom'"), R.id.edit_hiboom, "field 'edit_hiboom'");
    target.text_hiboom_null = finder.castView(finder.findRequiredView(source, R.id.text_hiboom_null, "field 'text_hiboom_null'"), R.id.text_hiboom_null, "field 'text_hiboom_null'");
    // The buttons have no field, so the looked-up view is kept only long enough to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_sharesave_hiboom, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sharewx_hiboom, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_shareqq_hiboom, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
  }

  /**
   * Only the four stored fields are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.img_hiboom_show = null;
    target.layout_style_list = null;
    target.edit_hiboom = null;
    target.text_hiboom_null = null;
  }
}
