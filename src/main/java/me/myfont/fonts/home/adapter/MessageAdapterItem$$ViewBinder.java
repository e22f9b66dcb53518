/*
 * Connects a MessageAdapterItem to its item view: bind looks up the two text views, the type icon
 * and the text layout by id, and casts each to its field type. A debouncing listener on
 * vg_container calls onItemViewClick with no argument.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MessageAdapterItem$$ViewBinder<T extends MessageAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tv_message_time'");
    target.tv_message_time = finder.castView(view, R.id.tv_message_time, "field 'tv_message_time'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.layout_msg_text, "field 'layout_msg_text'");
    target.layout_msg_text = finder.castView(view, R.id.layout_msg_text, "field 'layout_msg_text'");
    // vg_container is looked up only for its click listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the four view fields; the click listener set in bind stays attached.
    target.tv_message = null;
    target.tv_message_time = null;
    target.iv_type = null;
    target.layout_msg_text = null;
  }
}
