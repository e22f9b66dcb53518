/*
 * Connects a ThemeDetailFragment to its header layout: bind looks up the auto-scrolling banner
 * pager, its page indicator and the web view by id and stores them in the fragment's fields, and
 * unbind sets those three fields back to null. An id missing from the source makes
 * findRequiredView throw.
 */
package me.myfont.fonts.themedetail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class ThemeDetailFragment$$ViewBinder<T extends ThemeDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.asvp_themedetailheader, "field 'asvp_head_banner'");
        target.asvp_head_banner = finder.castView(view, R.id.asvp_themedetailheader, "field 'asvp_head_banner'");
        view = finder.findRequiredView(source, R.id.icpi_themedetailheader_indicator, "field 'icpi_head_indicator'");
        target.icpi_head_indicator = finder.castView(view, R.id.icpi_themedetailheader_indicator, "field 'icpi_head_indicator'");
        view = finder.findRequiredView(source, R.id.webview_themedetailheader_info, "field 'web_head_info'");
        target.web_head_info = finder.castView(view, R.id.webview_themedetailheader_info, "field 'web_head_info'");
    }

    @Override
    public void unbind(T target) {
        target.asvp_head_banner = null;
        target.icpi_head_indicator = null;
        target.web_head_info = null;
    }
}
