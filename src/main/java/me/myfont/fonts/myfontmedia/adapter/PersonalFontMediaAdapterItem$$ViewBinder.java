/*
 * Wires the views of a personal media list row into a PersonalFontMediaAdapterItem by resource id,
 * and clears them again. bind looks up each of the ten ids in the source through the finder, then
 * casts each view to the type its field declares. include_line, view_top and view_bottom are
 * stored as plain View, so they need no cast. unbind nulls the same ten fields so the item stops
 * holding the row's views.
 */
package me.myfont.fonts.myfontmedia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class PersonalFontMediaAdapterItem$$ViewBinder<T extends PersonalFontMediaAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair looks up a required view and then casts it. The quoted text names the field in the
    // error raised when the view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (ColorTextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (ColorTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (ColorTextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    target.include_line = view;
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = (CheckBox) finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = (RelativeLayout) finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.tv_media_info, "field 'tv_media_info'");
    target.tv_media_info = (RelativeLayout) finder.castView(view, R.id.tv_media_info, "field 'tv_media_info'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_bottom = view;
  }

  /**
   * unbind must clear the same fields that bind set, so a field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.include_line = null;
    target.cb_check = null;
    target.ll_item = null;
    target.tv_media_info = null;
    target.view_top = null;
    target.view_bottom = null;
  }
}
