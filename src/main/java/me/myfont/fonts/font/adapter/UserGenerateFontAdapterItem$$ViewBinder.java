/*
 * Connects UserGenerateFontAdapterItem to its item view. bind fills iv_font, tv_font and
 * cpb_download, then attaches one debouncing listener to each of three views: cpb_download,
 * rl_content and lll_main. All three listeners call onItemViewClick, which tells them apart by
 * view id. unbind clears only the three fields.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class UserGenerateFontAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.UserGenerateFontAdapterItem > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.iv_font = finder.castView((View) finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'"), R.id.iv_font, "field 'iv_font'");

        target.tv_font = finder.castView((View) finder.findRequiredView(source, R.id.tv_font, "field 'tv_font'"), R.id.tv_font, "field 'tv_font'");

        View view;

        // cpb_download is both a field and a click target, so one lookup serves both the cast and
        // the listener.
        view = (View) finder.findRequiredView(source, R.id.cpb_download, "field 'cpb_download' and method 'onItemViewClick'");

        // The view is cast to CustomProgressBar, the declared type of the field.
        target.cpb_download = (me.myfont.fonts.common.widget.progress.CustomProgressBar) finder.castView(view, R.id.cpb_download, "field 'cpb_download'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemViewClick(view);
            }
        });

        // rl_content has no field and is looked up only so its taps reach the shared handler.
        view = (View) finder.findRequiredView(source, R.id.rl_content, "method 'onItemViewClick'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemViewClick(view);
            }
        });

        // lll_main is also click-only. Its taps reach the same handler but lead to the detail page
        // instead.
        view = (View) finder.findRequiredView(source, R.id.lll_main, "method 'onItemViewClick'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.iv_font = null;

        target.tv_font = null;

        // All three click listeners remain attached after the fields are cleared.
        target.cpb_download = null;

    }
}
