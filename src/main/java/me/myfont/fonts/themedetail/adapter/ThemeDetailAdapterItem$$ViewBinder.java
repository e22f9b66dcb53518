/*
 * Wires a ThemeDetailAdapterItem to its row layout: bind looks up six image views by id and stores
 * them in the item's fields, and puts click listeners on the left and right frames that both call
 * onItemViewClick with the clicked view. unbind nulls the six view fields but leaves the listeners
 * on the views.
 */
package me.myfont.fonts.themedetail.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class ThemeDetailAdapterItem$$ViewBinder<T extends ThemeDetailAdapterItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error; the two tag ids feed fields named iv_left and iv_right.
        view = finder.findRequiredView(source, R.id.iv_left_bg, "field 'iv_left_bg'");
        target.iv_left_bg = finder.castView(view, R.id.iv_left_bg, "field 'iv_left_bg'");
        view = finder.findRequiredView(source, R.id.iv_right_bg, "field 'iv_right_bg'");
        target.iv_right_bg = finder.castView(view, R.id.iv_right_bg, "field 'iv_right_bg'");
        view = finder.findRequiredView(source, R.id.iv_left_tag, "field 'iv_left'");
        target.iv_left = finder.castView(view, R.id.iv_left_tag, "field 'iv_left'");
        view = finder.findRequiredView(source, R.id.iv_right_tag, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.iv_right_tag, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.iv_left_ictag, "field 'tag_left'");
        target.tag_left = finder.castView(view, R.id.iv_left_ictag, "field 'tag_left'");
        view = finder.findRequiredView(source, R.id.iv_right_ictag, "field 'tag_right'");
        target.tag_right = finder.castView(view, R.id.iv_right_ictag, "field 'tag_right'");
        // The right and left frames share one handler, which tells them apart by the clicked
        // view's id.
        view = finder.findRequiredView(source, R.id.fl_right, "method 'onItemViewClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onItemViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_left, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the item keeps its last bound font array.
        target.iv_left_bg = null;
        target.iv_right_bg = null;
        target.iv_left = null;
        target.iv_right = null;
        target.tag_left = null;
        target.tag_right = null;
    }
}
