/*
 * Wires a HistoryFontAdapterItem to its row layout. bind looks up the font image, the progress bar
 * and the size label by id and casts them into the item's fields. It also attaches debounced click
 * listeners to two containers, and both of them forward to onItemViewClick. unbind clears the
 * three view fields so the item stops holding the row's views.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class HistoryFontAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.HistoryFontAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'");
    target.iv_font = finder.castView(view, R.id.iv_font, "field 'iv_font'");
    // The layout id cpb_download fills the field named rpb_download; the quoted text only labels
    // the error that findRequiredView raises when the view is absent.
    view = finder.findRequiredView(source, R.id.cpb_download, "field 'rpb_download'");
    target.rpb_download = finder.castView(view, R.id.cpb_download, "field 'rpb_download'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    // ll_content and lll_main share one handler, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.ll_content, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lll_main, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_font = null;
    target.rpb_download = null;
    target.tv_size = null;
  }
}
