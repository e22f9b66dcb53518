/*
 * Binds MyFontMediaFragment's bottom bar and its optional empty-state views by id, and routes
 * delete-button clicks to onItemViewClick. tv_empty and iv_empty may be absent from the layout, in
 * which case they stay null. unbind clears the three fields but leaves the click listener on the
 * delete view.
 */
package me.myfont.fonts.myfontmedia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class MyFontMediaFragment$$ViewBinder<T extends MyFontMediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = (ColorTextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onItemViewClick'");
    // The debouncing listener drops clicks that follow in quick succession, so one tap cannot open
    // the delete dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_bottom = null;
    target.tv_empty = null;
    target.iv_empty = null;
  }
}
