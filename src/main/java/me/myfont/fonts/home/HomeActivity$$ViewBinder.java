/*
 * Connects HomeActivity's views after its layout is inflated. The binder looks up the required
 * message badge text and message box views, stores them in the target's fields, and points clicks
 * on the message box and the add view to onItemViewClick. Click listeners are debounced, so rapid
 * repeat taps are dropped.
 */
package me.myfont.fonts.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class HomeActivity$$ViewBinder<T extends me.myfont.fonts.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = (View) finder.findRequiredView(source, R.id.vg_message, "field 'vg_message' and method 'onItemViewClick'");
    target.vg_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_add, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two stored fields are cleared; the listeners stay attached to their views.
    target.tv_message = null;
    target.vg_message = null;
  }
}
