/*
 * Connects a SubjectAdapterItem to its item view: bind stores the required iv_image view and
 * forwards debounced clicks on view_click to the no-argument onItemViewClick. unbind clears
 * iv_image but leaves the listener attached.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SubjectAdapterItem$$ViewBinder<T extends SubjectAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    // view_click is a separate view from the image, looked up only to receive the listener.
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_image = null;
  }
}
