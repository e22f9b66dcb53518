/*
 * Connects FontImportDetailActivity to its views. bind finds the header text view and wires the
 * back control to onItemViewClick. unbind drops the header reference.
 */
package me.myfont.fonts.fontdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontImportDetailActivity$$ViewBinder<T extends FontImportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_title, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.detail_title, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    // Clicks pass through a debouncing listener, so rapid repeat taps on back are dropped before
    // reaching onItemViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_header = null;
  }
}
