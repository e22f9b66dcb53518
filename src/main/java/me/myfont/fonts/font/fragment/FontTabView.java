/*
 * View contract that adds only a reload call to PullRecyclerViewFragmentView.
 */
package me.myfont.fonts.font.fragment;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface FontTabView extends PullRecyclerViewFragmentView {

    void reload();
}
