/*
 * Wraps ShareSDK to authorize, deauthorize and share to Sina Weibo, WeChat, QQ and QZone through
 * one lazily created instance. Each share or authorize call first fetches the Platform object and
 * installs a PlatformActionListener that forwards results to the caller's ShareListener by
 * platform name. It then fills Platform.ShareParams, sets the SSO option and finally calls share
 * or authorize. The listener must be installed before that final call, since results only arrive
 * through it. WeChat and QQ shares first check that the app is installed, and show a dialog
 * instead when it is not.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import app.common.AppInfoUtils;
import app.common.AppPackageUtil;

import j2w.team.common.log.L;

import java.util.HashMap;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

/**
 * shareLogic
 **/
public class ShareLogic {

    private static final String LOG_TAG = "PlatformLogic";

    private static ShareLogic instance;

    /**
     * Platform names that callers can pass as platformName to shareToWechat.
     */
    public static final String WECHAT = "Wechat";
    public static final String WECHAT_MOMENTS = "WechatMoments";

    private ShareLogic() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ShareLogic getInstance() {
        if (instance == null) {
            instance = new ShareLogic();
        }
        return instance;
    }

    /**
     * 是否授权
     */
    public boolean isAuthorized(String platform) {
        // Authorized means the stored token for that platform is non-null and not empty; nothing
        // here looks at expiry.
        Platform sdkPlatform = ShareSDK.getPlatform(platform);
        return sdkPlatform.getDb().getToken() != null && !sdkPlatform.getDb().getToken().equals("");
    }

    /**
     * 授权
     */
    public void authorize(final String platform, final ShareListener listener) {
        Platform sdkPlatform = ShareSDK.getPlatform(platform);
        // Setting the listener replaces any earlier one on this Platform. Each callback reports
        // the requested platform string rather than the Platform object it receives.
        sdkPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform actionPlatform, int i, Throwable throwable) {
                listener.onAuthorizeError(platform);
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform actionPlatform, int i,
                                   HashMap<String, Object> hashMap) {
                listener.onAuthorizeComplete(platform);
            }

