/*
 * Binds a fan row's views to MyFansAdapterItem. It fills the name, follow button, avatar and
 * divider fields. Clicks on the follow button and on the row container both go through debouncing
 * listeners to the same OnItemViewClick, which tells them apart by view id. unbind nulls the four
 * fields but leaves the listeners attached.
 */
package me.myfont.fonts.myfontmedia.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MyFansAdapterItem$$ViewBinder<T extends MyFansAdapterItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        // The follow button is both a field and a click source, so one lookup serves the cast and
        // the listener.
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'OnItemViewClick'");
        target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.OnItemViewClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_header, "field 'iv_header'");
        target.iv_header = finder.castView(view, R.id.iv_header, "field 'iv_header'");
        view = finder.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
        // The divider is stored as a plain View, so no cast is needed.
        target.line_bottom = view;
        // The container is never stored in a field; it is looked up only to attach the click
        // listener.
        view = finder.findRequiredView(source, R.id.vg_container, "method 'OnItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.OnItemViewClick(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tv_name = null;
        target.tv_attention = null;
        target.iv_header = null;
        target.line_bottom = null;
    }
}
