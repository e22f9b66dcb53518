/*
 * Binds the import screen's views to the activity's fields. bind finds each required view in
 * source, casts it into the matching field, and attaches click listeners to the use button and the
 * back area. unbind clears the five fields so the activity no longer holds those views.
 */
package me.myfont.fonts.fontdetail;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class FontImportActivity$$ViewBinder<T extends me.myfont.fonts.fontdetail.FontImportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string in its error when the id is absent, so a
    // missing view fails bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.detail_title, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.detail_title, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.text_fontimport_show2, "field 'tv_show2'");
    target.tv_show2 = finder.castView(view, R.id.text_fontimport_show2, "field 'tv_show2'");
    view = finder.findRequiredView(source, R.id.text_fontimport_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.text_fontimport_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.text_fontimport_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.text_fontimport_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.btn_fontimport_use, "field 'btn_opera' and method 'onItemClick'");
    target.btn_opera = finder.castView(view, R.id.btn_fontimport_use, "field 'btn_opera'");
    // The use button's view is both stored in btn_opera and given the click listener. The listener
    // and the back listener each receive this binder and the target.
    view.setOnClickListener(new UseButtonClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemClick'"))
            .setOnClickListener(new BackButtonClickListener(this, target));
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_header = null;
    target.tv_show2 = null;
    target.tv_size = null;
    target.tv_name = null;
    target.btn_opera = null;
  }
}
