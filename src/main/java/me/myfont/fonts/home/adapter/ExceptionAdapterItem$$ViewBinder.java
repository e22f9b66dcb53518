/*
 * Wires an ExceptionAdapterItem to its state row. bind stores the empty, loading and error panels
 * on the target and attaches a debounced listener that calls onItemClick to the empty and error
 * panels. unbind clears all three references.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

/**
 * adapter异常状态显示
 *
 * @param <T> 泛型参数
 */
public class ExceptionAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.ExceptionAdapterItem> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.ll_empty, "field 'll_empty' and method 'onItemClick'");
        target.ll_empty = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
        // The loading panel gets no listener, so taps while loading do not reach onItemClick.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.ll_loading, "field 'll_loading'");
        target.ll_loading = view;
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.ll_error, "field 'll_error' and method 'onItemClick'");
        target.ll_error = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_empty = null;
        target.ll_loading = null;
        target.ll_error = null;
    }
}
