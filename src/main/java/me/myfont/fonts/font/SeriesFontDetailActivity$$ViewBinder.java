/*
 * Binds the series detail screen's views to the activity's fields and sends clicks on the sort
 * icon, the transparent overlay, the back area, reset and OK to the activity's single onItemClick,
 * which tells them apart by view id. unbind clears the seven field references again.
 */
package me.myfont.fonts.font;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SeriesFontDetailActivity$$ViewBinder<T extends SeriesFontDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so every view listed here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, android.R.id.title, "field 'tv_header'");
    target.tv_header = finder.castView(view, android.R.id.title, "field 'tv_header'");
    // title_share both fills the title_select field and gets a debounced click listener, so
    // repeated quick taps do not all reach onItemClick.
    view = finder.findRequiredView(source, R.id.title_share, "field 'title_select' and method 'onItemClick'");
    target.title_select = finder.castView(view, R.id.title_share, "field 'title_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdl_layout, "field 'sdl_layout'");
    target.sdl_layout = finder.castView(view, R.id.sdl_layout, "field 'sdl_layout'");
    view = finder.findRequiredView(source, R.id.ll_filter_main, "field 'll_filter_main'");
    target.ll_filter_main = finder.castView(view, R.id.ll_filter_main, "field 'll_filter_main'");
    view = finder.findRequiredView(source, R.id.ll_actionbar, "field 'll_actionbar'");
    target.ll_actionbar = finder.castView(view, R.id.ll_actionbar, "field 'll_actionbar'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    // view_bg and view_transparent are stored as plain View, so no cast is needed.
    target.view_bg = view;
    view = finder.findRequiredView(source, R.id.view_transparent, "field 'view_transparent' and method 'onItemClick'");
    target.view_transparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The back area, reset and OK views have no field; only their clicks are bound.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_header = null;
    target.title_select = null;
    target.sdl_layout = null;
    target.ll_filter_main = null;
    target.ll_actionbar = null;
    target.view_bg = null;
    target.view_transparent = null;
  }
}
