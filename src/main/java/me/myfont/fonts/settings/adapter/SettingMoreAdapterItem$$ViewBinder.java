/*
 * Connects a SettingMoreAdapterItem to its layout: bind finds the image view and the click area by
 * id, stores the image in the item's field, and routes clicks on the click area to
 * onItemViewClick. unbind clears the image reference.
 */
package me.myfont.fonts.settings.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingMoreAdapterItem$$ViewBinder<T extends me.myfont.fonts.settings.adapter.SettingMoreAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more_app, "field 'iv_more_app'");
    target.iv_more_app = finder.castView(view, R.id.iv_more_app, "field 'iv_more_app'");
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap opens
    // one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View view) {
        target.onItemViewClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_more_app = null;
  }
}
