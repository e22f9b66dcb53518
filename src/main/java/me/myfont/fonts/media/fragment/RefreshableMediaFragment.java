/*
 * Pull recycler view that adds a single refresh call.
 */
package me.myfont.fonts.media.fragment;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface RefreshableMediaFragment extends PullRecyclerViewFragmentView {
    void refresh();
}
