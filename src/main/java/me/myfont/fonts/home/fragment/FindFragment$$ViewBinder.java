/*
 * Binds the view with id android.R.id.list into FindFragment.recyclerView and clears that field on
 * unbind; the description string names the field if the required view is missing.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
