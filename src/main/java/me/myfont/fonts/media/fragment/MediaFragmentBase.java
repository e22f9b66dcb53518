/*
 * Marker interface extending PullListFragmentView with no methods.
 */
package me.myfont.fonts.media.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface MediaFragmentBase extends PullListFragmentView {
}
