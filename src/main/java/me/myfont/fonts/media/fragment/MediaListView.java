/*
 * View contract that receives media data through a FontStatusCallback.
 */
package me.myfont.fonts.media.fragment;

import font.callback.FontStatusCallback;

import j2w.team.mvp.fragment.J2WIViewListFragment;

public interface MediaListView extends J2WIViewListFragment {
    void showMediaData(FontStatusCallback callback);
}
