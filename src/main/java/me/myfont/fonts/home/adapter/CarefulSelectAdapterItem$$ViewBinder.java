/*
 * Wires a CarefulSelectAdapterItem to its inflated row. bind looks up the two image views and both
 * clickable areas in source, and stores the images on the target. It routes clicks on either area
 * to onItemViewClick, and unbind clears the stored image references.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

/**
 * adapter适配 两个字体对
 *
 * @param <T> 泛型参数
 */
public class CarefulSelectAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.CarefulSelectAdapterItem> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the row, so
        // every id listed here must exist in the layout the item inflates.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_image_left, "field 'iv_image_left'");
        target.iv_image_left = finder.castView(view, me.myfont.fonts.R.id.iv_image_left, "field 'iv_image_left'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_image_right, "field 'iv_image_right'");
        target.iv_image_right = finder.castView(view, me.myfont.fonts.R.id.iv_image_right, "field 'iv_image_right'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.view_left, "method 'onItemViewClick'");
        // The debouncing listener drops rapid repeat taps. Both areas share one handler, which
        // tells them apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.view_right, "method 'onItemViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_image_left = null;
        target.iv_image_right = null;
    }
}
