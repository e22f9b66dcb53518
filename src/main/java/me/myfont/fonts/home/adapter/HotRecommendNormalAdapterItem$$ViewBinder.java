/*
 * Connects a HotRecommendNormalAdapterItem to its inflated layout: bind looks up each required
 * view by id and stores it in the matching field, and unbind sets them all back to null. Only
 * tv_title is cast to a narrower type; the rest stay plain View, and no click handlers are
 * attached here.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class HotRecommendNormalAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.HotRecommendNormalAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the given description if the layout lacks the id, so the include
    // containers that initViews searches later are present once bind returns.
    view = finder.findRequiredView(source, R.id.include_font_1, "field 'include_font_1'");
    target.include_font_1 = view;
    view = finder.findRequiredView(source, R.id.include_font_2, "field 'include_font_2'");
    target.include_font_2 = view;
    view = finder.findRequiredView(source, R.id.include_font_3, "field 'include_font_3'");
    target.include_font_3 = view;
    view = finder.findRequiredView(source, R.id.include_font_4, "field 'include_font_4'");
    target.include_font_4 = view;
    view = finder.findRequiredView(source, R.id.include_subject_1, "field 'include_subject_1'");
    target.include_subject_1 = view;
    view = finder.findRequiredView(source, R.id.include_subject_2, "field 'include_subject_2'");
    target.include_subject_2 = view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'iv_right_arrow'");
    target.iv_right_arrow = view;
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  /**
   * Clears the references only; click listeners that the item attaches itself are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.include_font_1 = null;
    target.include_font_2 = null;
    target.include_font_3 = null;
    target.include_font_4 = null;
    target.include_subject_1 = null;
    target.include_subject_2 = null;
    target.ll_title = null;
    target.tv_title = null;
    target.iv_right_arrow = null;
    target.view_line = null;
  }
}
