/*
 * Connects FontCreatorHotListFragment's top_btn view to its field and sends its clicks through a
 * DebouncingOnClickListener to onItemClick.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontCreatorHotListFragment$$ViewBinder<T extends FontCreatorHotListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no top_btn.
    view = (View) finder.findRequiredView(source, R.id.top_btn, "field 'top_btn' and method 'onItemClick'");
    target.top_btn = (ImageView) finder.castView(view, R.id.top_btn, "field 'top_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the field on unbind stops the fragment from holding the destroyed view.
    target.top_btn = null;
  }
}
