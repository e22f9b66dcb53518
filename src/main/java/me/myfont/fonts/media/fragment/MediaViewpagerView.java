/*
 * Media pager view: it takes pages, sets tab visibility, enabled state and share data, and reports
 * whether a named tab is selected.
 */
package me.myfont.fonts.media.fragment;

import app.media.model.ShareInfoResponse;

import font.model2.FontInfo;

import j2w.team.mvp.fragment.J2WIViewViewpagerFragment;

import java.util.List;

public interface MediaViewpagerView extends J2WIViewViewpagerFragment {

    void showPageList(List medias);

    void showMediaPage(FontInfo fontInfo);

    void showTabState(boolean visible, boolean enabled, ShareInfoResponse shareInfo, String slogan);

    boolean isTabSelected(String tab);
}
