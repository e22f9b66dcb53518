/*
 * Binds the optional tv_empty text view into FontMediaOnlineFontListFragment and clears it on
 * unbind. findOptionalView yields null when source has no tv_empty, so the field can stay null.
 */
package me.myfont.fonts.media.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class FontMediaOnlineFontListFragment$$ViewBinder<T extends FontMediaOnlineFontListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.tv_empty = null;
  }
}
