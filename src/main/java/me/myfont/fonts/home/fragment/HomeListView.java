/*
 * Pull-list view contract that receives a status string and a list of FontDetail entries to show.
 */
package me.myfont.fonts.home.fragment;

import java.util.List;

import font.data.FontDetailResponse;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface HomeListView extends PullListFragmentView {

    void showStatus(String status);

    void showList(List<FontDetailResponse.FontDetail> list);

}
