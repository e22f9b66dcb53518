/*
 * Puts the favourites screen's bottom bar and optional empty-text view into the fragment's fields.
 * It also sends taps on the cancel-collection and download-all buttons to onItemViewClick. unbind
 * clears only the two fields and leaves the click listeners in place.
 */
package me.myfont.fonts.favorite.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontFavoriteFragment$$ViewBinder<T extends FontFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // tv_empty is looked up as optional, so a layout without it leaves the field null, which is
    // why initData checks it.
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.tv_cancel_collection, "method 'onItemViewClick'");
    // The debouncing wrapper drops rapid repeat clicks, so one tap leads to one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download_all, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_bottom = null;
    target.tv_empty = null;
  }
}
