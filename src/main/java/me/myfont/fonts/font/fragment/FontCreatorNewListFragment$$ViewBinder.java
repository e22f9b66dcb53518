/*
 * Connects FontCreatorNewListFragment's top_btn and tv_date views to its fields and sends
 * debounced clicks on top_btn to onItemClick. unbind clears both fields, so the fragment no longer
 * refers to the destroyed views.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class FontCreatorNewListFragment$$ViewBinder<T extends FontCreatorNewListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_btn, "field 'top_btn' and method 'onItemClick'");
    target.top_btn = (ImageView) finder.castView(view, R.id.top_btn, "field 'top_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onItemClick(v);
      }
    });
    // tv_date is also required, so a layout without it fails at bind time.
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (ColorTextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.top_btn = null;
    target.tv_date = null;
  }
}
