/*
 * Routes deep-link paths to in-app actions. handleUri takes the path and the id query parameter
 * from a Uri, navigate takes a path and parameters directly, and both go through routePath. Known
 * list paths post an IntHolder event with a fixed number through J2WHelper. The other known paths
 * start an activity with J2WHelper.intentTo, putting the first parameter in a Bundle where one is
 * needed. The returned boolean only says whether the path matched a known constant, so a detail
 * route missing its parameter shows a toast and still counts as handled.
 */
package app.common;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import app.datamodel.DataHolders;
import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.settings.SettingAboutUsActivity;
import me.myfont.fonts.settings.SettingFeedbackActivity;
import me.myfont.fonts.settings.SettingMainActivity;
import me.myfont.fonts.themedetail.ThemeDetailActivity;
import me.myfont.fonts.web.WebViewActivity;

/**
 * 处理跳转
 */

public class DeepLinkUtils {

    /** 静态网页，不做跳转 */
    private static final String PATH_STATIC = "/static";
    /** 跳转Home首页的列表界面 */
    private static final String PATH_HOME_LIST = "/homelist";
    /** 跳转字库的列表界面*/
    private static final String PATH_TOTAL_FONT_LIST = "/totalfontlist";
    /** 跳转用户中心*/
    private static final String PATH_MINE_LIST = "/minelist";


    /** 打开指定id字体*/
    private static final String PATH_FONT_DETAIL = "/fontdetail";
    /** 打开指定id专题*/
    private static final String PATH_SUBJECT_DETAIL = "/subjectdetail";
    /** 打开设置界面*/
    private static final String PATH_SETTING = "/setting";
    /** 打开反馈界面*/
    private static final String PATH_FEEDBACK = "/feedback";
    /** 打开关于我们*/
    private static final String PATH_ABOUT_US = "/aboutus";
    /** 跳转登录界面*/
    private static final String PATH_LOGIN = "/login";
    /** 打开WebView*/
    private static final String PATH_WEBVIEW = "/webview";


    /**
     * params are passed on in order, and only the first one is read, by the detail and web view
     * routes.
     */
    public static boolean navigate(String path, String... params) {
        return routePath(path, params);
    }

    public static boolean handleUri(Uri uri) {
        boolean handlePath = false;
        if (uri != null) {
            L.i("***********DeepLinkUtils url:" + uri.toString());
            // 对传递过来的URL做处理。
            String path = uri.getPath();
            // Only the id parameter is forwarded, and a missing one becomes an empty string, so
            // the target route shows the missing-parameter toast instead of receiving null. For
            // /webview, this id value is what gets used as the URL.
            String fontId = getQueryParam(uri, "id");
            handlePath = routePath(path,fontId);
        }
        return handlePath;
    }

    /**
     * Description:前往对应界面
     */
    private static boolean routePath(String path, String... params) {
        boolean handlePath = false;
        L.i("***********DeepLinkUtils path:" + path);
        // The empty check also keeps a null path out of the string switch, which would throw on
        // null.
        if (TextUtils.isEmpty(path)) {
            L.e("**************  跳转类型和url不可为空");
        } else {
            // Matching is exact and case-sensitive on the whole path. Any other path, including
            // one with a trailing slash, leaves handlePath false.
            switch (path) {
                case PATH_STATIC:
                    // A static page is reported as handled without any action.
                    handlePath = true;
                    break;
                case PATH_HOME_LIST:
                {
                    postHomeListEvent();
                    handlePath = true;
                }
                break;
                case PATH_TOTAL_FONT_LIST:
                {
                    postTotalFontListEvent();
                    handlePath = true;
                }
                    break;
                case PATH_MINE_LIST:
                {
                    postMineListEvent();
                    handlePath = true;
                }
                    break;

                case PATH_FONT_DETAIL:{
                    openFontDetail(params);
                    handlePath = true;
                }
                    break;
                case PATH_SUBJECT_DETAIL: {
                    openThemeDetail(params);
                    handlePath = true;
                }
                    break;
                case PATH_SETTING: {
                    openSettings();
                    handlePath = true;
                }
                break;
                case PATH_FEEDBACK: {
                    openFeedback();
                    handlePath = true;
                }
                break;
                case PATH_ABOUT_US: {
                    openAboutUs();
                    handlePath = true;
                }
                break;
                case PATH_LOGIN: {
                    // The matched path itself is passed on as the deeplink_type extra.
                    openLogin(path);
                    handlePath = true;
                }
                    break;
                case PATH_WEBVIEW:
                {
                    openWebView(params);
                    handlePath = true;
                }
                    break;
            }
        }

        return handlePath;
    }

    private static void openWebView(String[] url) {
        // When navigate is called with no params, the array is empty, so the length check leads to
        // the toast instead of an index error.
        if(url.length > 0 && !TextUtils.isEmpty(url[0])){
            String curUrl = url[0];
            L.i("intent2WebView  url:" + curUrl);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url_key", curUrl);
            J2WHelper.intentTo(WebViewActivity.class, bundle);
        }else {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.parameter_lose));
        }
    }

    private static void openLogin(String path) {
        Bundle extras = new Bundle();
        extras.putString("deeplink_type", path);
        J2WHelper.intentTo(UserAccountActivity.class, extras);
    }

    private static void openAboutUs() {
        J2WHelper.intentTo(SettingAboutUsActivity.class);
    }

    private static void openFeedback() {
        J2WHelper.intentTo(SettingFeedbackActivity.class);
    }

    private static void openSettings() {
        J2WHelper.intentTo(SettingMainActivity.class);
    }

    private static void openThemeDetail(String... themeId) {
        if(themeId.length > 0 && !TextUtils.isEmpty(themeId[0])){
            Bundle bundle = new Bundle();
            bundle.putString("id", themeId[0]);
            J2WHelper.intentTo(ThemeDetailActivity.class,bundle);
        }else {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.parameter_lose));
        }
    }

    private static void openFontDetail(String... fontId) {
        if(fontId.length > 0 && !TextUtils.isEmpty(fontId[0])){
            Bundle bundle = new Bundle();
            bundle.putString("fontid", fontId[0]);
            J2WHelper.intentTo(FontDetailActivity.class,bundle);
        }else {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.parameter_lose));
        }
    }


    private static void postHomeListEvent() {
        // Only a bare IntHolder(0) is posted here, and any reaction happens in subscribers to that
        // event.
        J2WHelper.eventPost(new DataHolders.IntHolder(0));
    }

    private static void postTotalFontListEvent() {
        J2WHelper.eventPost(new DataHolders.IntHolder(3));
    }

    private static void postMineListEvent() {
        J2WHelper.eventPost(new DataHolders.IntHolder(4));
    }


    private static String getQueryParam(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        // Both a missing and an empty parameter map to "", so callers never get null.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }
}
