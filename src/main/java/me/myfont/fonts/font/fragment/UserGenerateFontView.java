/*
 * View contract through which the presenter registers download status callbacks and hands over the
 * user's font list for display.
 */
package me.myfont.fonts.font.fragment;

import java.util.List;

import font.callback.FontStatusCallback;
import font.model2.FontInfo;
import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface UserGenerateFontView extends PullListFragmentView {

    void addDownloadObserver(FontStatusCallback FontStatusCallback);

    void showFontList(List<FontInfo> fontLists);
}
