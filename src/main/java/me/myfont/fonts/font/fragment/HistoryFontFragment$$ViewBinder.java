/*
 * Binds the history fragment's empty-state image and text views through a ButterKnife finder. Both
 * lookups are optional, so either field stays null when the layout lacks that id. Unbind clears
 * both references.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class HistoryFontFragment$$ViewBinder<T extends HistoryFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    view = (View) finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = (ColorTextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override public void unbind(T target) {
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
