/*
 * Starts opening a font for purchase. openFont first requires a logged-in user, then
 * requestFontUrl fetches a trade order URL from OrderApi away from the main thread, and
 * openWebView hands that URL and the font id in a Bundle to J2WHelper.intentTo with
 * WebViewActivity. The flow is openFont, then checkLogin, then requestFontUrl on the calling
 * thread or an executor thread, then openWebView. Callers share a single instance obtained through
 * getInstance.
 */
package font.launcher;

import android.os.Bundle;
import android.os.Looper;

import app.data.UserConfig;
import app.httpapi.OrderApi;

import font.model.FontUrlRequest;
import font.model.FontUrlResponse;
import font.model.PayChannel;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.web.WebViewActivity;

/**
 * 字体启动器
 */
public class FontLauncher {

    private static FontLauncher instance;
    /**
     * Lazily creates the one shared launcher; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static FontLauncher getInstance() {
        if (instance == null) {
            synchronized (FontLauncher.class) {
                if (instance == null) {
                    instance = new FontLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 打开字体
     * @param fontId
     * @param payChannel
     */
    public void openFont(final String fontId, final PayChannel payChannel) {
        // When not logged in, checkLogin has already called intentTo with UserAccountActivity, so
        // the font request is dropped rather than kept for after login.
        if (!checkLogin()) {
            return;
        }

        // addTradeOrder is called synchronously. It runs directly when the caller is already off
        // the main thread, and is otherwise handed to the HTTP executor so the blocking request
        // stays off the main looper.
        if (!isMainThread()) {
                requestFontUrl(fontId,payChannel);
            return;
        }

        J2WHelper.getThreadPoolHelper().getHttpExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                requestFontUrl(fontId,payChannel);
            }
        });
    }

    /**
     * Fills the search map from the font id, the channel's integer index and the logged-in user
     * id; payChannel must not be null because its index is read. A null response opens nothing and
     * shows no message.
     */
    private void requestFontUrl( String fontId, PayChannel payChannel) {
        OrderApi orderApi = J2WHelper.getInstance().getRestAdapter().create(OrderApi.class);
        FontUrlRequest request = new FontUrlRequest();
        request.searchMap.fontId = fontId;
        request.searchMap.channel = payChannel.index;
        request.searchMap.consumerId = UserConfig.getInstance().getUserId();
        FontUrlResponse response = orderApi.addTradeOrder(request);

        if ( response != null ) {
            openWebView(fontId,response.url);
        }
    }


    /**
     * requestCode is the font id passed from requestFontUrl, not a numeric activity request code.
     */
    private void openWebView(String requestCode ,String url) {
        L.i("openWebView  data="+url);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url_key", url);
        bundle.putString("request_code",requestCode);
        J2WHelper.intentTo(WebViewActivity.class,bundle);
    }




    //检测登录
    private boolean checkLogin() {
        if (UserConfig.getInstance().isLoggedIn()) {
            return true;
        }
        J2WHelper.intentTo(UserAccountActivity.class);
        return false;
    }

    /**
     * Compares the current thread with the main looper's thread; openFont uses the result to
     * decide whether it may block in requestFontUrl directly.
     */
    private boolean isMainThread() {
        Thread thread = Thread.currentThread();
        return thread == Looper.getMainLooper().getThread();
    }
}
