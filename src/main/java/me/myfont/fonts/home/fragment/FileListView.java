/*
 * Declares what a file-list fragment view must accept: a list of File objects to show, and a
 * FontInfo for its category.
 */
package me.myfont.fonts.home.fragment;

import j2w.team.mvp.fragment.J2WIViewListFragment;

import java.io.File;
import java.util.List;

import font.model2.FontInfo;

public interface FileListView extends J2WIViewListFragment {


    /**
     * 展示文件列表
     *
     * @param list
     */
    void showFiles(List<File> list);


    void showCategory(FontInfo fontInfo);
}
