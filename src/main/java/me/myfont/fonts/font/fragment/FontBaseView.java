/*
 * Marker interface that declares nothing beyond the PullRecyclerViewFragmentView it extends.
 */
package me.myfont.fonts.font.fragment;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface FontBaseView extends PullRecyclerViewFragmentView {

}
