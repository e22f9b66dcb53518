/*
 * View contract through which the presenter delivers a theme's info, on top of the pull-list view
 * methods.
 */
package me.myfont.fonts.themedetail.fragment;

import app.theme.model.ThemeInfoResponse;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface ThemeDetailView extends PullListFragmentView {
    void showThemeInfo(ThemeInfoResponse data);
}
