/*
 * View calls for a paged media list: one FontInfo or a raw list.
 */
package me.myfont.fonts.media.fragment;

import font.model2.FontInfo;

import j2w.team.mvp.fragment.J2WIViewListFragment;

import java.util.List;

public interface MediaListPagerView extends J2WIViewListFragment {

    void showMediaList(FontInfo fontInfo);

    void showList(List fontInfo);

}
