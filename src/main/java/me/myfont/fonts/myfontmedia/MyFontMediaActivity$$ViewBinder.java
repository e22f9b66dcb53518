/*
 * Binds the activity's title and right-hand text views to its fields and sends clicks on the right
 * text and on the back layout to onItemViewClick. Both click listeners are debouncing ones, so a
 * quick second tap is dropped. The back layout gets a listener but no field, so unbind clears only
 * the two view fields.
 */
package me.myfont.fonts.myfontmedia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class MyFontMediaActivity$$ViewBinder<T extends MyFontMediaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
        target.title = finder.castView(view, android.R.id.title, "field 'title'");
        // The same view is both stored in a field and given a click listener, so the lookup
        // message names both uses.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onItemViewClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemViewClick(clicked);
            }
        });
        // The lookup fails binding if the layout lacks this view.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.tv_right = null;
    }
}
