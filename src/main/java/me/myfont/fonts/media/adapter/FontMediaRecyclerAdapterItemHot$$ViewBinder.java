/*
 * Binds the row views of FontMediaRecyclerAdapterItemHot. bind finds each required view by id in
 * the source and assigns it to the matching field. The image and text views are cast to their
 * field types, while the divider, info and spacer views are stored as plain Views. The click
 * target is wrapped in a DebouncingOnClickListener that passes the clicked view on to
 * onItemViewClick. unbind nulls each field that bind set, but the click listener stays on the
 * view.
 */
package me.myfont.fonts.media.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontMediaRecyclerAdapterItemHot$$ViewBinder<T extends me.myfont.fonts.media.adapter.FontMediaRecyclerAdapterItemHot> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    target.include_line = view;
    view = finder.findRequiredView(source, R.id.tv_media_info, "field 'tv_media_info'");
    target.tv_media_info = view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_top = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_bottom = view;
    // The click target gets no field; it only carries the listener.
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onItemViewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.include_line = null;
    target.tv_media_info = null;
    target.view_top = null;
    target.view_bottom = null;
  }
}
