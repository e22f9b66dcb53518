/*
 * Collects share settings through chained setters and, on share(), sends them either through a
 * ShareSDK platform chosen by the type code or through the Android system chooser when the code is
 * unknown. share() runs its steps in a fixed order: the WeChat install check, platform selection,
 * choice of share type, image filling, and finally the text fields. selectPlatform() stores the
 * chosen platform in a field, and for code "4" it also appends the link to shareContent, so the
 * content read later already holds the link.
 */
package app.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

public class ShareUtils {

    /**
     * Code string "0" to "4" as listed on the getter; any other non-null value makes share() fall
     * back to the system chooser.
     */
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String sharePhotoUrl;
    private File sharePhotoFile;
    /**
     * Zero or a negative value means no resource image, because both chooseShareType and
     * fillShareImage only accept values above zero.
     */
    private int sharePhotoResourceId;

    /**
     * Stays null until share() runs selectPlatform, which assigns it for the five known codes.
     */
    private Platform platform;

    private PlatformActionListener platformActionListener;

    public ShareUtils() {
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /***
     * 设置平台回掉
     */
    public ShareUtils setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        return this;
    }

    public File getSharePhotoFile() {
        return sharePhotoFile;
    }

    /**
     * 文件分享
     */
    public ShareUtils setSharePhotoFile2(File sharePhotoFile) {
        this.sharePhotoFile = sharePhotoFile;
        return this;
    }

    public int getSharePhotoResourceId() {
        return sharePhotoResourceId;
    }

    /**
     * 资源文件分享
     */
    public ShareUtils setSharePhotoResourceId2(int sharePhotoResourceId) {
        this.sharePhotoResourceId = sharePhotoResourceId;
        return this;
    }

    /**
     * 0微信 1朋友圈 2QQ 3空间 4微博
     */
    public String getShareType() {
        return shareType;
    }

    /**
     * 0微信 1朋友圈 2QQ 3空间 4微博
     */
    public ShareUtils setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * 分享标题
     */
    public ShareUtils setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getSharePhotoUrl() {
        return sharePhotoUrl;
    }

    /**
     * 分享图片
     */
    public ShareUtils setSharePhotoUrl2(String sharePhotoUrl) {
        this.sharePhotoUrl = sharePhotoUrl;
        return this;
    }

    public String getShareContent() {
        return shareContent;
    }

