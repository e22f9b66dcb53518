/*
 * Wires a FansActivity to its views. bind finds the title and right-hand text views by id, casts
 * them into the target's fields, and sends clicks on the back layout through a debouncing listener
 * to onItemViewClick. unbind clears only the two fields and leaves the click listener on its view.
 */
package me.myfont.fonts.myfontmedia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.title, "field 'title'");
        target.title = finder.castView(view, android.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onItemViewClick(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.tv_right = null;
    }
}
