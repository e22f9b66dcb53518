/*
 * Connects FontCreatorFragment to its layout. The two tab labels and the indicator line are cast
 * into the target's fields. The two tab containers and the search icon each get a debouncing click
 * listener that forwards the clicked view to onItemClick, which tells them apart by id. Every
 * lookup is required, so a missing id fails binding with the given field or method description.
 * unbind clears only the three fields; the click listeners stay on their views.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontCreatorFragment$$ViewBinder<T extends FontCreatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_left, "field 'tv_tab_left'");
    target.tv_tab_left = finder.castView(view, R.id.tv_tab_left, "field 'tv_tab_left'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tv_tab_right'");
    target.tv_tab_right = finder.castView(view, R.id.tv_tab_right, "field 'tv_tab_right'");
    view = finder.findRequiredView(source, R.id.ll_tab_line, "field 'll_tab_line'");
    target.ll_tab_line = finder.castView(view, R.id.ll_tab_line, "field 'll_tab_line'");
    view = finder.findRequiredView(source, R.id.ll_tab_left, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_right, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_tab_left = null;
    target.tv_tab_right = null;
    target.ll_tab_line = null;
  }
}
