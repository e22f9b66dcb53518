/*
 * View contract for pull recycler view fragments; it adds nothing to its parent.
 */
package me.myfont.fonts.common.fragment;

import j2w.team.mvp.fragment.J2WIViewPullRecyclerViewFragment;

public interface PullRecyclerViewFragmentView extends J2WIViewPullRecyclerViewFragment {
}
