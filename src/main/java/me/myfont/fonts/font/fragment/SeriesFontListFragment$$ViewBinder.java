/*
 * Binds SeriesFontListFragment's annotated view fields and its back-area click handler against an
 * inflated source, and clears those fields again on unbind. bind must run before the fragment
 * touches title, the action-bar views or iv_header. unbind nulls the fields so the fragment no
 * longer holds the old views.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SeriesFontListFragment$$ViewBinder<T extends SeriesFontListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is absent, so each view looked up here,
        // layout_title_back included, must exist in the bound layout.
        view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
        target.title = finder.castView(view, android.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.view_actionbar_top, "field 'view_actionbar_top'");
        target.view_actionbar_top = view;
        view = finder.findRequiredView(source, R.id.view_actionbar_bg, "field 'view_actionbar_bg'");
        target.view_actionbar_bg = view;
        view = finder.findRequiredView(source, R.id.view_header, "field 'view_header'");
        target.view_header = view;
        view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header'");
        target.iv_header = finder.castView(view, R.id.iv_header, "field 'iv_header'");
        // The debouncing listener drops a click that arrives right after one it has just handled,
        // so a quick double tap does not call onItemViewClick twice.
        finder.<View>findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onItemViewClick();
                    }
                });
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.view_actionbar_top = null;
        target.view_actionbar_bg = null;
        target.view_header = null;
        target.iv_header = null;
    }
}
