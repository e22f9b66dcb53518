/*
 * Binds SettingMoreActivity's title text view into tv_title and forwards debounced taps on the
 * back area to onItemClick; unbind clears tv_title.
 */
package me.myfont.fonts.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingMoreActivity$$ViewBinder<T extends me.myfont.fonts.settings.SettingMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding fails with this description when the layout has no title view, so tv_title is
        // set once bind returns.
        view = finder.findRequiredView(source, android.R.id.title, "field 'tv_title'");
        target.tv_title = finder.castView(view, android.R.id.title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tv_title = null;
    }
}
