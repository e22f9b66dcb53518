/*
 * Connects SettingAgreementActivity to its inflated views with ButterKnife: bind looks up the
 * header and agreement text views by id, casts them into the activity's fields, and routes
 * back-area clicks through a debouncing listener to onItemClick; unbind clears both fields.
 */
package me.myfont.fonts.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SettingAgreementActivity$$ViewBinder<T extends me.myfont.fonts.settings.SettingAgreementActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.title, "field 'tv_header'");
        target.tv_header = finder.castView(view, android.R.id.title, "field 'tv_header'");
        view = finder.findRequiredView(source, R.id.text_agreement, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.text_agreement, "field 'tv_content'");
        // A missing back view makes binding fail, and rapid repeat taps are dropped by the
        // debouncing listener.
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
        target.tv_header = null;
        target.tv_content = null;
    }
}
