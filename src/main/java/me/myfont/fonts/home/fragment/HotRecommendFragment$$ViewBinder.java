/*
 * Binds HotRecommendFragment's header and list views to its fields and routes four click targets
 * to onItemViewClick. Typed views go through castView, while the fields declared as plain View
 * take the lookup result directly. ll_search is both stored and clickable. view_click,
 * view_font_left and view_font_right are click-only, and the shared method tells them apart by
 * view id. unbind nulls all nine fields, so code that runs afterwards must check them for null.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class HotRecommendFragment$$ViewBinder<T extends HotRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_home_title = finder.castView(finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'"), R.id.tv_home_title, "field 'tv_home_title'");
    target.tv_search = finder.castView(finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'"), R.id.tv_search, "field 'tv_search'");
    // view_search_bg and prl_recommend are declared as plain View, so no castView step is needed.
    target.view_search_bg = finder.findRequiredView(source, R.id.view_search_bg, "field 'view_search_bg'");
    // One lookup serves both the field assignment and the click listener, and the description
    // string names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onItemViewClick'");
    target.ll_search = view;
    // The debounced listener drops rapid repeat taps so a double tap does not open search twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    target.asvp_banner = finder.castView(finder.findRequiredView(source, R.id.asvp_banner, "field 'asvp_banner'"), R.id.asvp_banner, "field 'asvp_banner'");
    target.iv_banner_bg = finder.castView(finder.findRequiredView(source, R.id.iv_banner_bg, "field 'iv_banner_bg'"), R.id.iv_banner_bg, "field 'iv_banner_bg'");
    target.iv_recommend = finder.castView(finder.findRequiredView(source, R.id.iv_recommend, "field 'iv_recommend'"), R.id.iv_recommend, "field 'iv_recommend'");
    target.prl_recommend = finder.findRequiredView(source, R.id.prl_recommend, "field 'prl_recommend'");
    target.icpi_indicator = finder.castView(finder.findRequiredView(source, R.id.icpi_indicator, "field 'icpi_indicator'"), R.id.icpi_indicator, "field 'icpi_indicator'");
    // These three ids have no field, so the view is kept only long enough to attach the shared
    // click handler.
    view = finder.findRequiredView(source, R.id.view_click, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_font_left, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_font_right, "method 'onItemViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
          @Override
        public void doClick(View p0) {
          target.onItemViewClick(p0);
        }
      });
  }

  /**
   * All nine bound fields are nulled here, which is why startBanner, stopBanner and the event
   * handler in the fragment check for null before use.
   */
  @Override public void unbind(T target) {
    target.tv_home_title = null;
    target.tv_search = null;
    target.view_search_bg = null;
    target.ll_search = null;
    target.asvp_banner = null;
    target.iv_banner_bg = null;
    target.iv_recommend = null;
    target.prl_recommend = null;
    target.icpi_indicator = null;
  }
}
