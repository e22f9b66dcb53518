/*
 * Binds MediaDetailActivity's action-bar views by id into its title and tv_right fields. It also
 * routes clicks on tv_right and on the back area to onMenuItemClick. unbind clears the two fields
 * again.
 */
package me.myfont.fonts.mediadetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class MediaDetailActivity$$ViewBinder<T extends MediaDetailActivity> implements
        ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field or method for that failure message.
    view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.title = finder.castView(view, android.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onMenuItemClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap cannot
    // run onMenuItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onMenuItemClick(v);
      }
    });
    // The back area is looked up only to attach the listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onMenuItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onMenuItemClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.tv_right = null;
  }
}
