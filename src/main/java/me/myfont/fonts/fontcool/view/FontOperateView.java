/*
 * A one-button view shows a font's buy, download or use state and acts on a tap. show() stores the
 * FontInfo, and updateView() turns its price, purchase status and installState, plus the download
 * manager's state, into the label text, the label colour and the progress bar. A tap goes through
 * executeClick(). For a priced font that is not bought, it hands the purchase to the BuyCallback.
 * Otherwise, once storage permission is granted, installState chooses between starting, pausing or
 * resuming a download and applying the font. Applying first checks that the extracted .ttf exists.
 * A colour font is then applied inside the app; any other font opens a dialog to pick a
 * background, in-app or system use.
 */
package me.myfont.fonts.fontcool.view;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import font.apply.FontApplyHelper;
import app.data.AppConfig;
import app.data.UserConfig;
import app.font.db.FontDatabase;
import app.executor.FontDownloadManager;
import app.datamodel.DataHolders;
import font.model2.FontInfo;
import font.model.PayChannel;
import fontconfig.FontPathConfig;
import app.lorvitia.SystemFontManager;
import app.common.AppTypefaceManager;
import app.common.CommonUtils;
import app.common.DeviceInfo;
import app.common.EventTracker;
import app.common.ExternalStorageChecker;
import app.common.FontRecordManager;
import app.common.NetworkInfoUtil;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.BuyFontDialog;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.UseFontDialog;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.media.MediaActivity;
import me.myfont.fonts.web.WebViewActivity;

/**
 * The view is its own click listener. mFont holds the same FontInfo reference given to show(), so
 * the installState and downloadSize changes made here are visible to any other holder of that
 * object.
 */
public class FontOperateView extends LinearLayout implements View.OnClickListener, Serializable {
    /**
     * Set once in init(). It is used for resources, toasts, storage checks and as the fallback
     * context for system font changes.
     */
    public  Context mContext;
    private ImageView mImageLabel;
    private View mMainView;
    private ColorTextView mTextLabel;
    /**
     * Null until show() is called. executeClick() returns early while it is null.
     */
    private FontInfo mFont;
    private BuyCallback callback;
    private ProgressBar mProgressBar;
    /**
     * Created lazily on the first showBuyFontDialog() call and reused after that.
     */
    private BuyFontDialog mBuyFontDialog;

    public FontOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontOperateView(Context context) {
        super(context);
        init(context);
    }
    public View getMainView() {
        return mMainView;
    }
    private void init(Context ctx) {
        mContext = ctx;
        // Inflated with a null root, so the layout params of the XML root are not applied. The
        // group is then added as this view's only child.
        ViewGroup group = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.btn_detail_fontopera_main, null);
        mMainView = group.findViewById(R.id.layout_fontopera_main);
        mProgressBar =  (ProgressBar) group.findViewById(R.id.pb_detail);
        mTextLabel = (ColorTextView) group.findViewById(R.id.downLoadBtn);

