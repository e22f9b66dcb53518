/*
 * Marker view contract for the comments list, adding nothing to the pull-list view.
 */
package me.myfont.fonts.comments.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface CommentsView extends PullListFragmentView {
}
