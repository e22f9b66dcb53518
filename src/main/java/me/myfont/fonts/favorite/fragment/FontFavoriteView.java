/*
 * Methods the favourites presenter and list rows call on this screen: confirming downloads,
 * registering download observers, confirming single removals and tracking swiped rows.
 */
package me.myfont.fonts.favorite.fragment;

import java.util.List;

import font.callback.FontStatusCallback;
import font.model2.FontInfo;
import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface FontFavoriteView extends PullListFragmentView {

    void showDownloadDialog(List<FontInfo> fonts);

    void addAdapterObserver(FontStatusCallback observer);

    void cancelCollection(FontInfo fontInfo);

    void onListItemDragChanged(int id, boolean mResultOpen);
}
