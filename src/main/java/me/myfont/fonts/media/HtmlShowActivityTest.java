/*
 * Shows a web page in a full-screen WebView. onCreate reads the "url" extra, wires the back
 * control, configures the WebView, attaches both clients and loads the page. ContentWebViewClient
 * decides for each navigation whether a link stays in this WebView or goes to another app as an
 * ACTION_VIEW intent. ProgressWebChromeClient drives the progress bar and the title text from the
 * page's load progress and title. The back key first walks the WebView's history, while the back
 * control in the title bar closes the screen at once.
 */
package me.myfont.fonts.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import j2w.team.modules.toast.J2WToast;

import java.util.Timer;
import java.util.TimerTask;

import me.myfont.fonts.R;

/**
 * The lint suppression covers exposing Java objects to page scripts, which is what the
 * JsImageBridge class below is shaped for.
 */
@SuppressLint("JavascriptInterface")
public class HtmlShowActivityTest extends Activity implements
        GestureDetector.OnGestureListener, View.OnClickListener {
    private WebView webView;
    private View backView;
    private TextView titleView;
    private String extraValue;
    private ProgressBar progressBar;
    /**
     * First title the page reported; onReceivedTitle sets it once and never overwrites it, unlike
     * the title view, which follows every title.
     */
    private String pageTitle;
    /**
     * Public extra keys for callers; onCreate itself reads the literal key "url", not
     * HTML_URL_KEY.
     */
    public static final String HTML_URL_KEY = "htmlurl";
    public static final String USER_KEY = "user";
    public static final String IMG_URL_KEY = "imgurl";
    private String url;
    private String imgUrl;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_html_show_test);
        /** 获取url **/
        Bundle bundle = getIntent().getExtras();
        // Both a missing extras bundle and a bundle without "url" lead to the toast and finish().
        if (bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        } else {
            J2WToast.show("没有url地址");
            finish();
        }

        webView = (WebView) findViewById(R.id.webview_microexhibition);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        titleView = (TextView) findViewById(R.id.text_html_title);

        backView = findViewById(R.id.layout_html_back);
        backView.setOnClickListener(this);

        // Settings are applied before the clients are attached and before loadUrl, so the first
        // load already runs with no cache and JavaScript on.
        configureWebView(webView);
        ContentWebViewClient webViewClient = new ContentWebViewClient();
        webView.setWebViewClient(webViewClient);
        ProgressWebChromeClient webChromeClient = new ProgressWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back control closes the activity directly, without the history walk
            // that goBackOrFinish does for the back key.
            case R.id.layout_html_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Navigation policy for the page: certificate errors abort the load, non-web schemes are
     * handed to other apps, and JavaScript is switched on again around each page load.
     */
    private class ContentWebViewClient extends WebViewClient {
        /**
         * Cancelling the handler stops the load on any SSL error, so a page with a bad certificate
         * shows nothing rather than loading anyway.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非http链接交给外部应用打开，http链接在当前webview中加载
            boolean flag = false;
            if (!url.startsWith("http") && !url.startsWith("https")
                    && !url.startsWith("ftp") && !url.startsWith("www")) {
                try {
                    // 新浪微博的intent://链接转换为sinaweibo://链接
                    if (url.contains("scheme=sinaweibo")
                            && url.startsWith("intent://")) {
                        url = url.replace("intent://", "");
                        String target = url.substring(0, url.indexOf('#'));
                        url = "sinaweibo://" + target;
                    }

                    // If no app can handle the URI, startActivity throws
                    // ActivityNotFoundException, which is caught and logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // App links are reported as handled even when starting the activity failed, so the
                // WebView never tries to load them itself.
                flag = true;
            } else {
                // Web links are loaded into this same WebView rather than an outside browser.
                view.loadUrl(url);
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Turns JavaScript on again at the start and at the end of each page, in addition to
            // the setting made in configureWebView.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * 为进步条和title加上进度
     */
    public class ProgressWebChromeClient extends WebChromeClient {
        /**
         * The activity given to the constructor; the callbacks below use the outer activity's
         * views instead of this field.
         */
        private Activity activity;
        Animation animation;

        public ProgressWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebChromeClient reports progress from 0 to 100, so the bar's maximum is fixed to
            // match.
            progressBar.setMax(100);
            // While a page loads, the bar is shown and tracks progress: a progress of 40 fills 40
            // of 100.
            if (newProgress < 100) {
                if (progressBar.getVisibility() != ProgressBar.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            } else {
                // At 100 the bar is filled, and it is hidden 800 ms later only if it still reads
                // 100. A new load that has reset the progress in the meantime keeps the bar
                // visible.
                progressBar.setProgress(100);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int progress = progressBar.getProgress();
                        if (progress == 100) {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                        }
                    }
                }, 800);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            titleView.setText(title + "");
            if (pageTitle == null) {
                pageTitle = title + "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Steps back one entry in the WebView's history while there is one; on the first page it
        // closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public class JsImageBridge {
        @Override
        @JavascriptInterface
        public String toString() {
            return "imagelistner";
        }

        @JavascriptInterface
        public void openImages(String[] imagearray, String clicki) {
        }

        /**
         * html回调
         *
         * @param html
         */
        @JavascriptInterface
        public void checkimg(String html) {
        }
    }

    /**
     * Applies fixed settings before the first load: no cache, JavaScript and automatic image
     * loading on, a narrow-column layout, and a default font size chosen by screen density.
     */
    private void configureWebView(WebView webview) {
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        /*  Configure cache handling. */
        WebSettings webSettings = webview.getSettings();
        // LOAD_NO_CACHE skips the cache, so every load, back navigation included, is fetched from
        // the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        // set user's java script setting
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);// 设置自动加载图片

        /*  Set the WebView's render priority. */
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // support adaptive pages
        webSettings.setBlockNetworkImage(false);
        
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        Log.d("","screenDensity==="+screenDensity);
        // Low, medium and high density get 16; xhigh gets 24. Any other density, such as xxhigh at
        // 480 dpi, matches no case and keeps the WebView's default font size.
        switch (screenDensity) {
                case DisplayMetrics.DENSITY_LOW:
                        webSettings.setDefaultFontSize(16);
                        break;
                case DisplayMetrics.DENSITY_MEDIUM:
                        webSettings.setDefaultFontSize(16);
                        break;
                case DisplayMetrics.DENSITY_HIGH:
                        webSettings.setDefaultFontSize(16);
                        break;
                case DisplayMetrics.DENSITY_XHIGH:
                        webSettings.setDefaultFontSize(24);
                        break;
        }
    }

    /**
     * 隐藏webview，并在缩放控件超时后销毁
     */
    private void scheduleWebViewDestroy() {
        try {
            if (webView != null && webView.getSettings() != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);// 隐藏显示内容
                // The delay is the platform's zoom-controls timeout in milliseconds, so the zoom
                // controls can time out before the view is destroyed.
                long delay = ViewConfiguration.getZoomControlsTimeout();

                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        webView.destroy();
                    }
                };

                // Runs the destroy task once, after the delay, on the Timer's own background
                // thread.
                timer.schedule(task, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手势类重写方法
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Each gesture callback returns false or does nothing, so no gesture is consumed here.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        /*  The differance of Y position */

        float xyDelta = e1.getY() - e2.getY();

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Called to process touch screen events. You can override this method to intercept all touch screen events before they are dispatched to the window.
     * Be sure to call this implementation for touch screen events that should be handled normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch straight to the default dispatch, so the WebView gets scrolls and
        // taps unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
