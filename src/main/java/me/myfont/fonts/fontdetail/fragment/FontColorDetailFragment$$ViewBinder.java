/*
 * Wires the four view fields of FontColorDetailFragment to the views with the matching ids in the
 * given source, and clears them again on unbind. Each lookup goes through findRequiredView, so a
 * missing id fails the whole bind, and castView converts the found view to the field's declared
 * type.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class FontColorDetailFragment$$ViewBinder<T extends FontColorDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_fontimport_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.text_fontimport_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.font_operate_btn, "field 'font_operate_btn'");
    target.font_operate_btn = finder.castView(view, R.id.font_operate_btn, "field 'font_operate_btn'");
    view = finder.findRequiredView(source, R.id.img_fontcolor_detail, "field 'img_fontcolor_detail'");
    target.img_fontcolor_detail = finder.castView(view, R.id.img_fontcolor_detail, "field 'img_fontcolor_detail'");
    view = finder.findRequiredView(source, R.id.img_fontcolor_detail_bg, "field 'img_fontcolor_detail_bg'");
    target.img_fontcolor_detail_bg = finder.castView(view, R.id.img_fontcolor_detail_bg, "field 'img_fontcolor_detail_bg'");
  }

  @Override
  public void unbind(T target) {
    target.tv_size = null;
    target.font_operate_btn = null;
    target.img_fontcolor_detail = null;
    target.img_fontcolor_detail_bg = null;
  }
}