        addView(group);
        // Only the inner main view receives taps, not the whole layout.
        mMainView.setOnClickListener(this);
    }



    /**
     * Can be called again, for example when progress changes; each call re-renders from the
     * current field values.
     */
    public void show(FontInfo item) {
        mFont = item;
        updateView();

    }

    // 改变处于主页面的状态信息
    private void updateView() {
        if (mFont != null) {
            // States 4 and 5 start with an orange label and all others with a white one. Later
            // branches may override the colour.
            if (mFont.installState == 5 ||
                    mFont.installState == 4) {
                mTextLabel.setTextColor(0xffe35e01);
            } else {
                mTextLabel.setTextColor(0xffffffff);
            }
            // Price is stored in hundredths: a price of 600 becomes 6.0 and is formatted as
            // "6.00". The pattern keeps at least one integer digit, so a price of 5 gives "0.05".
            Double price = Double.parseDouble(String.valueOf(mFont.price))/100;
            DecimalFormat df = new DecimalFormat("######0.00");
            String _price = df.format(price);
            // A priced font with purchaseStatus below 1 always shows the buy label with a full
            // bar, whatever its installState.
            if(mFont.price > 0 && mFont.purchaseStatus < 1){
                mProgressBar.setProgress(100);
                mTextLabel.setTextColor(0xffffffff);
                mTextLabel.setText("购买(¥"+_price+")");
            }else{
                // If the manager reports this id as downloading, the waiting label wins over
                // installState.
                if (FontDownloadManager.getInstance().isDownloading(mFont.id)) {
                    mTextLabel.setText("等待中");
                    mTextLabel.setTextColor(0xffe35e01);
                } else {
                    L.i("installState>>>> = show" + mFont.installState);
                    int progress = FontDownloadManager.getInstance().getDownloadProgress(mFont.id);
                    // Cases 1, 4 and 5 return at once, so the isAppUsing check below runs only for
                    // states 2, 3 and unknown values.
                    switch (mFont.installState) {
                        case 1:
                            // 没有安装
                            mProgressBar.setProgress(100);
                            mTextLabel.setText("下 载");
                            return;
                        case 2:
                            // 下载完成但没有安装
                            mProgressBar.setProgress(100);
                            // Id 0 gets the restore-default label instead of the normal use label.
                            if (!("" + mFont.id).equals("0")) {
                                mTextLabel.setText("使 用");
                            } else {
                                mTextLabel.setText("一键恢复默认字体");
                            }
                            break;
                        case 3:
                            // 正在使用
                            mProgressBar.setProgress(100);
                            // For id 0 in state 3 the text is left unchanged, so it keeps whatever
                            // the label showed before.
                            if (!("" + mFont.id).equals("0")) {
                                mTextLabel.setText("使用中…");
                            }
                            break;
                        case 4:
                            L.i("pro =" + progress +"  old="+mProgressBar.getProgress()+" fontid="+mFont.id);
                            // The bar only moves forward. If the bar shows 45 and the manager
                            // reports 30, the bar stays at 45 and the label reads "45%".
                            if(progress>mProgressBar.getProgress()){
                                mProgressBar.setProgress(progress);
                            }

                            mTextLabel.setText(String.valueOf(mProgressBar.getProgress())+"%");
                            return;
                        case 5:
                            // Progress from the manager is used first; otherwise it is computed
                            // from bytes. For example, downloadSize 512000 of size 2048000 gives
                            // 25. The cast to long before multiplying by 100 keeps large sizes
                            // from overflowing int. The size check avoids division by zero.
                            if (mFont.size > 0) {
                                if (progress > 0) {
                                    mProgressBar.setProgress(progress);
                                } else {
                                    mProgressBar.setProgress((int) ((long) mFont.downloadSize * 100 / mFont.size));
                                }
                            } else {
                                mProgressBar.setProgress(0);
                            }
                            mTextLabel.setText("继续下载");
                            return;
                        default:
                            break;
                    }
                    // Marks a font the app is currently using with the in-use label.
                    if (mFont.isAppUsing == 1) {
                        L.i("----------->>>> mFont.isAppUsing");
                        if (mFont.installState == 3) {
                            mTextLabel.setText("使用中…");
                        } else {
                            mTextLabel.setText("使用中…");
                        }
                    }
                }
            }
        }
    }

    public void onClick(View v) {
        executeClick();
    }
    /**
     * Public so other code can trigger the same action as a tap on the button.
     */
    public  void executeClick(){
        if (mFont == null)
            return;

        // Rapid repeated taps are rejected with a toast before any state is read.
        if (CommonUtils.isFastClick()) {
            J2WToast.show("点击太快啦，请稍后再试~");
            return;
        }
        L.i("installState>>>> = click" + mFont.installState);
        // Uses the same condition as updateView(), so the buy label and the buy action always
        // agree.
        if(mFont.price > 0 && mFont.purchaseStatus < 1){
            ColorSimpleDialogFragment.newBuilder()//
                    .setTitleRes(R.string.tip_title)//
                    .setMessageRes(R.string.alert_buy_font)//
                    .setPositiveTextRes(R.string.str_ok)//
                    .setNegativeTextRes(R.string.str_cancel)//
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            // The confirm button always passes ALIPAY. callback must have been set
                            // through setDialogListener() before this point.
                            callback.onBuy(PayChannel.ALIPAY);
                        }
                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }
                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    })
                    .setRequestCode(0)//
                    .showAllowingStateLoss();
            return;
        }else{
            // 申请文件/字体文件权限
            PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity()).setShowCustomDialog(true)
                    .addWantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setListener(new PermissionUtil.PermissionListener() {
                        @Override
                        public void onPermissionCallback(int requestCode, boolean isAllowed) {
                            if (isAllowed) {
                                // Tapping a font the manager reports as downloading cancels that
                                // download instead of acting on installState.
                                if (FontDownloadManager.getInstance().isDownloading(mFont.id)) {
                                    FontDownloadManager.getInstance().cancelDownload(mFont.id);
                                    updateView();
                                } else {
                                    switch (mFont.installState) {
                                        case 1:
                                            L.e("" + mFont.downloadSize);
                                            EventTracker.report(EventTracker.EventType.下载);
                                            // A fresh download first deletes any leftover temp and
                                            // zip files, so it starts from zero bytes.
                                            if (mFont.getFontZipTempFile().exists()) {
                                                mFont.getFontZipTempFile().delete();
                                            }
                                            if (mFont.getFontZipFile().exists()) {
                                                mFont.getFontZipFile().delete();
                                            }

                                            operaDownloadStart();

                                            break;
                                        case 2:
                                        // Installed (2) and in-use (3) both go through the apply
                                        // flow again.
                                        case 3:
                                            EventTracker.report(EventTracker.EventType.使用);
                                            operaChangeFont();

                                            break;
                                        case 4:
                                            // 改变要下载字体的状态，使之变成继续下载
                                            mFont.installState = 5;
                                            FontDownloadManager.getInstance().pauseDownload(mFont, true);

                                            L.i("installState>>>> = before updateView " + mFont.fontSet);

                                            updateView();

                                            L.i("installState>>>> = after updateView " + mFont.fontSet);
                                            break;
                                        case 5:
                                            // Resume goes through the same checks as a fresh
                                            // start. How bytes already downloaded are handled is
                                            // left to the manager.
                                            operaDownloadStart();
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }

                        }
                    }).startRequest();


        }
    }

    private void operaDownloadStart() {
        // If the storage check fails, nothing happens and no message is shown from this method.
        if (ExternalStorageChecker.checkExternalStorage(mContext, false)) {
            // 检查联网状态
            if (!NetworkInfoUtil.isNetworkConnected()) {
                J2WToast.show(mContext.getResources().getString(R.string.net_alert));
                return;
            }
            // 移动网络下未允许流量下载时先确认
            if (NetworkInfoUtil.isMobileConnected() && AppConfig.getInstance().isNotAllowNetwork) {
                // The positive button carries the cancel text and does nothing. Only the negative
                // button, which carries the confirm text, starts the download.
                ColorSimpleDialogFragment.newBuilder()//
                        .setTitleRes(R.string.tip_title)//
                        .setMessageRes(R.string.alert_download_3g)//
                        .setPositiveTextRes(R.string.alert_download_3g_cancel)//
                        .setNegativeTextRes(R.string.alert_download_3g_conform)//
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {
                                mProgressBar.setProgress(0);
                                startDownloadFont();
                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        })
                        .setRequestCode(0)//
                        .showAllowingStateLoss();
            } else {
                // The bar is reset to 0 so the forward-only rule in state 4 counts up from zero
                // for this download.
                mProgressBar.setProgress(0);
                startDownloadFont();
            }
        }
    }
    /**
     * 开始下载
     */
    public void startDownloadFont() {
        // When the manager cannot start another download, the font is queued and marked as waiting
        // instead. installState is not changed in that case.
        if (!FontDownloadManager.getInstance().canStartDownload()) {
            J2WToast.show(mContext.getResources().getString(R.string.tip_waiting_download));
            // 添加字体到等待队列
            FontDownloadManager.getInstance().addToQueue(mFont);
            // 记录等待中的字体id
            FontDownloadManager.getInstance().markWaiting(mFont.id);
            // 更新开始下载按钮的状态
            updateView();
        } else {
            // 改变要下载字体的状态，使之变成下载中
            FontDownloadManager.getInstance().startDownload(mFont, true);
            // The view is not re-rendered here, so the label changes on the next show() or
            // updateView() call.
            mFont.installState = 4;
            L.e("" + mFont.installState);
            J2WToast.show(mContext.getResources().getString(R.string.tip_download_ing));
        }

    }

    private void operaChangeFont() {
        if (ExternalStorageChecker.checkExternalStorage(mContext, false)) {
            String path = mFont.path;
            // mFont.path must contain ".zip"; otherwise indexOf returns -1 and substring throws.
            // For example, "abc.zip" gives the name "abc", and the font file is expected at
            // FSTORE_DIR/abc.ttf.
            String fontName = path.substring(0, path.indexOf(".zip"));
            final String changeFontPath = FontPathConfig.FSTORE_DIR + "/" + fontName + ".ttf";

            File file = new File(changeFontPath);
            L.e("mFont.font_type  =========" + mFont.font_type);
            boolean isTempFontGone = file.exists() == false;
            // If the .ttf is missing, a TextFlag event with the font id is posted and a dialog is
            // shown. Confirming resets the font to state 1 with zero bytes, both here and in
            // FontRecordManager, so the button offers a fresh download.
            if (isTempFontGone) {
                J2WHelper.eventPost(new DataHolders.TextFlag(mFont.id));
                ColorSimpleDialogFragment.newBuilder()//
                        .setTitleRes(R.string.tip_title)//
                        .setMessageRes(R.string.alert_font_zip_gone)//
                        .setPositiveTextRes(R.string.str_ok)//
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                mFont.installState = 1;
                                mFont.downloadSize = 0;
                                mProgressBar.setProgress(0);
                                FontRecordManager.getInstance().resetInstallState(mFont.id);
                                updateView();
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        })
                        .setRequestCode(0)//
                        .showAllowingStateLoss();
            } else {
                startChangeFont();
            }
        }
    }

    private void startChangeFont() {

        // font_type is compared as the string "5". Those fonts can only be applied inside the app
        // via applyColorFont; every other type opens the use dialog.
        if("5".equals(mFont.font_type)){
            ColorSimpleDialogFragment.newBuilder()//
                    .setTitleRes(R.string.tip_title)//
                    .setMessageRes(R.string.tip_change_font)//
                    .setPositiveTextRes(R.string.btn_change_app)//
                    .setNegativeTextRes(R.string.str_cancel)//
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            EventTracker.report(EventTracker.EventType.更换应用字体);
                            String path = mFont.path;
                            String fontName = path.substring(0, path.indexOf(".zip"));
                            final String changeFontPath = FontPathConfig.FSTORE_DIR + "/" + fontName + ".ttf";
                            try {
                                AppTypefaceManager.getInstance().applyColorFont(mFont.id, changeFontPath);
                            } catch (Exception e) {
                               e.printStackTrace();
                               J2WToast.show("字体应用失败");
                            }
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {

                        }
                    })
                    .setRequestCode(0)//
                    .showAllowingStateLoss();
        }else {
            ShowUseDialog();
        }



    }



    /**
     * On devices whose manufacturer string, lowercased, matches the tested value, the font is
     * applied through FontApplyHelper without root. On other devices a root check decides between
     * a dialog that opens a web page and the system font change.
     */
    public void changeFont(Context ctx) {
        String manufacturer = DeviceInfo.getManufacturer();
        // toLowerCase() makes the comparison ignore case, so an upper-case manufacturer string
        // also matches.
        if ("htc".equals(manufacturer.toLowerCase())) {
            FontApplyHelper.applyFontWithOption(mContext, mFont, true);
        } else {

            if (!SystemFontManager.hasRootAccess()) {
                ColorSimpleDialogFragment.newBuilder()//
                        .setTitleRes(R.string.tip_title)//
                        .setMessageRes(R.string.tip_change_font_root)//
                        .setPositiveTextRes(R.string.root_download)//
                        .setNegativeTextRes(R.string.str_cancel)//
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_title_key", "下载root工具");
                                bundle.putString("bundle_url_key", "http://openbox.mobilem.360.cn/qing/app?sid=2304476&fm=");
                                J2WHelper.intentTo(WebViewActivity.class, bundle);
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        })
                        .setRequestCode(0)//
                        .showAllowingStateLoss();
            } else {
                String path = mFont.path;
                String fontName = path.substring(0, path.indexOf(".zip"));
                FontDatabase.getInstance().getNowUsingFontId();
                // A null ctx falls back to mContext; ShowUseDialog() always passes null.
                SystemFontManager.changeFont(ctx == null ? mContext : ctx, fontName, mFont.fontSet, mFont.id, true, mFontChangeListener);
            }
        }

    }
    private SystemFontManager.ChangeCallback mFontChangeListener = new SystemFontManager.ChangeCallback() {

        @Override
        public void onCompleted() {

        }
    };
    /**
     * 设置购买回调
     */
    public void setDialogListener(BuyCallback listener) {
        // Replaces any earlier listener. Both buy paths read it at the moment they fire, not when
        // their dialog was built.
        this.callback = listener;
    }

    /**
     * The option id chooses the use mode: 0 uses the font on a chosen background, 1 applies it
     * inside the app, and 2 changes the system font through changeFont().
     */
    private void ShowUseDialog() {
        UseFontDialog dialog = UseFontDialog.newInstance();
        dialog.setListener(new UseFontDialog.FontOptionListener() {
            @Override
            public void onOptionSelected(int optionId) {
                switch (optionId) {
                    case 0: // 我选的背景
                        if (UserConfig.getInstance().isLoggedIn()) {
                            String path = mFont.path;
                            String fontName = path.substring(0, path.indexOf(".zip"));
                            // The media font fields are committed before the media screen opens,
                            // so that screen can read them. Users who are not logged in are sent
                            // to the account screen instead.
                            AppConfig.getInstance().mediaFontName = fontName;
                            AppConfig.getInstance().mediaFontSet = mFont.fontSet;
                            AppConfig.getInstance().mediaFontId = mFont.id;
                            AppConfig.getInstance().commit();
                            J2WHelper.intentTo(MediaActivity.class); // 转向媒体选取
                        } else {
                            // 引导登陆
                            J2WHelper.intentTo(UserAccountActivity.class);
                        }
                        break;
                    case 1: // 应用内使用
                        EventTracker.report(EventTracker.EventType.更换应用字体);
                        String path = mFont.path;
                        String fontName = path.substring(0, path.indexOf(".zip"));
                        final String changeFontPath = FontPathConfig.FSTORE_DIR + "/" + fontName + ".ttf";
                        try {
                            // Unlike applyColorFont in startChangeFont(), a failure here is only
                            // printed, with no toast.
                            AppTypefaceManager.getInstance().applyAppFont(mFont.id, mFont.fontSet, changeFontPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: // 系统内使用
                        EventTracker.report(EventTracker.EventType.更换系统字体);
                        changeFont(null);
                        break;
                    default:
                        break;
                }
            }
        });
        // The dialog is committed as a fragment; the chosen option comes back through the listener
        // above.
        J2WHelper.commitDialogFragment(dialog);
    }

    /**
     * 代理购买
     */

    public void showBuyFontDialog() {
        // The dialog captures fontSet and price only on the first call. Later calls reuse it even
        // if show() has since set a different font.
        if (mBuyFontDialog == null) {
            mBuyFontDialog = BuyFontDialog.newInstance(mFont.fontSet, mFont.price);
            mBuyFontDialog.setPayListener(new BuyFontDialog.PayTypeListener() {

                @Override
                public void onPayTypeSelected(PayChannel wxPay) {

                     // Passes the channel chosen in the dialog straight to the callback set by
                     // setDialogListener().
                     callback.onBuy(wxPay);

                }
            });
        }
        J2WHelper.showDialog(mBuyFontDialog);
    }
    /**
     * 购买回传接口
     *
     */

    public interface BuyCallback {

        /**
         * Receives the chosen channel; carrying out the payment is left to the implementer.
         */
        void onBuy(PayChannel payChannel);
    }
}
