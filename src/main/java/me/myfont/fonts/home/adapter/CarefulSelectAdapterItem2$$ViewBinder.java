/*
 * Binds a CarefulSelectAdapterItem2 to its row. bind finds the single image view and the
 * view_click area, stores the image on the target and sends debounced clicks to onItemViewClick.
 * unbind clears the image reference.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

/**
 * adapter适配 精挑细选 一个字体
 *
 * @param <T> 泛型参数
 */
public class CarefulSelectAdapterItem2$$ViewBinder<T extends me.myfont.fonts.home.adapter.CarefulSelectAdapterItem2> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, me.myfont.fonts.R.id.iv_image, "field 'iv_image'");
        // The click area is looked up only to attach its listener. No field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.view_click, "method 'onItemViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_image = null;
    }
}
