/*
 * View contract that adds a refresh call and an error-message display to
 * PullRecyclerViewFragmentView.
 */
package me.myfont.fonts.font.fragment;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface FontListView extends PullRecyclerViewFragmentView{

    void refresh();

    void showMessage(String errorMessage);
}
