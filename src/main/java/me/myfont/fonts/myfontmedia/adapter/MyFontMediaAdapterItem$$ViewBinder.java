/*
 * Binds the views of a media row to MyFontMediaAdapterItem. It fills ten fields: the picture,
 * title, author, time, divider, check box, row container, info block, and the top and bottom
 * spacer views. Each lookup is required, and each typed view is cast to its field's type. No click
 * listeners are attached here; the item sets its own in init. unbind nulls all ten fields.
 */
package me.myfont.fonts.myfontmedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class MyFontMediaAdapterItem$$ViewBinder<T extends MyFontMediaAdapterItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
        target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // The divider and spacers are stored as plain Views, so these three assignments skip the
        // cast.
        view = finder.findRequiredView(source, R.id.include_line, "field 'include_line'");
        target.include_line = view;
        view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
        target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
        // ll_item is the row whose click listener the item attaches itself after binding.
        target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
        view = finder.findRequiredView(source, R.id.tv_media_info, "field 'tv_media_info'");
        // Despite its prefix, tv_media_info is cast to a RelativeLayout, matching the field's
        // type.
        target.tv_media_info = finder.castView(view, R.id.tv_media_info, "field 'tv_media_info'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
        target.view_top = view;
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.view_bottom = view;
    }

    /**
     * This releases every bound view so the item holds no references after unbinding.
     */
    @Override public void unbind(T target) {
        target.iv_pic = null;
        target.tv_title = null;
        target.tv_name = null;
        target.tv_time = null;
        target.include_line = null;
        target.cb_check = null;
        target.ll_item = null;
        target.tv_media_info = null;
        target.view_top = null;
        target.view_bottom = null;
    }
}
