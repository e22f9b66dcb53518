/*
 * Looks up the activity's title text view and right-hand action text view, stores them in its
 * fields, and routes clicks on that right-hand view and on the back layout to onItemViewClick;
 * unbind clears the two fields again.
 */
package me.myfont.fonts.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class UserAccountActivity$$ViewBinder<T extends me.myfont.fonts.account.UserAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so the
    // action bar layout must contain every id used here.
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onItemViewClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tv_right = null;
  }
}
