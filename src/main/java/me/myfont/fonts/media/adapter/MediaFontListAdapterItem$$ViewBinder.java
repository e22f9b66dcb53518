/*
 * Binds the views of a MediaFontListAdapterItem row layout into the item's package-visible fields
 * and wires click handling, and unbind drops those field references again. Each lookup goes
 * through findRequiredView, so binding fails at once if an id is missing from the inflated layout,
 * and castView also checks the view's type. Both cell containers, vg_left and vg_right, send their
 * clicks to the item's onItemViewClick, which tells them apart by view id.
 */
package me.myfont.fonts.media.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MediaFontListAdapterItem$$ViewBinder<T extends MediaFontListAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // vg_right is both stored and given the click handler, so the description string names both
    // uses for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.vg_right, "field 'vg_right' and method 'onItemViewClick'");
    target.vg_right = view;
    // DebouncingOnClickListener swallows a second click that arrives in quick succession, so a
    // double tap opens the media list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_bg, "field 'iv_left_bg'");
    target.iv_left_bg = finder.<ImageView>castView(view, R.id.iv_left_bg, "field 'iv_left_bg'");
    view = finder.findRequiredView(source, R.id.iv_right_bg, "field 'iv_right_bg'");
    target.iv_right_bg = finder.<ImageView>castView(view, R.id.iv_right_bg, "field 'iv_right_bg'");
    view = finder.findRequiredView(source, R.id.cb_left, "field 'cb_left'");
    target.cb_left = finder.<CheckBox>castView(view, R.id.cb_left, "field 'cb_left'");
    view = finder.findRequiredView(source, R.id.cb_right, "field 'cb_right'");
    target.cb_right = finder.<CheckBox>castView(view, R.id.cb_right, "field 'cb_right'");
    view = finder.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title'");
    target.tv_right_title = finder.<TextView>castView(view, R.id.tv_right_title, "field 'tv_right_title'");
    view = finder.findRequiredView(source, R.id.tv_left_title_system, "field 'tv_left_title_system'");
    target.tv_left_title_system = finder.<TextView>castView(view, R.id.tv_left_title_system, "field 'tv_left_title_system'");
    view = finder.findRequiredView(source, R.id.tv_left_title, "field 'tv_left_title'");
    target.tv_left_title = finder.<TextView>castView(view, R.id.tv_left_title, "field 'tv_left_title'");
    // The target has no vg_left field, so this view is only looked up to attach the same click
    // handler as vg_right.
    view = finder.findRequiredView(source, R.id.vg_left, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemViewClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.vg_right = null;
    target.iv_left_bg = null;
    target.iv_right_bg = null;
    target.cb_left = null;
    target.cb_right = null;
    target.tv_right_title = null;
    target.tv_left_title_system = null;
    target.tv_left_title = null;
  }
}
