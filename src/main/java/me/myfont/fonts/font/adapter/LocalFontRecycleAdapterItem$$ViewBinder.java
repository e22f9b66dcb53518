/*
 * Connects a LocalFontRecycleAdapterItem to its row layout. It finds eleven required views by id,
 * stores each in the item's field of the same purpose, and casts it to that field's declared type.
 * No click listeners are attached here; the item's constructor attaches them itself. unbind nulls
 * every field that bind set, which releases the row's views.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class LocalFontRecycleAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.LocalFontRecycleAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_font, "field 'tv_font'");
    target.tv_font = finder.castView(view, R.id.tv_font, "field 'tv_font'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tv_button'");
    target.tv_button = finder.castView(view, R.id.tv_button, "field 'tv_button'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    // rl_content, tv_cancel, ll_main and ll_item are plain View fields, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = view;
    view = finder.findRequiredView(source, R.id.img_tags, "field 'img_tags'");
    target.img_tags = finder.castView(view, R.id.img_tags, "field 'img_tags'");
    view = finder.findRequiredView(source, R.id.img_font_name, "field 'img_font_name'");
    target.img_font_name = finder.castView(view, R.id.img_font_name, "field 'img_font_name'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = view;
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'drag_layout'");
    target.drag_layout = finder.castView(view, R.id.drag_layout, "field 'drag_layout'");
  }

  @Override
  public void unbind(T target) {
    target.tv_font = null;
    target.tv_button = null;
    target.tv_size = null;
    target.rl_content = null;
    target.img_tags = null;
    target.img_font_name = null;
    target.cb_check = null;
    target.tv_cancel = null;
    target.ll_main = null;
    target.ll_item = null;
    target.drag_layout = null;
  }
}
