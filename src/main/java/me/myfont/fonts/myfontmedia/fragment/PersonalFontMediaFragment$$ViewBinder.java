/*
 * Looks up each view of the fragment's layout by resource id, casts it to the type of the matching
 * fragment field and stores it there, and attaches click listeners that forward to the fragment's
 * onItemViewClick. bind fills the fields in one fixed pass, reusing a single local for each
 * lookup. unbind afterwards clears the same fields so the fragment keeps no references to views
 * that are gone. Only tv_empty and iv_empty are optional lookups; every other id must be present
 * in the inflated layout.
 */
package me.myfont.fonts.myfontmedia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

/**
 * The type parameter lets this binder serve PersonalFontMediaFragment or any subclass, since it
 * only touches fields and the onItemViewClick method declared on that class.
 */
public class PersonalFontMediaFragment$$ViewBinder <T extends PersonalFontMediaFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each step overwrites it before casting or attaching a listener.
        View view;

        // Optional lookup with no description, so a layout without this id leaves the field null
        // instead of failing; the fragment null-checks tv_empty and iv_empty for this reason.
        view = finder.findOptionalView(source, R.id.tv_empty, null);
        target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");

        view = finder.findOptionalView(source, R.id.iv_empty, null);
        target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");

        // Required lookup: the description string names the field so a missing view can be
        // reported by name.
        view = (View) finder.findRequiredView(source, R.id.img_personal_bg, "field 'img_personal_bg'");
        target.img_personal_bg = finder.castView(view, R.id.img_personal_bg, "field 'img_personal_bg'");

        view = (View) finder.findRequiredView(source, R.id.layout_personal_bg, "field 'layout_personal_bg'");
        // Stored without a cast because the fragment declares layout_personal_bg as a plain View.
        target.layout_personal_bg = view;

        view = (View) finder.findRequiredView(source, R.id.img_personal_header, "field 'img_personal_header'");
        target.img_personal_header = finder.castView(view, R.id.img_personal_header, "field 'img_personal_header'");

        view = (View) finder.findRequiredView(source, R.id.text_personal_nick, "field 'text_personal_nick'");
        target.text_personal_nick = finder.castView(view, R.id.text_personal_nick, "field 'text_personal_nick'");

        // The description names both the field and the method because this one view fills a field
        // and also receives a click listener.
        view = (View) finder.findRequiredView(source, R.id.img_personal_edit, "field 'img_personal_edit' and method 'onItemViewClick'");
        target.img_personal_edit = finder.castView(view, R.id.img_personal_edit, "field 'img_personal_edit'");
        // Clicks are routed through a debouncing listener, so a rapid second tap is dropped
        // instead of running onItemViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the listener can reach the fragment after bind returns; all
                // bound clicks end in this one method, which switches on the view id.
                target.onItemViewClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_attention_count, "field 'tv_attention_count'");
        target.tv_attention_count = finder.castView(view, R.id.tv_attention_count, "field 'tv_attention_count'");

        view = (View) finder.findRequiredView(source, R.id.tv_zan_count, "field 'tv_zan_count'");
        target.tv_zan_count = finder.castView(view, R.id.tv_zan_count, "field 'tv_zan_count'");

        view = (View) finder.findRequiredView(source, R.id.tv_read_count, "field 'tv_read_count'");
        target.tv_read_count = finder.castView(view, R.id.tv_read_count, "field 'tv_read_count'");

        view = (View) finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onItemViewClick'");
        target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemViewClick(v);
            }
        });

        // The bottom bar that the fragment slides in and out when the edit mode changes.
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");

        // The second pull-to-refresh container, which belongs to the empty-state layout and is
        // wired up separately by the fragment.
        view = (View) finder.findRequiredView(source, R.id.swipe_container_empty, "field 'swipe_container_empty'");
        target.swipe_container_empty = finder.castView(view, R.id.swipe_container_empty, "field 'swipe_container_empty'");

        view = (View) finder.findRequiredView(source, R.id.img_personal_bg_empty, "field 'img_personal_bg_empty'");
        target.img_personal_bg_empty = finder.castView(view, R.id.img_personal_bg_empty, "field 'img_personal_bg_empty'");

        view = (View) finder.findRequiredView(source, R.id.layout_personal_bg_empty, "field 'layout_personal_bg_empty'");
        target.layout_personal_bg_empty = view;

        view = (View) finder.findRequiredView(source, R.id.scroll_empty, "field 'scroll_empty'");
        target.scroll_empty = finder.castView(view, R.id.scroll_empty, "field 'scroll_empty'");

        view = (View) finder.findRequiredView(source, R.id.img_personal_header_empty, "field 'img_personal_header_empty'");
        target.img_personal_header_empty = finder.castView(view, R.id.img_personal_header_empty, "field 'img_personal_header_empty'");

        view = (View) finder.findRequiredView(source, R.id.text_personal_nick_empty, "field 'text_personal_nick_empty'");
        target.text_personal_nick_empty = finder.castView(view, R.id.text_personal_nick_empty, "field 'text_personal_nick_empty'");

        view = (View) finder.findRequiredView(source, R.id.tv_attention_empty, "field 'tv_attention_empty' and method 'onItemViewClick'");
        target.tv_attention_empty = finder.castView(view, R.id.tv_attention_empty, "field 'tv_attention_empty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemViewClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_attention_count_empty, "field 'tv_attention_count_empty'");
        target.tv_attention_count_empty = finder.castView(view, R.id.tv_attention_count_empty, "field 'tv_attention_count_empty'");

        view = (View) finder.findRequiredView(source, R.id.tv_zan_count_empty, "field 'tv_zan_count_empty'");
        target.tv_zan_count_empty = finder.castView(view, R.id.tv_zan_count_empty, "field 'tv_zan_count_empty'");

        view = (View) finder.findRequiredView(source, R.id.tv_read_count_empty, "field 'tv_read_count_empty'");
        target.tv_read_count_empty = finder.castView(view, R.id.tv_read_count_empty, "field 'tv_read_count_empty'");

        // Listener only, with no field, so unbind has nothing to clear for this id.
        view = (View) finder.findRequiredView(source, R.id.img_personal_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemViewClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.img_personal_back_empty, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemViewClick(v);
            }
        });

        // The delete button also only gets a listener; the fragment reads the checked items when
        // it is clicked.
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemViewClick(v);
            }
        });

    }

    /**
     * Nulls each of the 22 fields that bind assigned, including the two optional ones; the click
     * listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.tv_empty = null;
        target.iv_empty = null;
        target.img_personal_bg = null;
        target.layout_personal_bg = null;
        target.img_personal_header = null;
        target.text_personal_nick = null;
        target.img_personal_edit = null;
        target.tv_attention_count = null;
        target.tv_zan_count = null;
        target.tv_read_count = null;
        target.tv_attention = null;
        target.ll_bottom = null;
        target.swipe_container_empty = null;
        target.img_personal_bg_empty = null;
        target.layout_personal_bg_empty = null;
        target.scroll_empty = null;
        target.img_personal_header_empty = null;
        target.text_personal_nick_empty = null;
        target.tv_attention_empty = null;
        target.tv_attention_count_empty = null;
        target.tv_zan_count_empty = null;
        target.tv_read_count_empty = null;
    }

}
