/*
 * Application subclass that supplies settings to the J2W framework. It starts the Mob and XG push
 * SDKs and installs MultiDex. It builds the REST adapter on ApiHost's base URL with fixed request
 * headers and reports page resume and pause to PageTracker. It also gives the framework its
 * layouts, typeface and image cache size.
 */
package me.myfont.fonts;

import android.content.Context;
import android.graphics.Typeface;

import tracking.PageTracker;

import app.data.AppConstants;

import app.common.AppTypefaceManager;
import app.common.ApiHost;

import com.mob.MobSDK;
import com.tencent.android.tpush.XGPushConfig;

import j2w.team.J2WApplication;
import j2w.team.common.log.L;
import j2w.team.modules.http.J2WRequestInterceptor;
import j2w.team.modules.http.J2WRestAdapter;
import j2w.team.mvp.J2WIView;
import j2w.team.mvp.model.J2WBaseModel;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.InputStream;

public class TypefaceApplication extends J2WApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
        XGPushConfig.enableDebug(this, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded by anything onCreate touches.
        super.attachBaseContext(base);
        // MultiDex支持
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public boolean isLogOpen() {
        // Follows the generated debug flag, which is false in this release build, so framework
        // logging stays off.
        return BuildConfig.debug;
    }

    @Override
    public InputStream[] getCertificatesInputStream() {
        return null;
    }

    @Override
    public J2WRestAdapter getRestAdapter() {
        return J2WHelper.getJ2WRestBuilder().setEndpoint(ApiHost.getBaseUrl()).build();
    }

    @Override
    public void setRequestFacade(J2WRequestInterceptor.RequestFacade request) {
        // Headers set on each request facade the framework passes in: a JSON content type, the
        // app's sha, key and bundle id, and the OS name.
        request.addHeader("Content-Type", "application/json");
        request.addHeader("sha", AppConstants.sha);
        request.addHeader("appKey", AppConstants.getAppKey());
        request.addHeader("os", "android");
        request.addHeader("bundleId", AppConstants.bundleId);
    }

    @Override
    public void onResume(J2WIView iView) {
        super.onResume(iView);
        // Runs after the framework's own handling, so PageTracker receives each view's Context on
        // resume; onPause mirrors this.
        PageTracker.onResume(iView.getContext());
    }

    @Override
    public void onPause(J2WIView iView) {
        super.onPause(iView);
        PageTracker.onPause(iView.getContext());
    }

    @Override
    public int fragmentEmptyLayout() {
        return R.layout.fragment_empty_default;
    }

    @Override
    public int fragmentErrorLayout() {
        return R.layout.fragment_httperror_default;
    }

    @Override
    public int fragmentLoadingLayout() {
        return R.layout.fragment_loading_default;
    }

    @Override
    public Typeface getTypeface() {
        return AppTypefaceManager.getInstance().getAppTypeface();
    }

    @Override
    public int getImgCacheSize() {
        // 300 * 1024 * 1024 = 314,572,800, well inside int range.
        return 300 * 1024 * 1024;
    }


    @Override
    public void onHttpCallback(J2WBaseModel j2WBaseModel) {
        L.i("**********请求网络回来啦 code:" + j2WBaseModel);
    }
}
