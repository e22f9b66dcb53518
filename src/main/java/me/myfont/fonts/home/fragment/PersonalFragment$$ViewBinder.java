/*
 * Wires PersonalFragment's view fields and its click handler to a layout. bind looks up each view
 * by id in source, casts it to the field's type and stores it on target. For each clickable id it
 * attaches a listener that forwards to target.onItemViewClick. unbind nulls the same fields so
 * that the fragment stops holding the views. The ids here mirror the @Bind and @OnClick
 * annotations in PersonalFragment, so a renamed id or field on one side and not the other breaks
 * the lookup.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, with a message naming the quoted field, when the id is absent from
    // the layout being bound, so every id here must exist there.
    target.tv_exchange_network = finder.findRequiredView(source, R.id.tv_exchange_network, "field 'tv_exchange_network'");
    target.layout_title_back = finder.findRequiredView(source, R.id.layout_title_back, "field 'layout_title_back'");
    // title is looked up by the platform id android.R.id.title, not by an app id. castView
    // converts the View it finds to the field's declared TextView type.
    target.title = finder.castView(finder.findRequiredView(source, android.R.id.title, "field 'title'"), android.R.id.title, "field 'title'");
    target.iv_userheader = finder.castView(finder.findRequiredView(source, R.id.iv_userheader, "field 'iv_userheader'"), R.id.iv_userheader, "field 'iv_userheader'");
    target.tv_username = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
    target.img_edit_header = finder.castView(finder.findRequiredView(source, R.id.img_edit_header, "field 'img_edit_header'"), R.id.img_edit_header, "field 'img_edit_header'");
    // The field tv_version is bound to id text_settings_version, and img_new_version is bound to
    // ic_settings_checkupdate. Field and id names differ here, so search by id when tracing these
    // views.
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.text_settings_version, "field 'tv_version'"), R.id.text_settings_version, "field 'tv_version'");
    target.img_new_version = finder.castView(finder.findRequiredView(source, R.id.ic_settings_checkupdate, "field 'img_new_version'"), R.id.ic_settings_checkupdate, "field 'img_new_version'");
    View view;
    // A view that is both a field and a click target is looked up once for both uses. Its
    // description names the field and the method, so a missing view's error points at both.
    view = finder.findRequiredView(source, R.id.layout_settings_about_version, "field 'layout_settings_about_version' and method 'onItemViewClick'");
    target.layout_settings_about_version = finder.castView(view, R.id.layout_settings_about_version, "field 'layout_settings_about_version'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more_app, "field 'll_more_app' and method 'onItemViewClick'");
    target.ll_more_app = finder.castView(view, R.id.ll_more_app, "field 'll_more_app'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ctv_font_media, "field 'ctv_font_media' and method 'onItemViewClick'");
    target.ctv_font_media = finder.castView(view, R.id.ctv_font_media, "field 'ctv_font_media'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    // The id ctv_attention is stored in the field ctv_follow, and the fragment's switch matches
    // R.id.ctv_attention for this view.
    view = finder.findRequiredView(source, R.id.ctv_attention, "field 'ctv_follow' and method 'onItemViewClick'");
    target.ctv_follow = finder.castView(view, R.id.ctv_attention, "field 'ctv_follow'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ctv_fans, "field 'ctv_fans' and method 'onItemViewClick'");
    target.ctv_fans = finder.castView(view, R.id.ctv_fans, "field 'ctv_fans'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    // These two are stored as plain View, so no cast is needed; the fragment only toggles their
    // visibility.
    target.line_media_info = finder.findRequiredView(source, R.id.line_media_info, "field 'line_media_info'");
    target.vg_media_info = finder.findRequiredView(source, R.id.vg_media_info, "field 'vg_media_info'");
    // From here on the views are click targets only and have no field. unbind has nothing to clear
    // for them, and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.layout_settings_about, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vg_header, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_typeface, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_favorite, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_download, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tv_exchange_network = null;
    target.layout_title_back = null;
    target.title = null;
    target.iv_userheader = null;
    target.tv_username = null;
    target.img_edit_header = null;
    target.tv_version = null;
    target.img_new_version = null;
    target.layout_settings_about_version = null;
    target.ll_more_app = null;
    target.ctv_font_media = null;
    target.ctv_follow = null;
    target.ctv_fans = null;
    target.line_media_info = null;
    target.vg_media_info = null;
  }
}
