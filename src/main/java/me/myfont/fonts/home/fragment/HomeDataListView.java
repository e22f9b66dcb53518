/*
 * Pull-list view contract that receives a status string and an ArrayList of FontPairItem entries
 * to show.
 */
package me.myfont.fonts.home.fragment;

import java.util.ArrayList;

import fonts.model.FontPairItem;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface HomeDataListView extends PullListFragmentView {

    void showStatus(String status);

    void showList(ArrayList<FontPairItem> list);

}
