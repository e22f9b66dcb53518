/*
 * Marker view contract that adds nothing to the methods of PullListFragmentView.
 */
package me.myfont.fonts.home.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface HomeBaseView extends PullListFragmentView {
}
