package me.myfont.fonts.font.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

/**
 * 字体系列
 */
public interface SeriesFontView extends PullListFragmentView {

}
