/*
 * View contract for a pull-to-refresh font detail list. The presenter pushes the response, the
 * refresh state, the empty state, scoring success, favorite animation and fragments to commit
 * through it.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.support.v4.app.Fragment;

import font.data.FontDetailResponse;
import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

public interface FontDetailListView extends PullRecyclerViewFragmentView {

    void showFontList(FontDetailResponse response);

    void setRefreshing(boolean isRefresh);

    void showEmpty();

    void onScoreSuccess();

    void displayFavoriteAnimation(boolean show);

    void commitFragment(Fragment fragment);

}
