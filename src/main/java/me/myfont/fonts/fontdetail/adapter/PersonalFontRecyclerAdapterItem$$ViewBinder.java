/*
 * Looks up the six views of PersonalFontRecyclerAdapterItem by id, casting the typed ones to their
 * field types and storing include_line as a plain View. It then routes debounced clicks on
 * view_click to onItemViewClick. unbind clears those six fields but leaves the listener on
 * view_click.
 */
package me.myfont.fonts.fontdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class PersonalFontRecyclerAdapterItem$$ViewBinder<T extends PersonalFontRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the inflated row, so the row layout must
    // contain every id used here.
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
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    // The divider needs no cast because the field is declared as View.
    target.include_line = view;
    // view_click gets a listener but no field, so nothing on the item holds that view after
    // binding.
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_tag = null;
    target.iv_bg = null;
    target.iv_logo = null;
    target.ll_tag = null;
    target.tv_title = null;
    target.include_line = null;
  }
}
