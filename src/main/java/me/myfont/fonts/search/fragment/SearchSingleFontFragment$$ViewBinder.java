/*
 * Binds SearchSingleFontFragment's empty-state image and text, both optional; each is left null
 * when the inflated layout has no such id, and unbind nulls both.
 */
package me.myfont.fonts.search.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class SearchSingleFontFragment$$ViewBinder<T extends me.myfont.fonts.search.fragment.SearchSingleFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView yields null for an absent id instead of failing, so no field description is
    // passed.
    view = finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
