/*
 * Connects a FindRecyclerAdapterItem to its row view. bind resolves the row containers, the two
 * image and text label slots, their item wrappers and the divider, and stores each on the target.
 * It then attaches debounced listeners that call onItemViewClick to the left and right tap areas.
 * unbind clears every stored reference.
 */
package me.myfont.fonts.home.adapter;

import android.view.View;

/**
 * 分类列表item
 *
 * @param <T> 泛型参数
 */
public class FindRecyclerAdapterItem$$ViewBinder<T extends me.myfont.fonts.home.adapter.FindRecyclerAdapterItem> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its quoted description when the id is missing, so the inflated
        // row must contain all these ids. castView converts each view to its field's declared
        // type, such as LinearLayout for layout_label_main.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.layout_label_main, "field 'layout_label_main'");
        target.layout_label_main = finder.castView(view, me.myfont.fonts.R.id.layout_label_main, "field 'layout_label_main'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.layout_label_main_btn, "field 'layout_label_main_btn'");
        target.layout_label_main_btn = finder.castView(view, me.myfont.fonts.R.id.layout_label_main_btn, "field 'layout_label_main_btn'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_findone, "field 'iv_findone'");
        target.iv_findone = finder.castView(view, me.myfont.fonts.R.id.iv_findone, "field 'iv_findone'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_findtwo, "field 'iv_findtwo'");
        target.iv_findtwo = finder.castView(view, me.myfont.fonts.R.id.iv_findtwo, "field 'iv_findtwo'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.tv_findone, "field 'tv_findone'");
        target.tv_findone = finder.castView(view, me.myfont.fonts.R.id.tv_findone, "field 'tv_findone'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.tv_findtwo, "field 'tv_findtwo'");
        target.tv_findtwo = finder.castView(view, me.myfont.fonts.R.id.tv_findtwo, "field 'tv_findtwo'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.item_findtwo, "field 'item_findtwo'");
        target.item_findtwo = finder.castView(view, me.myfont.fonts.R.id.item_findtwo, "field 'item_findtwo'");
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.item_findone, "field 'item_findone'");
        target.item_findone = finder.castView(view, me.myfont.fonts.R.id.item_findone, "field 'item_findone'");
        // diver is held as a plain View, so it is assigned without a castView step.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.diver, "field 'diver'");
        target.diver = view;
        // iv_find_right and iv_find_left are not stored in fields. They serve only as tap targets,
        // and the handler tells them apart by id.
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_find_right, "method 'onItemViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, me.myfont.fonts.R.id.iv_find_left, "method 'onItemViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    /**
     * Nulls the stored view references. The click listeners remain attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.layout_label_main = null;
        target.layout_label_main_btn = null;
        target.iv_findone = null;
        target.iv_findtwo = null;
        target.tv_findone = null;
        target.tv_findtwo = null;
        target.item_findtwo = null;
        target.item_findone = null;
        target.diver = null;
    }
}
