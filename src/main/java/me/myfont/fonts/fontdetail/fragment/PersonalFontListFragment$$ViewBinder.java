/*
 * Binds PersonalFontListFragment's title, action-bar layers, avatar and count views, and routes
 * back-button taps to onItemClick. unbind clears the fields again. Every lookup here is required,
 * so the layout must contain each id.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class PersonalFontListFragment$$ViewBinder<T extends PersonalFontListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title uses the platform id android.R.id.title rather than an app resource id.
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.view_actionbar_top, "field 'view_actionbar_top'");
    target.view_actionbar_top = view;
    view = finder.findRequiredView(source, R.id.view_actionbar_bg, "field 'view_actionbar_bg'");
    target.view_actionbar_bg = view;
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'iv_user_header'");
    target.iv_user_header = finder.castView(view, R.id.iv_user_header, "field 'iv_user_header'");
    view = finder.findRequiredView(source, R.id.tv_font_count, "field 'tv_font_count'");
    target.tv_font_count = finder.castView(view, R.id.tv_font_count, "field 'tv_font_count'");
    view = finder.findRequiredView(source, R.id.tv_font_download_count, "field 'tv_font_download_count'");
    target.tv_font_download_count = finder.castView(view, R.id.tv_font_download_count, "field 'tv_font_download_count'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemClick'");
    // The tapped view is passed through so onItemClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; the back button's listener stays on its view.
    target.title = null;
    target.view_actionbar_top = null;
    target.view_actionbar_bg = null;
    target.iv_user_header = null;
    target.tv_font_count = null;
    target.tv_font_download_count = null;
  }
}
