/*
 * Binds the comments screen's action bar. It stores the title view in tv_title and sends clicks on
 * the back layout to onItemViewClick through a debouncing listener. unbind clears only tv_title,
 * since the back layout has no field.
 */
package me.myfont.fonts.comments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class FontCommentsActivity$$ViewBinder<T extends FontCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the platform id android.R.id.title, the same id the activity binds.
    view = finder.findRequiredView(source, android.R.id.title, "field 'tv_title'");
    target.tv_title = finder.castView(view, android.R.id.title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
  }
}
