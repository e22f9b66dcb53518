/*
 * Connects the views of a media list row to a MediaListAdapterItem and detaches them again. bind
 * looks up each required view by id in source. It casts the picture to ImageView and the title,
 * time and name to ColorTextView, and keeps the line, info, top and bottom views as plain Views.
 * Clicks on view_click are routed to onItemViewClick.
 */
package me.myfont.fonts.media.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class MediaListAdapterItem$$ViewBinder<T extends MediaListAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (ColorTextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (ColorTextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (ColorTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    target.include_line = view;
      view = finder.findRequiredView(source, R.id.tv_media_info, "field 'tv_media_info'");
      target.tv_media_info = view;
      view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
      target.view_top = view;
      view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
      target.view_bottom = view;
      // Here the text names the handler, because view_click is not stored in any field and is used
      // only to attach the listener.
      view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onItemViewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener attached in bind stays on view_click.
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_name = null;
    target.include_line = null;
      target.tv_media_info=null;
      target.view_top=null;
      target.view_bottom=null;
  }
}
