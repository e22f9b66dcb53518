/*
 * Connects FontMediaRecommendListFragment's @Bind fields and its @OnClick handler to the views of
 * the layout it is bound against. bind runs once the views exist. unbind reverses it by nulling
 * every field that bind set, so fragment code that runs after unbind must check those fields for
 * null.
 */
package me.myfont.fonts.media.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontMediaRecommendListFragment$$ViewBinder<T extends FontMediaRecommendListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the given field when the id is absent, so each
    // of these ids must exist in the layout. castView also casts the view to the field's declared
    // type.
    target.layout_title_back = finder.findRequiredView(source, R.id.layout_title_back, "field 'layout_title_back'");
    target.title = finder.castView(finder.findRequiredView(source, android.R.id.title, "field 'title'"), android.R.id.title, "field 'title'");
    target.asvp_banner = finder.castView(finder.findRequiredView(source, R.id.asvp_banner, "field 'asvp_banner'"), R.id.asvp_banner, "field 'asvp_banner'");
    target.icpi_indicator = finder.castView(finder.findRequiredView(source, R.id.icpi_indicator, "field 'icpi_indicator'"), R.id.icpi_indicator, "field 'icpi_indicator'");
    target.iv_banner_bg = finder.findRequiredView(source, R.id.iv_banner_bg, "field 'iv_banner_bg'");
    target.ll_content = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'");
    target.tv_recommend_title = finder.findRequiredView(source, R.id.tv_recommend_title, "field 'tv_recommend_title'");
    ((View) finder.findRequiredView(source, R.id.vg_left, "method 'onItemClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // vg_left and vg_right both call the same onItemClick, which tells them apart by view id.
        // The debouncing listener drops repeated taps that arrive in quick succession.
        @Override public void doClick(
          View view
        ) {
          target.onItemClick(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.vg_right, "method 'onItemClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onItemClick(view);
        }
      });
  }

  /**
   * Only the fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.layout_title_back = null;
    target.title = null;
    target.asvp_banner = null;
    target.icpi_indicator = null;
    target.iv_banner_bg = null;
    target.ll_content = null;
    target.tv_recommend_title = null;
  }
}
