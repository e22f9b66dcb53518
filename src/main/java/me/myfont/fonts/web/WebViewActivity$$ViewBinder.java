/*
 * Finds the web activity's title and share views in the source, stores them in the target's
 * fields, and sends clicks on the share text and the back layout to onMenuItemClick; unbind clears
 * only the two stored fields.
 */
package me.myfont.fonts.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
        target.title = finder.castView(view, android.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onMenuItemClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        // The debouncing listener drops taps that arrive while a previous tap is still being
        // dispatched, so a double tap opens one share dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        // The back layout is required but not kept in a field, so only its click listener refers
        // to it.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onMenuItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay attached to the views after unbinding.
        target.title = null;
        target.tv_right = null;
    }
}
