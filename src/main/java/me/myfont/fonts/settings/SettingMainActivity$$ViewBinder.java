/*
 * Wires SettingMainActivity to its layout through ButterKnife. bind resolves five views by id into
 * the activity's fields, then attaches a debouncing click listener to each of five rows. All of
 * them forward to the one onItemClick method, which tells them apart by view id, and unbind nulls
 * the five fields again.
 */
package me.myfont.fonts.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingMainActivity$$ViewBinder<T extends me.myfont.fonts.settings.SettingMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: if an id is absent from the inflated layout, binding stops
        // with an error that names the field or method given in the description string.
        view = finder.findRequiredView(source, android.R.id.title, "field 'tv_header'");
        target.tv_header = finder.castView(view, android.R.id.title, "field 'tv_header'");
        view = finder.findRequiredView(source, R.id.str_using_font, "field 'str_using_font'");
        target.str_using_font = finder.castView(view, R.id.str_using_font, "field 'str_using_font'");
        // The progress bar under progress_settings_cache is stored in pb_clearingcache; field
        // names and ids differ here, so use these pairs to match them when renaming.
        view = finder.findRequiredView(source, R.id.progress_settings_cache, "field 'pb_clearingcache'");
        target.pb_clearingcache = finder.castView(view, R.id.progress_settings_cache, "field 'pb_clearingcache'");
        view = finder.findRequiredView(source, R.id.text_settings_cache, "field 'text_settings_cache'");
        target.text_settings_cache = finder.castView(view, R.id.text_settings_cache, "field 'text_settings_cache'");
        view = finder.findRequiredView(source, R.id.sw_network, "field 'sw_network'");
        target.sw_network = finder.castView(view, R.id.sw_network, "field 'sw_network'");
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemClick'");
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // quick double tap on a row yields one onItemClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_settings_clear_cache, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_settings_restore, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_settings_feedback, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_settings_push, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onItemClick(p0);
            }
        });
    }

    /**
     * Only the five fields are cleared; the click listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.tv_header = null;
        target.str_using_font = null;
        target.pb_clearingcache = null;
        target.text_settings_cache = null;
        target.sw_network = null;
    }
}
