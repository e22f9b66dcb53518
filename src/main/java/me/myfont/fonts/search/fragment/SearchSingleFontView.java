package me.myfont.fonts.search.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

/**
 * name：单个字体搜索界面view<br>
 */

public interface SearchSingleFontView extends PullListFragmentView {

}
