/*
 * Pull-to-refresh recycler view contract that receives one FindListData detail object to display.
 */
package me.myfont.fonts.home.fragment;

import fonts.model.FindListResponse;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface HomeDetailView extends PullRecyclerViewFragmentView {

    void showDetail(FindListResponse.FindListData detail);

}
