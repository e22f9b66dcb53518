/*
 * Binds FontImportViewFragment's three text views, its use button and its background image to
 * their ids in the source, and nulls them on unbind. Any view that is missing makes the bind fail.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontImportViewFragment$$ViewBinder<T extends FontImportViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_fontimport_show2, "field 'tv_show2'");
    target.tv_show2 = finder.castView(view, R.id.text_fontimport_show2, "field 'tv_show2'");
    view = finder.findRequiredView(source, R.id.text_fontimport_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.text_fontimport_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.text_fontimport_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.text_fontimport_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.btn_fontimport_use, "field 'btn_opera' and method 'onItemClick'");
    target.btn_opera = finder.castView(view, R.id.btn_fontimport_use, "field 'btn_opera'");
    // Clicks on the use button pass through DebouncingOnClickListener, which drops clicks that
    // arrive in quick succession, before they reach the target's onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_font_detail_bg, "field 'img_bg'");
    target.img_bg = finder.castView(view, R.id.img_font_detail_bg, "field 'img_bg'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the button view.
    target.tv_show2 = null;
    target.tv_size = null;
    target.tv_name = null;
    target.btn_opera = null;
    target.img_bg = null;
  }
}
