/*
 * Binds a FontRankAdapterItem to its ranking row. bind stores the font image and the
 * download-count text on the target and attaches a debounced listener to layout_content that calls
 * onItemViewClick. unbind clears the two stored references.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

/**
 * 一个字体item 下载榜
 *
 * @param <T> 泛型参数
 */
public class FontRankAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.FontRankAdapterItem> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_font, "field 'iv_font'");
        target.iv_font = finder.castView(view, me.myfont.fonts.R.id.iv_font, "field 'iv_font'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.tv_download_num, "field 'tv_download_num'");
        target.tv_download_num = finder.castView(view, me.myfont.fonts.R.id.tv_download_num, "field 'tv_download_num'");
        // layout_content is not stored in a field; it serves only as the tap area for the whole
        // row.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.layout_content, "method 'onItemViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_font = null;
        target.tv_download_num = null;
    }
}
