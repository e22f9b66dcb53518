/*
 * Wires LocalFontFragment's views. The empty-state text is optional and may stay null, while the
 * bottom bar and its delete button are required lookups that fail binding if missing. Unbind
 * clears the two fields only.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class LocalFontFragment$$ViewBinder<T extends LocalFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = (ColorTextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = (View) finder.findRequiredView(source, R.id.rl_button, "field 'rl_button'");
    target.rl_button = view;
    view = (View) finder.findRequiredView(source, R.id.tv_button, "method 'onItemViewClick'");
    // Forwards button clicks to onItemViewClick; the debouncing listener drops a click that
    // arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_empty = null;
    target.rl_button = null;
  }
}
