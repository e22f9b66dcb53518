/*
 * Binds the five view fields of FontDetailFragment to views looked up by id in the given source,
 * and routes clicks on the share button, the right-hand text button and the favourite layout to
 * the fragment's onItemClick through debouncing listeners. unbind clears those fields again.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FontDetailFragment$$ViewBinder<T extends FontDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.font_operate_btn, "field 'font_operate_btn'");
    target.font_operate_btn = finder.castView(view, R.id.font_operate_btn, "field 'font_operate_btn'");
    view = finder.findRequiredView(source, R.id.btn_favourite, "field 'btn_favourite'");
    target.btn_favourite = finder.castView(view, R.id.btn_favourite, "field 'btn_favourite'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onItemClick'");
    target.btn_share = finder.castView(view, R.id.btn_share, "field 'btn_share'");
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so one tap calls onItemClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_button_right, "field 'tv_button_right' and method 'onItemClick'");
    target.tv_button_right = finder.castView(view, R.id.tv_button_right, "field 'tv_button_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
    // The favourite layout gets only a click listener and no field, since the fragment needs no
    // reference to it.
    view = finder.findRequiredView(source, R.id.layout_favourite, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_empty = null;
    target.font_operate_btn = null;
    target.btn_favourite = null;
    target.btn_share = null;
    target.tv_button_right = null;
  }
}
