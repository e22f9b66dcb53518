package me.myfont.fonts.home.fragment;

import java.util.ArrayList;

import me.myfont.fonts.common.fragment.PullListFragmentView;

/**
 * Pull list view whose items are untyped Objects, so any row type fits.
 */
public interface HomeStatusAndItemsView extends PullListFragmentView {
    /**
     * 状态信息
     * @param status
     */
    void showStatus(String status);

    /**
     * 数据 list
     * @param items
     */
    void showItems(ArrayList<Object> items);
}
