/*
 * Binds the iv_mark image view of FontDetailAdapterItem and makes that same view send debounced
 * clicks to onItemViewClick. unbind clears only the field.
 */
package me.myfont.fonts.fontdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontDetailAdapterItem$$ViewBinder<T extends FontDetailAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'iv_mark' and method 'onItemViewClick'");
    target.iv_mark = finder.castView(view, R.id.iv_mark, "field 'iv_mark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the item can switch on its id.
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_mark = null;
  }
}
