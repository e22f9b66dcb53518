/*
 * Binds SearchDefaultFragment's views. The empty-state image and text are optional and may stay
 * null, while the flow container is required. The clean-history icon and the clean-history text
 * both get debounced listeners that call the same onItemClick.
 */
package me.myfont.fonts.search.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.flowlayout.FlowLayout;

public class SearchDefaultFragment$$ViewBinder<T extends me.myfont.fonts.search.fragment.SearchDefaultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null rather than failing when the id is absent, which is why the
    // fragment marks these fields @Nullable and null-checks them.
    view = finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'fl_container'");
    target.fl_container = finder.castView(view, R.id.fl_container, "field 'fl_container'");
    view = finder.findRequiredView(source, R.id.iv_clean_history, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clean_history, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners on the clean-history views are not removed here.
    target.iv_empty = null;
    target.tv_empty = null;
    target.fl_container = null;
  }
}
