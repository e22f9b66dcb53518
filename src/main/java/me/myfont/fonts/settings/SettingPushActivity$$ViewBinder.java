/*
 * Binds SettingPushActivity's title view and its three notification switches by id into the
 * activity's fields, and forwards debounced back-area taps to onItemClick; unbind nulls all four
 * fields but leaves the click listener on the view.
 */
package me.myfont.fonts.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingPushActivity$$ViewBinder<T extends me.myfont.fonts.settings.SettingPushActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.title, "field 'tv_title'");
        target.tv_title = finder.castView(view, android.R.id.title, "field 'tv_title'");
        // castView checks each found view against the field's type, so the views under
        // sw_favoured, sw_fans and sw_media must be SwitchCompat instances or binding fails with
        // the given description.
        view = finder.findRequiredView(source, R.id.sw_favoured, "field 'sw_favoured'");
        target.sw_favoured = finder.castView(view, R.id.sw_favoured, "field 'sw_favoured'");
        view = finder.findRequiredView(source, R.id.sw_fans, "field 'sw_fans'");
        target.sw_fans = finder.castView(view, R.id.sw_fans, "field 'sw_fans'");
        view = finder.findRequiredView(source, R.id.sw_media, "field 'sw_media'");
        target.sw_media = finder.castView(view, R.id.sw_media, "field 'sw_media'");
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
        target.sw_favoured = null;
        target.sw_fans = null;
        target.sw_media = null;
    }
}