    /**
     * 分享内容
     */
    public ShareUtils setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 分享URL：
     */
    public ShareUtils setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /***
     * 开始分享
     */
    public void share() {
        L.i("startShare   :" + toString());
        // When the code is "0" or "1" and WeChat is missing, a dialog has already been shown and
        // nothing is shared.
        if (!checkWechatInstalled()) {
            return;
        }
        ShareSDK.removeCookieOnAuthorize(true);
        // In the chooser path only the title and link are used, and every photo setting is
        // ignored.
        if (!selectPlatform()) {//显示系统分享选择菜单
            shareBySystemChooser();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        // The share type must be chosen before the check below, which reads it back from the
        // params to decide whether text fields are added.
        chooseShareType(sp);
        fillShareImage(sp);
        // Image shares carry no title, text or link.
        if (sp.getShareType() != Platform.SHARE_IMAGE) {
            sp.setTitle(shareTitle);
            sp.setText(shareContent);
            sp.setTitleUrl(shareUrl);
            sp.setUrl(shareUrl);
        }
        // A null listener leaves whatever listener the platform already has in place.
        if (platform != null) {
            if (platformActionListener != null) platform.setPlatformActionListener(platformActionListener);
            disableSso();
            platform.share(sp);
        }
    }

    private void disableSso() {
        platform.SSOSetting(false);
    }

    /**
     * The link takes precedence over images. For example, a link plus a photo URL gives
     * SHARE_WEBPAGE; no link plus a photo URL gives SHARE_IMAGE; with neither, the result is
     * SHARE_TEXT.
     */
    private void chooseShareType(Platform.ShareParams shareParams) {
        if (!TextUtils.isEmpty(shareUrl)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            if (TextUtils.isEmpty(sharePhotoUrl) && sharePhotoResourceId <= 0 && sharePhotoFile == null) {
                shareParams.setShareType(Platform.SHARE_TEXT);
            } else {
                shareParams.setShareType(Platform.SHARE_IMAGE);
            }
        }
    }

    //手动处理图片
    private void fillShareImage(Platform.ShareParams shareParams) {
        if (!TextUtils.isEmpty(sharePhotoUrl)) {
            // For Weibo the image is fetched with Picasso's blocking get() and saved locally. The
            // file name comes from the URL path with slashes replaced, so "/img/a.png" becomes
            // "_img_a.png". Any failure is printed and the share goes ahead without an image.
            if ("4".equals(shareType)) {//微博
                try {
                    Bitmap bitmap = J2WHelper.getPicassoHelper().load(sharePhotoUrl).get();
                    L.i("initShareImage  sharePhotoUrl bitmap:" + bitmap);
                    File file = BitmapSaver.saveBitmap(bitmap, Uri.parse(sharePhotoUrl).getPath().replace("/", "_"));
                    if (file != null && file.exists()) {
                        shareParams.setImagePath(file.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                L.i("initShareImage  sharePhotoUrl:" + sharePhotoUrl);
                shareParams.setImageUrl(sharePhotoUrl);
            }

        } else if (sharePhotoFile != null && sharePhotoFile.exists()) {

            L.i("initShareImage  sharePhotoFile:" + sharePhotoFile.getPath());
            shareParams.setImagePath(sharePhotoFile.getPath());
        } else if (sharePhotoResourceId > 0) {
            Drawable bmpDraw = J2WHelper.getInstance().getResources().getDrawable(sharePhotoResourceId);
            // Only bitmap drawables can be saved. Any other drawable is logged, and the share
            // carries no image.
            if (bmpDraw instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) bmpDraw).getBitmap();
                // The name uses the current time in milliseconds, so each share writes a new file.
                File file = BitmapSaver.saveBitmap(bitmap, System.currentTimeMillis() + "_share");
                L.i("initShareImage  sharePhotoResourceId bitmap:" + bitmap.getByteCount());
                if (file != null && file.exists()) {
                    L.i("initShareImage  sharePhotoResourceId file:" + file.getPath());
                    shareParams.setImagePath(file.getPath());
                }
            } else {
                L.e("initShareImage sharePicResourceId is not photo!!");
            }
        } else {
            // This is reached when no image source is usable. It only logs, and the share still
            // proceeds.
            L.e("setSharePhotoUrl();  setSharePhotoFile();  setSharePhotoResourceId(); 至少有一种不为空！！");
        }
    }

    /**
     * 显示系统分享选择
     */
    private void shareBySystemChooser() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle + "_手迹字体");
        // The text is a fixed string resource followed by the link. A null link shows up as the
        // text "null".
        intent.putExtra(Intent.EXTRA_TEXT, J2WHelper.getInstance().getString(R.string.detail_share_tip) + "  查看链接：" + shareUrl);
        J2WHelper.getScreenHelper().currentActivity().startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Returns false for any unknown code; platform then keeps its earlier value, which share()
     * does not use.
     */
    private boolean selectPlatform() {
        boolean isSelect = true;
        // A string switch on a null value throws NullPointerException, so setShareType must be
        // called before share().
        switch (shareType) {
            case "0":
                platform = ShareSDK.getPlatform("Wechat");
                break;
            case "1":
                platform = ShareSDK.getPlatform("WechatMoments");
                break;
            case "4":
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                // The link is added into the Weibo text itself. Because the field is changed in
                // place, each further share() call with code "4" appends it again.
                shareContent += "  " + shareUrl;
                break;
            case "3":
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case "2":
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            default:
                isSelect = false;
                break;
        }
        return isSelect;
    }

    private boolean checkWechatInstalled() {
        // Only codes "0" and "1" are checked. Every other code, including null, returns true.
        if ("0".equals(shareType) || "1".equals(shareType)) {
            if (!AppPackageUtil.isPackageInstalled("com.tencent.mm")) {//未安装
                ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.login_tip_title).setMessageRes(R.string.login_tip_wxnull).setPositiveTextRes(R.string.dlgbtn_str_ok).setRequestCode(0).showAllowingStateLoss();
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the file name is shown, not its full path.
        return "ShareUtils{" +
                "shareType='" + shareType + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", sharePhotoUrl='" + sharePhotoUrl + '\'' +
                ", sharePhotoFile='" + (sharePhotoFile == null ? "null" : sharePhotoFile.getName()) + '\'' +
                ", sharePhotoResourceId='" + sharePhotoResourceId + '\'' +
                '}';
    }
}
