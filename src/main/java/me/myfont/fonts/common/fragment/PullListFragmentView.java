/*
 * View contract for pull list fragments; it adds nothing to its parent.
 */
package me.myfont.fonts.common.fragment;

import j2w.team.mvp.fragment.J2WIViewPullListFragment;

public interface PullListFragmentView extends J2WIViewPullListFragment {
}
