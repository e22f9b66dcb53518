/*
 * Recycler fragment view contract that lets a caller update the download state at an index and add
 * or remove FontInfo entries.
 */
package me.myfont.fonts.font.fragment;

import j2w.team.mvp.fragment.J2WIViewRecyclerViewFragment;
import font.model2.FontInfo;

public interface FontDownloadView extends J2WIViewRecyclerViewFragment {

    /**
     * 更新指定位置下载状态
     */
    void updateDownloadState(int index,boolean isSync);

    void addFont(FontInfo fontInfo);

    void removeFont(FontInfo fontInfo);
}
