/*
 * Pull-list view contract that receives a BannerListResponse to show as its header.
 */
package me.myfont.fonts.home.fragment;

import fonts.model.BannerListResponse;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface HomeHeaderView extends PullListFragmentView {

    void showHeader(BannerListResponse header);

}
