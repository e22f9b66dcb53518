package me.myfont.fonts.search.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

/**
 * name：series搜索界面view<br>
 */

public interface SearchSeriesFontView extends PullListFragmentView {

}
