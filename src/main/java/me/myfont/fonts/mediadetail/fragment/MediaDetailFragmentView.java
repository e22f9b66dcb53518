/*
 * Lists what the presenter calls back on the media detail fragment.
 */
package me.myfont.fonts.mediadetail.fragment;

import app.mediadetail.model.MediaDetailResponse;

import j2w.team.mvp.fragment.J2WIViewFragment;

public interface MediaDetailFragmentView extends J2WIViewFragment {

    void showMediaDetail(MediaDetailResponse mediaDetail);
    void onFavourSuccess();
    /**
     * Type 2 passes data as HTML; any other type passes a URL.
     */
    void loadContent(String title, String data, int type);
}
