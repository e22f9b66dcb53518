/*
 * Connects a MainFragmentSubjectAdapterItem to its item view. The single view_click view is both
 * the iv_subject image and the click target forwarded to onItemViewClick.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MainFragmentSubjectAdapterItem$$ViewBinder<T extends MainFragmentSubjectAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and the listener, so the view with this id must be an
    // ImageView for the cast to succeed.
    view = finder.findRequiredView(source, R.id.view_click, "field 'iv_subject' and method 'onItemViewClick'");
    target.iv_subject = finder.castView(view, R.id.view_click, "field 'iv_subject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_subject = null;
  }
}
