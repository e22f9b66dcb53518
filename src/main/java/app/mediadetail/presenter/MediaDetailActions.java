/*
 * Operations the media detail screen calls on its presenter, on top of the sharing contract from
 * ShareView.
 */
package app.mediadetail.presenter;

import android.webkit.WebView;

import share.presenter.ShareView;

public interface MediaDetailActions extends ShareView {
    boolean shouldOverrideUrl(WebView view,String url);
    void getMediaDetail(String mediaId);
    void favourMedia(String mediaId);
    void onShare(String mediaId);
}
