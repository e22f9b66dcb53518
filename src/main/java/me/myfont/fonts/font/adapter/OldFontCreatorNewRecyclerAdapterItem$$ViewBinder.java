/*
 * Connects OldFontCreatorNewRecyclerAdapterItem to its inflated item view. bind looks up five
 * views by id and stores them in the item's fields, then sends clicks on ll_content to
 * onItemViewClick. unbind clears the fields again.
 */
package me.myfont.fonts.font.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class OldFontCreatorNewRecyclerAdapterItem$$ViewBinder<T extends me.myfont.fonts.font.adapter.OldFontCreatorNewRecyclerAdapterItem > implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView converts the result to the field's declared type.
        target.iv_tag = finder.castView((View) finder.findRequiredView(source, R.id.iv_tag, "field 'iv_tag'"), R.id.iv_tag, "field 'iv_tag'");

        target.iv_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");

        target.iv_logo = finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'"), R.id.iv_logo, "field 'iv_logo'");

        target.ll_tag = finder.castView((View) finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'"), R.id.ll_tag, "field 'll_tag'");

        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");

        View view;

        // ll_content has no field and is looked up only to receive the click listener.
        view = (View) finder.findRequiredView(source, R.id.ll_content, "method 'onItemViewClick'");

        // The debouncing listener suppresses rapid repeat taps, so a double tap does not open the
        // detail page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared, and the click listener stays attached to ll_content.
        target.iv_tag = null;

        target.iv_bg = null;

        target.iv_logo = null;

        target.ll_tag = null;

        target.tv_title = null;

    }
}
