/*
 * Connects FontMediaListFragment to its layout through ButterKnife. bind stores the two tab labels
 * and the underline container on the target. It gives ll_tab_left and ll_tab_right debouncing
 * click listeners that both forward to onItemClick, which tells them apart by view id. unbind
 * nulls the three fields, which updateTabIndicator checks for, and leaves the listeners attached.
 */
package me.myfont.fonts.media.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class FontMediaListFragment$$ViewBinder<T extends FontMediaListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_left, "field 'tv_tab_left'");
    target.tv_tab_left = finder.<ColorTextView>castView(view, R.id.tv_tab_left, "field 'tv_tab_left'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tv_tab_right'");
    target.tv_tab_right = finder.<ColorTextView>castView(view, R.id.tv_tab_right, "field 'tv_tab_right'");
    view = finder.findRequiredView(source, R.id.ll_tab_line, "field 'll_tab_line'");
    target.ll_tab_line = finder.<RelativeLayout>castView(view, R.id.ll_tab_line, "field 'll_tab_line'");
    view = finder.findRequiredView(source, R.id.ll_tab_left, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onItemClick(clickedView);
      }
    });
    // Each tab gets its own listener instance; both pass the clicked view through unchanged, so
    // its id reaches onItemClick.
    view = finder.findRequiredView(source, R.id.ll_tab_right, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_tab_left = null;
    target.tv_tab_right = null;
    target.ll_tab_line = null;
  }
}
