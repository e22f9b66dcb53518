/*
 * Connects a FontMediaRecyclerAdapterItem to its inflated row through ButterKnife. bind looks up
 * each required view in source by id, casts it to the field's type and stores it on the target. It
 * then attaches a debouncing click listener to view_click that forwards to onItemViewClick. unbind
 * nulls the stored view fields but leaves that listener on the view.
 */
package me.myfont.fonts.media.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class FontMediaRecyclerAdapterItem$$ViewBinder<T extends FontMediaRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.<ImageView>castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.<ColorTextView>castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<ColorTextView>castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<ColorTextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
    target.include_line = view;
    // view_click is fetched only to carry the click listener; no field holds it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_name = null;
    target.include_line = null;
  }
}
