/*
 * Binds SettingFeedbackActivity's header text view from the shared title bar and sends debounced
 * clicks on the back area to onItemViewClick; unbind nulls the header field but leaves the click
 * listener on the view.
 */
package me.myfont.fonts.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingFeedbackActivity$$ViewBinder<T extends me.myfont.fonts.settings.SettingFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Binding fails with this description if the layout lacks the title view.
        view = finder.findRequiredView(source, android.R.id.title, "field 'tv_header'");
        target.tv_header = finder.castView(view, android.R.id.title, "field 'tv_header'");
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tv_header = null;
    }
}
