/*
 * Binds MediaListActivity's views. bind finds the title view and the back control in the source,
 * assigns the title field, and sends back clicks to onItemViewClick through a debouncing listener;
 * unbind clears the title field.
 */
package me.myfont.fonts.media;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MediaListActivity$$ViewBinder<T extends me.myfont.fonts.media.MediaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not in the layout.
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onItemViewClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
