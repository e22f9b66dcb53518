/*
 * Binds the comments fragment's empty-state image and text; both lookups are optional, so a layout
 * without either id leaves that field null instead of failing, and unbind clears both fields.
 */
package me.myfont.fonts.comments.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class FontCommentsFragment$$ViewBinder<T extends FontCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override public void unbind(T target) {
    target.iv_empty = null;
    target.tv_empty = null;
  }
}
