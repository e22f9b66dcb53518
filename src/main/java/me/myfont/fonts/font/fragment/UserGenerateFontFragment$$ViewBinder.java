/*
 * Binds UserGenerateFontFragment's tip, empty-state and write-prompt views from an inflated source
 * and clears them on unbind. The three tip views are required. The empty image, the empty text and
 * both write prompts may be missing from the layout, and then stay null.
 */
package me.myfont.fonts.font.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class UserGenerateFontFragment$$ViewBinder<T extends UserGenerateFontFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if any tip id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_tips_01, "field 'tv_tips_01'");
        target.tv_tips_01 = finder.castView(view, R.id.tv_tips_01, "field 'tv_tips_01'");
        view = finder.findRequiredView(source, R.id.tv_tips_02, "field 'tv_tips_02'");
        target.tv_tips_02 = finder.castView(view, R.id.tv_tips_02, "field 'tv_tips_02'");
        view = finder.findRequiredView(source, R.id.tv_tips_03, "field 'tv_tips_03'");
        target.tv_tips_03 = finder.castView(view, R.id.tv_tips_03, "field 'tv_tips_03'");
        // findOptionalView returns null for a missing id and castView passes that null through,
        // which is why the fragment null-checks tv_empty and iv_empty.
        view = finder.findOptionalView(source, R.id.iv_empty, null);
        target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
        view = finder.findOptionalView(source, R.id.tv_to_write_01, null);
        target.tv_to_write_01 = finder.castView(view, R.id.tv_to_write_01, "field 'tv_to_write_01'");
        view = finder.findOptionalView(source, R.id.tv_to_write_02, null);
        target.tv_to_write_02 = finder.castView(view, R.id.tv_to_write_02, "field 'tv_to_write_02'");
        view = finder.findOptionalView(source, R.id.tv_empty, null);
        target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    }

    /**
     * Nulls every bound field, including optional ones that were never found.
     */
    @Override public void unbind(T target) {
        target.tv_tips_01 = null;
        target.tv_tips_02 = null;
        target.tv_tips_03 = null;
        target.iv_empty = null;
        target.tv_to_write_01 = null;
        target.tv_to_write_02 = null;
        target.tv_empty = null;
    }
}
