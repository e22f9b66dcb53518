/*
 * View contract for pull-to-refresh media lists, adding nothing to PullListFragmentView.
 */
package me.myfont.fonts.myfontmedia.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface MediaListView extends PullListFragmentView {

}
