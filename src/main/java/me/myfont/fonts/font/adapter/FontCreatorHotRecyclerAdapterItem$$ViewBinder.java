/*
 * Connects a FontCreatorHotRecyclerAdapterItem to its inflated row. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the target, then routes
 * clicks on view_click to onItemViewClick. unbind clears the same fields so the target no longer
 * holds the row's views. bind must run before the item reads any of these fields.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontCreatorHotRecyclerAdapterItem$$ViewBinder<T extends FontCreatorHotRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the row lacks this id, so the layout
    // must contain all six ids plus view_click.
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    target.include_line = view;
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap opens the detail
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  /**
   * The click listener on view_click is left attached; only the view fields are cleared.
   */
  @Override public void unbind(T target) {
    target.iv_tag = null;
    target.iv_bg = null;
    target.iv_logo = null;
    target.ll_tag = null;
    target.tv_title = null;
    target.include_line = null;
  }
}
