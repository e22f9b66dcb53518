package me.myfont.fonts.font.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

/**
 * Databinding for {@link LabelFontRecyclerAdapterItem}.
 */
public class LabelFontRecyclerAdapterItem$$ViewBinder<T extends LabelFontRecyclerAdapterItem> implements ButterKnife.ViewBinder<T> {

    /**
     * Every id here must exist in item_labelfont, since findRequiredView fails on a missing one.
     * castView also fails when a view's type does not match its field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.fontitem_top = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_top, "field 'fontitem_top'"), R.id.fontitem_top, "field 'fontitem_top'");
        target.fontitem_bottom = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_bottom, "field 'fontitem_bottom'"), R.id.fontitem_bottom, "field 'fontitem_bottom'");
        target.fontitem_imglogo = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_imglogo, "field 'fontitem_imglogo'"), R.id.fontitem_imglogo, "field 'fontitem_imglogo'");
        target.fontitem_imgname = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_imgname, "field 'fontitem_imgname'"), R.id.fontitem_imgname, "field 'fontitem_imgname'");
        target.fontitem_argicons = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_argicons, "field 'fontitem_argicons'"), R.id.fontitem_argicons, "field 'fontitem_argicons'");
        // Views that are both a field and a click target are looked up once. That one view gets
        // the cast and the listener, and the message names both uses.
        View view = (View) finder.findRequiredView(source, R.id.fontitem_favour, "field 'fontitem_favour' and method 'onItemViewClick'");
        target.fontitem_favour = finder.castView(view, R.id.fontitem_favour, "field 'fontitem_favour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.fontitem_share, "field 'fontitem_share' and method 'onItemViewClick'");
        target.fontitem_share = finder.castView(view2, R.id.fontitem_share, "field 'fontitem_share'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        target.fontitem_img_favour = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_img_favour, "field 'fontitem_img_favour'"), R.id.fontitem_img_favour, "field 'fontitem_img_favour'");
        target.fontitem_top_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_top_two, "field 'fontitem_top_two'"), R.id.fontitem_top_two, "field 'fontitem_top_two'");
        target.fontitem_bottom_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_bottom_two, "field 'fontitem_bottom_two'"), R.id.fontitem_bottom_two, "field 'fontitem_bottom_two'");
        target.fontitem_imglogo_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_imglogo_two, "field 'fontitem_imglogo_two'"), R.id.fontitem_imglogo_two, "field 'fontitem_imglogo_two'");
        target.fontitem_imgname_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_imgname_two, "field 'fontitem_imgname_two'"), R.id.fontitem_imgname_two, "field 'fontitem_imgname_two'");
        target.fontitem_argicons_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_argicons_two, "field 'fontitem_argicons_two'"), R.id.fontitem_argicons_two, "field 'fontitem_argicons_two'");
        // The second-slot favour and share get their own listener objects, separate from the first
        // slot's.
        View view3 = (View) finder.findRequiredView(source, R.id.fontitem_favour_two, "field 'fontitem_favour_two' and method 'onItemViewClick'");
        target.fontitem_favour_two = finder.castView(view3, R.id.fontitem_favour_two, "field 'fontitem_favour_two'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.fontitem_share_two, "field 'fontitem_share_two' and method 'onItemViewClick'");
        target.fontitem_share_two = finder.castView(view4, R.id.fontitem_share_two, "field 'fontitem_share_two'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        target.fontitem_img_favour_two = finder.castView((View) finder.findRequiredView(source, R.id.fontitem_img_favour_two, "field 'fontitem_img_favour_two'"), R.id.fontitem_img_favour_two, "field 'fontitem_img_favour_two'");
        // The two top click areas are bound only as click targets, with no field. This is why
        // unbind never touches them.
        View view5 = (View) finder.findRequiredView(source, R.id.fontitem_top_click, "method 'onItemViewClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        View view6 = (View) finder.findRequiredView(source, R.id.fontitem_top_two_click, "method 'onItemViewClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    /**
     * Clears only the sixteen fields. The listeners attached in bind remain on their views, and
     * the click handler's own itemData and listener are not reset.
     */
    @Override
    public void unbind(T target) {
        target.fontitem_top = null;
        target.fontitem_bottom = null;
        target.fontitem_imglogo = null;
        target.fontitem_imgname = null;
        target.fontitem_argicons = null;
        target.fontitem_favour = null;
        target.fontitem_share = null;
        target.fontitem_img_favour = null;
        target.fontitem_top_two = null;
        target.fontitem_bottom_two = null;
        target.fontitem_imglogo_two = null;
        target.fontitem_imgname_two = null;
        target.fontitem_argicons_two = null;
        target.fontitem_favour_two = null;
        target.fontitem_share_two = null;
        target.fontitem_img_favour_two = null;
    }

}
