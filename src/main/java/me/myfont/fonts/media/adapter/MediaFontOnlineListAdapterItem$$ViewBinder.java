/*
 * Looks up each view of the online-font row layout and stores it in the matching field of a
 * MediaFontOnlineListAdapterItem, and unbind nulls those fields again. No click listeners are
 * attached here, because the item registers itself on its two progress bars in init.
 * findRequiredView fails during binding if the layout lacks an id, and castView checks that the
 * view has the declared type.
 */
package me.myfont.fonts.media.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.progress.CustomHalfTransparentProgressBar;

public class MediaFontOnlineListAdapterItem$$ViewBinder<T extends MediaFontOnlineListAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The cell containers are stored as plain Views, so no cast is needed.
    view = finder.findRequiredView(source, R.id.vg_left, "field 'vg_left'");
    target.vg_left = view;
    view = finder.findRequiredView(source, R.id.vg_right, "field 'vg_right'");
    target.vg_right = view;
    view = finder.findRequiredView(source, R.id.iv_left_bg, "field 'iv_left_bg'");
    target.iv_left_bg = finder.<ImageView>castView(view, R.id.iv_left_bg, "field 'iv_left_bg'");
    view = finder.findRequiredView(source, R.id.iv_right_bg, "field 'iv_right_bg'");
    target.iv_right_bg = finder.<ImageView>castView(view, R.id.iv_right_bg, "field 'iv_right_bg'");
    view = finder.findRequiredView(source, R.id.iv_right_title, "field 'iv_right_title'");
    target.iv_right_title = finder.<ImageView>castView(view, R.id.iv_right_title, "field 'iv_right_title'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "field 'iv_left_title'");
    target.iv_left_title = finder.<ImageView>castView(view, R.id.iv_left_title, "field 'iv_left_title'");
    // These progress bars are the item's click targets, wired by the item itself after binding.
    view = finder.findRequiredView(source, R.id.chtpb_left, "field 'chtpb_left'");
    target.chtpb_left = finder.<CustomHalfTransparentProgressBar>castView(view, R.id.chtpb_left, "field 'chtpb_left'");
    view = finder.findRequiredView(source, R.id.chtpb_right, "field 'chtpb_right'");
    target.chtpb_right = finder.<CustomHalfTransparentProgressBar>castView(view, R.id.chtpb_right, "field 'chtpb_right'");
  }

  /**
   * Clears the references only; the item has to be bound again before its views are used.
   */
  @Override public void unbind(T target) {
    target.vg_left = null;
    target.vg_right = null;
    target.iv_left_bg = null;
    target.iv_right_bg = null;
    target.iv_right_title = null;
    target.iv_left_title = null;
    target.chtpb_left = null;
    target.chtpb_right = null;
  }
}
