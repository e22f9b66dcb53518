/*
 * Declares a hook that receives a WebView and a URL and returns a boolean decision about that URL.
 */
package app.web.presenter;

import android.webkit.WebView;

import share.presenter.ShareView;

public interface WebUrlHandler extends ShareView {

    boolean shouldOverrideUrl(WebView view, String url);
}
