/*
 * View contract for a header view-pager fragment that is handed a BannerListResponse to display.
 */
package me.myfont.fonts.home.fragment;

import fonts.model.BannerListResponse;

import j2w.team.mvp.fragment.J2WIHeaderViewpagerFragment;

public interface HeaderViewpagerView extends J2WIHeaderViewpagerFragment {


    void showHeader(BannerListResponse header);

}
