/*
 * Connects SeriesFontDetailRecyclerAdapterItem to its item view. bind fills iv_font, lll_content
 * and sriv_header by id and routes taps on layout_content to onItemViewClick. unbind clears the
 * three fields.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class SeriesFontDetailRecyclerAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.SeriesFontDetailRecyclerAdapterItem > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.iv_font = finder.castView((View) finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'"), R.id.iv_font, "field 'iv_font'");

        View view;

        // layout_content is both a field and a click target, so one lookup serves the cast and the
        // listener.
        view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'lll_content' and method 'onItemViewClick'");

        // The view is cast to LLinearLayout, the declared type of lll_content.
        target.lll_content = (j2w.team.common.widget.materialWidget.LLinearLayout) finder.castView(view, R.id.layout_content, "field 'lll_content'");

        // Repeat taps are suppressed by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemViewClick(view);
            }
        });

        target.sriv_header = finder.castView((View) finder.findRequiredView(source, R.id.sriv_header, "field 'sriv_header'"), R.id.sriv_header, "field 'sriv_header'");

    }

    @Override
    public void unbind(T target) {

        target.iv_font = null;

        target.lll_content = null;

        // The listener on layout_content stays attached after unbind.
        target.sriv_header = null;

    }
}