            @Override
            public void onCancel(Platform actionPlatform, int i) {
                listener.onAuthorizeCancel(platform);
            }
        });

        // Sina Weibo clears authorization cookies and passes true to SSOSetting; every other
        // platform passes false.
        if (platform.equals(SinaWeibo.NAME)) {
            //用于新浪微博清除授权缓存
            ShareSDK.removeCookieOnAuthorize(true);
            sdkPlatform.SSOSetting(true);
        } else {
            sdkPlatform.SSOSetting(false);
        }

        // Called only after the listener and SSO option are in place; the outcome comes back
        // through the listener above.
        sdkPlatform.authorize();
    }

    /**
     * 取消授权
     */
    public boolean removeAccount2(String platform) {
        // Returns true unless getPlatform or removeAccount throws, in which case the exception is
        // printed and false is returned.
        boolean isSuccess = true;
        try {
            Platform sdkPlatform = ShareSDK.getPlatform(platform);
            //移除授权
            sdkPlatform.removeAccount(true);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 分享到新浪微博
     */
    public void shareToSinaWeibo(String title, String text, String url, String imgUrl, boolean isLocalSrc, final ShareListener listener) {
        // Cookies are cleared before every Weibo share, as authorize does for this platform.
        ShareSDK.removeCookieOnAuthorize(true);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                listener.onShareError(SinaWeibo.NAME);
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                listener.onShareComplete(SinaWeibo.NAME);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                listener.onShareCancel(SinaWeibo.NAME);
            }
        });
        // A missing or empty url appends the default share link directly to the text, with no
        // separator; otherwise the url follows a space. Example: text "New font" with url "u"
        // gives "New font u".
        if (url == null || url.equals("")) {
            text += "http://share.fontapp.example/share/weibo.htm";
        } else {
            text += " " + url;
        }
        // sina weibo share
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(text);
        shareParams.setTitle(title);

        int type;
        // A non-empty imgUrl makes this an image share; the value goes to setImagePath whichever
        // way isLocalSrc is set, and only the log line differs. Without an image the share is text
        // only.
        if (!TextUtils.isEmpty(imgUrl)) {
            type = Platform.SHARE_IMAGE;
            if (isLocalSrc) {
                shareParams.setImagePath(imgUrl);
                L.e("share local img=" + imgUrl);
            } else {
                shareParams.setImagePath(imgUrl);
                L.e("share online img=" + imgUrl);
            }
        } else {
            type = Platform.SHARE_TEXT;
        }

        shareParams.setShareType(type);

        // Weibo shares pass true to SSOSetting, matching authorize for this platform.
        platform.SSOSetting(true);
        platform.share(shareParams);
    }

    /**
     * 微信 -----> 微信好友
     * 微信朋友圈
     */
    public void shareToWechat(Context context, String platformName, String title, String description, String url, String imageUrl, boolean imageLocalSrc, boolean isWebPge, final ShareListener listener) {
        // Without WeChat installed, only an informational dialog is shown; its button handlers do
        // nothing and the listener is never called.
        boolean installWeChat = AppInfoUtils.isPackageInstalled("com.tencent.mm");
        if (!installWeChat) {
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title)
                    .setMessageRes(R.string.cannot_share_check_has_install_wechat)
                    .setPositiveTextRes(R.string.share_ok)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    })
                    .setRequestCode(0)
                    .showAllowingStateLoss();
        } else {
            Platform platform = ShareSDK.getPlatform(platformName);
            // Results are reported as Wechat.NAME whatever platformName was used, so friends and
            // moments shares look the same to the listener.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    listener.onShareError(Wechat.NAME);
                    throwable.printStackTrace();
                    L.e("onError");
                }

                @Override
                public void onComplete(Platform platform, int i,
                                       HashMap<String, Object> hashMap) {
                    listener.onShareComplete(Wechat.NAME);
                    L.e("onComplete");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    listener.onShareCancel(Wechat.NAME);
                }
            });

            // Web page shares always carry title, description, url and an image, which is a local
            // path when imageLocalSrc is true and a URL otherwise.
            if (isWebPge) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(description);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setUrl(url);

                if (imageLocalSrc) {
                    shareParams.setImagePath(imageUrl);
                } else {
                    shareParams.setImageUrl(imageUrl);
                }

                platform.SSOSetting(false);
                platform.share(shareParams);
            } else {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText(description);
                shareParams.setTitle(title);

                // Starts as a text share and switches to an image share only when imageUrl is
                // non-empty. Example: a null imageUrl gives SHARE_TEXT with just title and
                // description.
                int type = Platform.SHARE_TEXT;//分享文本
                if (!TextUtils.isEmpty(imageUrl)) {
                    type = Platform.SHARE_IMAGE;//分享图片
                    if (imageLocalSrc) {
                        shareParams.setImagePath(imageUrl);
                    } else {
                        shareParams.setImageUrl(imageUrl);
                    }
                }

                shareParams.setShareType(type);

                platform.SSOSetting(false);
                platform.share(shareParams);
            }
        }
    }

    /**
     * 分享到QQ
     */
    public void shareToQq(boolean shareTextOrImage, String title, String description, String imgUrl, String url, boolean isLocalSrc, final ShareListener listener) {
        boolean installed = AppPackageUtil.isPackageInstalled("com.tencent.mobileqq");
        // When QQ is missing, a dialog is shown and nothing is shared or reported to the listener.
        if (!installed) {
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.login_tip_title)
                    .setMessageRes(R.string.login_tip_qqnull)
                    .setPositiveTextRes(R.string.dlgbtn_str_ok)
                    .setRequestCode(0)
                    .showAllowingStateLoss();
        } else {
            ShareSDK.removeCookieOnAuthorize(true);
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            // Unlike the other share methods, every callback here checks listener for null, so a
            // QQ share can be made without one.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (listener != null)
                        listener.onShareError(QQ.NAME);
                    throwable.printStackTrace();
                }

                @Override
                public void onComplete(Platform platform, int i,
                                       HashMap<String, Object> hashMap) {
                    if (listener != null)
                        listener.onShareComplete(QQ.NAME);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (listener != null)
                        listener.onShareCancel(QQ.NAME);
                }
            });

            // Type selection: shareTextOrImage true gives SHARE_APPS with title, title link and
            // text. False with no image gives SHARE_TEXT, and false with an image keeps
            // SHARE_IMAGE. Example: false with imgUrl "" gives SHARE_TEXT.
            int type = Platform.SHARE_IMAGE;

            Platform.ShareParams shareParams = new Platform.ShareParams();

            //设置图片
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image is attached before the type is chosen, so it is also sent along with
                // SHARE_APPS.
                if (isLocalSrc) {
                    shareParams.setImagePath(imgUrl);
                    L.e("share local img=" + imgUrl);
                } else {
                    shareParams.setImageUrl(imgUrl);
                    L.e("share online img=" + imgUrl);
                }
            }
            if (shareTextOrImage) {//分享图文
                shareParams.setTitle(title);
                // A null url falls back to the default share link, but an empty string is passed
                // through unchanged.
                shareParams.setTitleUrl(url == null ? "http://share.fontapp.example/share/weibo.htm" : url);
                // Concatenating with an empty string turns a null description into the text
                // "null".
                shareParams.setText(description + "");
                type = Platform.SHARE_APPS;
            }
            if (!shareTextOrImage && TextUtils.isEmpty(imgUrl)) {
                type = Platform.SHARE_TEXT;
                L.e("share SHARE_TEXT=" + description);
                shareParams.setText(description + "");
                // Here url is used as given, with no default link.
                shareParams.setTitleUrl(url);
            }


            shareParams.setShareType(type);
            platform.SSOSetting(false);
            platform.share(shareParams);

        }
    }

    /**
     * QQ空间
     */
    public void shareToQZone(boolean shareTextOrImage, String title, String description, String imgUrl, String url, boolean isLocalSrc, final ShareListener listener) {
        // QZone has no install check, so the share is attempted directly.
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                listener.onShareError(QZone.NAME);
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                listener.onShareComplete(QZone.NAME);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                listener.onShareCancel(QZone.NAME);
            }
        });

        //QQ空间
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(description);
        shareParams.setTitle(title);
        // The title link defaults only when url is null, and no share type is set for QZone.
        shareParams.setTitleUrl(url == null ? "http://share.fontapp.example/share/weibo.htm" : url);
        if (!TextUtils.isEmpty(imgUrl)) {
            if (isLocalSrc) {
                shareParams.setImagePath(imgUrl);
                L.e("share local img=" + imgUrl);
            } else {
                shareParams.setImageUrl(imgUrl);
                L.e("share online img=" + imgUrl);
            }
        }
        platform.SSOSetting(false);
        platform.share(shareParams);

    }
}
