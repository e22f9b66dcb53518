/*
 * Connects FontColorDetailActivity to its inflated views. bind looks up the header text view and
 * the back control by id and wires the back control's clicks. unbind clears the header field so
 * the activity no longer holds that view.
 */
package me.myfont.fonts.fontdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontColorDetailActivity$$ViewBinder<T extends FontColorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_title, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.detail_title, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    // The debouncing listener drops rapid repeat taps before forwarding one to onItemViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the header field is cleared; the back control keeps its listener.
    target.tv_header = null;
  }
}
