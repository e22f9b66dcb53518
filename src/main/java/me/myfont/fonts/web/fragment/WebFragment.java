/*
 * Fragment around a WebView. initData reads its arguments (an empty Bundle when there are none),
 * hands them to the presenter, sets the activity title, and stops early when the device is
 * offline. Otherwise it configures the WebView and either renders an HTML string or loads a URL.
 * Every navigation, including the first URL, goes through the presenter's shouldOverrideUrl.
 * Downloads that pages start are passed to ShareManager, and goBack lets the host walk page
 * history before finishing.
 */
package me.myfont.fonts.web.fragment;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.constants.IntentKeys;
import app.download.DownloadBuilder;
import app.download.ShareManager;
import app.web.presenter.WebFragmentPresenter;
import app.web.presenter.WebUrlHandler;

import j2w.team.common.log.L;
import j2w.team.common.utils.AppUtils;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;

/**
 * The page of WebViewActivity: loads bundle_url_key (or the bundle_data_key HTML when bundle_state
 * is 2); links go through WebUrlHandler.
 */
@Presenter(WebFragmentPresenter.class)
public class WebFragment extends J2WFragment<WebUrlHandler> implements WebFragmentView, DownloadListener {

    WebView web_view;

    /**
     * Title taken from the arguments. When set, it overrides the page's own title; when empty, the
     * page title is shown.
     */
    private String pageTitle;

    /**
     * A null bundle leaves the fragment without arguments, and initData then falls back to an
     * empty Bundle.
     */
    public static WebFragment newInstance(Bundle bundle) {
        WebFragment fragment = new WebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        // The presenter receives the arguments before any URL below is passed to its
        // shouldOverrideUrl.
        getPresenter().readData(bundle);
        web_view = (WebView) getView().findViewById(R.id.web_view);
        pageTitle = bundle.getString(IntentKeys.bundleTitleKey);
        // Before the page reports a title, the app name is shown when no title was passed.
        setActivityTitle(TextUtils.isEmpty(pageTitle) ? getString(R.string.app_name) : pageTitle);
        // Offline, the WebView is neither configured nor loaded. It has no history, so goBack then
        // finishes the activity straight away.
        if (!AppUtils.isNetworkConnected()) {
            showError();
            return;
        }
        web_view.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode scales pages laid out for a desktop width down to fit
        // the screen.
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setActivityTitle(TextUtils.isEmpty(pageTitle) ? title : pageTitle);
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i("shouldOverrideUrlLoading url=" + url);
                // Returning true means the presenter handled the URL and the WebView stays put;
                // false lets the WebView load it itself.
                return getPresenter().shouldOverrideUrl(web_view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不加载页面
            }
        });
        web_view.setDownloadListener(this);
        // HTML mode applies only when the state extra equals valueTwo. A missing state key reads
        // as 0 through getInt.
        if (bundle.getInt(IntentKeys.bundleStateKey) == IntentKeys.valueTwo) {
            // With a null base URL the content gets about:blank as its base, so relative links
            // inside it do not resolve against any site.
            web_view.loadDataWithBaseURL(null, bundle.getString(IntentKeys.bundleDataKey), "text/html", "utf-8", null);
        } else {
            // An empty or missing URL leaves the WebView blank.
            String url = bundle.getString(IntentKeys.bundleUrlKey);
            L.i("loadUrl url=" + url);
            // A custom-scheme address is handed to the handler instead of the WebView.
            if (!TextUtils.isEmpty(url) && !getPresenter().shouldOverrideUrl(web_view, url)) {
                web_view.loadUrl(url);
            }
        }
    }

    @Override
    public void setShareInfo(String title, String subTitle, int imageResId) {
        // The share button and its data belong to WebViewActivity (its extras); nothing calls this.
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download becomes a ShareManager job that shows a notification and opens the file
        // when done; the current page stays where it is.
        L.i("WebView 请求下载 url:" + url);
        DownloadBuilder builder = new DownloadBuilder().setOpenWhenDone(true).setMimeType(mimetype).setUrl(url)
                .setShowNotification(true).prepare();
        ShareManager.getInstance().start(builder);
    }

    /**
     * Walks back through the page history first and finishes the activity at its start.
     */
    public void goBack() {
        // web_view is null until initData has found it; in that case, or with no page history, the
        // activity finishes.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            activityFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web_view != null) {
            // Released after super.onDestroy; the WebView must not be used after this call.
            web_view.destroy();
        }
    }
}
