/*
 * Connects a HiBoomListAdapterItem to its inflated row. bind looks up each required child view by
 * id, stores it in the matching field of the target, and attaches debounced click handlers to the
 * two tappable halves; unbind drops the stored references. bind must run before the item reads any
 * of these fields.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class HiBoomListAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.HiBoomListAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no view with this id, so a
    // renamed or removed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.vg_right, "field 'vg_right' and method 'onItemViewClick'");
    target.vg_right = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap on
    // the right half reaches onItemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_left, "field 'cb_left'");
    // castView casts to the field's declared type, here CheckBox, and fails with the description
    // if the view has another type.
    target.cb_left = finder.castView(view, R.id.cb_left, "field 'cb_left'");
    view = finder.findRequiredView(source, R.id.cb_right, "field 'cb_right'");
    target.cb_right = finder.castView(view, R.id.cb_right, "field 'cb_right'");
    view = finder.findRequiredView(source, R.id.iv_left_bg, "field 'iv_left_bg'");
    target.iv_left_bg = finder.castView(view, R.id.iv_left_bg, "field 'iv_left_bg'");
    view = finder.findRequiredView(source, R.id.iv_right_bg, "field 'iv_right_bg'");
    target.iv_right_bg = finder.castView(view, R.id.iv_right_bg, "field 'iv_right_bg'");
    view = finder.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title'");
    target.tv_right_title = finder.castView(view, R.id.tv_right_title, "field 'tv_right_title'");
    view = finder.findRequiredView(source, R.id.tv_left_title_system, "field 'tv_left_title_system'");
    target.tv_left_title_system = finder.castView(view, R.id.tv_left_title_system, "field 'tv_left_title_system'");
    view = finder.findRequiredView(source, R.id.tv_left_title, "field 'tv_left_title'");
    target.tv_left_title = finder.castView(view, R.id.tv_left_title, "field 'tv_left_title'");
    // The left half is looked up only to attach its click handler; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vg_left, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  /**
   * Clears the view fields only; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.vg_right = null;
    target.cb_left = null;
    target.cb_right = null;
    target.iv_left_bg = null;
    target.iv_right_bg = null;
    target.tv_right_title = null;
    target.tv_left_title_system = null;
    target.tv_left_title = null;
  }
}
