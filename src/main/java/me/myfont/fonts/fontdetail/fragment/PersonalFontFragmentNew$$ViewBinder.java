/*
 * Connects a PersonalFontFragmentNew's fields to views in its inflated layout and sends
 * back-button taps to the fragment. On unbind it clears those fields again. bind must run before
 * the fragment touches any bound field, and unbind drops the references so the views can be
 * released.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class PersonalFontFragmentNew$$ViewBinder<T extends PersonalFontFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookups leave the field null when the layout lacks the id. That is why the fragment
    // checks tv_empty and iv_empty for null before using them.
    view = finder.findOptionalView(source, R.id.tv_empty, null);
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findOptionalView(source, R.id.iv_empty, null);
    target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    // Required lookups fail, reporting the quoted field name, when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.img_personal_bg, "field 'img_personal_bg'");
    target.img_personal_bg = finder.castView(view, R.id.img_personal_bg, "field 'img_personal_bg'");
    // Stored as a plain View with no cast, matching the field's declared type.
    view = finder.findRequiredView(source, R.id.layout_personal_bg, "field 'layout_personal_bg'");
    target.layout_personal_bg = view;
    view = finder.findRequiredView(source, R.id.img_personal_header, "field 'iv_user_header'");
    target.iv_user_header = finder.castView(view, R.id.img_personal_header, "field 'iv_user_header'");
    view = finder.findRequiredView(source, R.id.text_personal_nick, "field 'mTextNick'");
    target.mTextNick = finder.castView(view, R.id.text_personal_nick, "field 'mTextNick'");
    view = finder.findRequiredView(source, R.id.tv_font_count, "field 'tv_font_count'");
    target.tv_font_count = finder.castView(view, R.id.tv_font_count, "field 'tv_font_count'");
    view = finder.findRequiredView(source, R.id.tv_font_download_count, "field 'tv_font_download_count'");
    target.tv_font_download_count = finder.castView(view, R.id.tv_font_download_count, "field 'tv_font_download_count'");
    view = finder.findOptionalView(source, R.id.tv_to_write_01, null);
    target.tv_to_write_01 = finder.castView(view, R.id.tv_to_write_01, "field 'tv_to_write_01'");
    view = finder.findOptionalView(source, R.id.tv_to_write_02, null);
    target.tv_to_write_02 = finder.castView(view, R.id.tv_to_write_02, "field 'tv_to_write_02'");
    // The description names the handler method so that a missing view reports which binding broke.
    view = finder.findRequiredView(source, R.id.img_personal_back, "method 'onItemViewClick'");
    // Debouncing collapses rapid repeated taps so back is handled once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onItemViewClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the back button's click listener stays attached to its view.
    target.tv_empty = null;
    target.iv_empty = null;
    target.img_personal_bg = null;
    target.layout_personal_bg = null;
    target.iv_user_header = null;
    target.mTextNick = null;
    target.tv_font_count = null;
    target.tv_font_download_count = null;
    target.tv_to_write_01 = null;
    target.tv_to_write_02 = null;
  }
}
