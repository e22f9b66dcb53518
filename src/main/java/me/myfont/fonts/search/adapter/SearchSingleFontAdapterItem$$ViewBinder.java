/*
 * Wires a SearchSingleFontAdapterItem to its row view. bind looks up the font image and the tag
 * container, both required, and sends debounced taps on the content layout to onItemViewClick.
 * unbind clears both view fields.
 */
package me.myfont.fonts.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SearchSingleFontAdapterItem$$ViewBinder<T extends me.myfont.fonts.search.adapter.SearchSingleFontAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the bound layout lacks this id; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'");
    target.iv_font = finder.castView(view, R.id.iv_font, "field 'iv_font'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.ll_content, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_font = null;
    target.ll_tag = null;
  }
}
