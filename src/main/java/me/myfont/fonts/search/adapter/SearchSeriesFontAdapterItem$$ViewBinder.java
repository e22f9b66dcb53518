/*
 * Wires a SearchSeriesFontAdapterItem to its row view. bind looks up the font image and stores it
 * on the item, then routes taps on the content layout through a debouncing listener to
 * onItemViewClick. unbind drops the image reference.
 */
package me.myfont.fonts.search.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SearchSeriesFontAdapterItem$$ViewBinder<T extends me.myfont.fonts.search.adapter.SearchSeriesFontAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'");
    target.iv_font = finder.castView(view, R.id.iv_font, "field 'iv_font'");
    view = finder.findRequiredView(source, R.id.layout_content, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays attached to the content layout.
    target.iv_font = null;
  }
}
