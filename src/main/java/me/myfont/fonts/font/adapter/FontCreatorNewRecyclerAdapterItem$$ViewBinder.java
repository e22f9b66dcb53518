/*
 * Connects a FontCreatorNewRecyclerAdapterItem to its inflated row. bind looks up each required
 * view by id in source, including the extra tv_date, casts it to the field's type and stores it on
 * the target. It then routes clicks on view_click to onItemViewClick. unbind clears the seven view
 * fields and leaves the click listener attached. The fields are only valid between bind and
 * unbind.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontCreatorNewRecyclerAdapterItem$$ViewBinder<T extends FontCreatorNewRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the shared
    // layout must also contain tv_date.
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'");
    target.iv_tag = finder.castView(view, R.id.iv_tag, "field 'iv_tag'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    // No cast is needed because include_line is declared as a plain View.
    target.include_line = view;
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    // Rapid repeated taps are collapsed by DebouncingOnClickListener before reaching
    // onItemViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_tag = null;
    target.iv_bg = null;
    target.iv_logo = null;
    target.ll_tag = null;
    target.tv_title = null;
    target.tv_date = null;
    target.include_line = null;
  }
}
