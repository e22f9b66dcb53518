/*
 * Binds a NewFontRecyclerAdapterItem to its row by finding the font image, the layout_content
 * container and the rounded header image, and storing them in iv_font, lll_content and
 * sriv_header. layout_content is both a field and the click source, and its debounced listener
 * calls onItemViewClick. unbind clears all three fields.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class NewFontRecyclerAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.NewFontRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'");
    target.iv_font = finder.castView(view, R.id.iv_font, "field 'iv_font'");
    // One lookup serves both the field and the click handler, which is why the error label names
    // both.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'lll_content' and method 'onItemViewClick'");
    target.lll_content = finder.castView(view, R.id.layout_content, "field 'lll_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sriv_header, "field 'sriv_header'");
    target.sriv_header = finder.castView(view, R.id.sriv_header, "field 'sriv_header'");
  }

  @Override
  public void unbind(T target) {
    target.iv_font = null;
    target.lll_content = null;
    target.sriv_header = null;
  }
}
