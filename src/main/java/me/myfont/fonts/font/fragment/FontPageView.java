/*
 * View contract for a list fragment that receives one page of FontInfo items together with that
 * page's number.
 */
package me.myfont.fonts.font.fragment;

import java.util.List;

import font.model2.FontInfo;
import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface FontPageView extends PullListFragmentView {

    void showFontPage(List<FontInfo> datas, long pageNum);
}
