/*
 * View contract the presenter calls with an author's font page, flagged when it is a refresh.
 */
package me.myfont.fonts.fontdetail.fragment;

import font.data.AuthorFontListResponse;
import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface PersonalFontListView extends PullListFragmentView {

    void showUserFonts(AuthorFontListResponse response, boolean isRefresh);
}
