/*
 * Wires one comment row: it looks up the required text view and the content container by id in the
 * row, stores the text view on the item, and sends debounced container clicks to the item's click
 * handler; unbind clears only the text view.
 */
package me.myfont.fonts.comments.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontCommentsAdapterItem$$ViewBinder<T extends FontCommentsAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_font_comemnt, "field 'tv_font_comment'");
    target.tv_font_comment = finder.castView(view, R.id.tv_font_comemnt, "field 'tv_font_comment'");
    view = finder.findRequiredView(source, R.id.ll_content, "method 'onItemViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onItemViewClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_font_comment = null;
  }
}
