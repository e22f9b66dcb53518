/*
 * Shows a full-width sheet that sends one file to particular installed apps. When the dialog is
 * built, queryResolveInfos asks the package manager which activities accept an ACTION_SEND and an
 * ACTION_VIEW of the file, and keeps the matches for four known packages in fields. bindViews then
 * picks the label of the third entry from those matches and wires each clickable view to onClick.
 * A click dismisses the sheet and then launches an explicit send intent for a stored match, opens
 * a download page in WebViewActivity, or fires a plain send intent. shareFile is used by every
 * step and is kept across recreation through the saved instance state.
 */
package me.myfont.fonts.common.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.common.EventTracker;
import app.data.AppConfig;

import j2w.team.common.log.L;
import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.web.WebViewActivity;

public class SendFileDialog extends J2WDialogFragment implements View.OnClickListener {
    /**
     * Package names compared against activityInfo.packageName in the query results; only
     * activities from these packages are kept.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String FOUNDER_PACKAGE = "com.founder.fontpicture";
    private static final String SHOW_PACKAGE = "me.myfont.show";

    /**
     * Exact activity class names required for the first two packages, so other activities in those
     * packages that also accept the send intent are ignored.
     */
    private static final String WECHAT_SHARE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    /**
     * Bundle key under which the absolute path of shareFile is saved and restored.
     */
    private static final String STATE_SHARE_FILE = "state_share_file";
    /**
     * File to send; it must be set by newInstance or setShareFile before the dialog is built,
     * because the intents for both the queries and the sends are created from it.
     */
    private File shareFile;
    /**
     * Matches found by queryResolveInfos; null means no suitable activity was found, which later
     * leads to showNoAppDialog or to the download page.
     */
    private ResolveInfo wechatInfo;
    private ResolveInfo qqInfo;
    private ResolveInfo founderInfo;
    private ResolveInfo showInfo;

    public SendFileDialog() {

    }

    /**
     * The file is held in a field rather than in fragment arguments, so after recreation it is
     * recovered only by onCreate from the saved state.
     */
    public static SendFileDialog newInstance(File file) {
        SendFileDialog fragment = new SendFileDialog();
        fragment.shareFile=file;
        return fragment;
    }

    public void setShareFile(File file) {
        this.shareFile = file;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no file was assigned since construction, so a file set by
        // setShareFile before onCreate wins over the saved path.
        if (shareFile == null && savedInstanceState != null && savedInstanceState.getString(STATE_SHARE_FILE) != null) {
            shareFile = new File(savedInstanceState.getString(STATE_SHARE_FILE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shareFile != null) {
            outState.putString(STATE_SHARE_FILE, shareFile.getAbsolutePath());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is created; a transparent background with full
        // width and wrap-content height lets the inflated layout draw itself as a sheet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getJ2WStyle() {
        return R.style.evaluate_dialog_style;
    }

    @Override
    protected Builder build(Builder builder) {
        // The queries must run before binding, because the label of the third entry is chosen from
        // showInfo and founderInfo.
        queryResolveInfos();
        bindViews(builder);
        return builder;
    }

    private void queryResolveInfos() {
        //查找包管理器
        PackageManager packageManager = J2WHelper.getInstance().getPackageManager();
        // Both queries pass flags 0, and the result lists are only scanned into the four fields,
        // not kept.
        resolveWechatAndQq(packageManager.queryIntentActivities(createSendIntent(), 0));
        resolveFounderAndShow(packageManager.queryIntentActivities(createViewIntent(), 0));
    }

    private void bindViews(Builder builder) {
        PackageManager packageManager = J2WHelper.getInstance().getPackageManager();
        View mainView = View.inflate(getContext(), R.layout.dialog_send_file, null);
        ColorTextView wechatView = (ColorTextView) mainView.findViewById(R.id.tv_wechat);
        ColorTextView qqView = (ColorTextView) mainView.findViewById(R.id.tv_qqfriend);
        ColorTextView xiuxiuView = (ColorTextView) mainView.findViewById(R.id.tv_xiuxiu);

        // Label priority is the SHOW_PACKAGE activity, then FOUNDER_PACKAGE, else a fixed text;
        // onClick uses the same priority when launching.
        if (showInfo != null) {
            xiuxiuView.setText(showInfo.loadLabel(packageManager));
        } else if (founderInfo != null) {
            xiuxiuView.setText(founderInfo.loadLabel(packageManager));
        } else {
            xiuxiuView.setText("手迹秀");
        }

        // ll_main is registered too, so a tap on the root layout outside the entries is handled
        // like cancel.
        mainView.findViewById(R.id.ll_xiuxiu).setOnClickListener(this);
        mainView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mainView.findViewById(R.id.ll_main).setOnClickListener(this);
        mainView.findViewById(R.id.ll_wechat).setOnClickListener(this);
        mainView.findViewById(R.id.ll_qqfriend).setOnClickListener(this);
        mainView.findViewById(R.id.ll_more).setOnClickListener(this);
        builder.setView(mainView);
    }

    /**
     * Implicit send intent typed application/octet-stream. It serves the query, the more entry
     * and, with a component added, each explicit send, so a change here affects all three.
     */
    private Intent createSendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        Uri uri = buildFileUri(intent, shareFile);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setDataAndType(uri, "application/octet-stream");
        return intent;
    }

    /**
     * Same as createSendIntent except for ACTION_VIEW; it is used only to find the FOUNDER_PACKAGE
     * and SHOW_PACKAGE activities, which are still launched with the send intent.
     */
    private Intent createViewIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, null);
        Uri uri = buildFileUri(intent, shareFile);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setDataAndType(uri, "application/octet-stream");
        return intent;
    }


    /**
     * Adds the read grant to the intent passed in, so the returned Uri must go into that same
     * intent for the receiving app to open it. The authority is the app package name plus
     * .provider and has to match a FileProvider the app declares; below API 24 a plain file Uri is
     * used instead.
     */
    private Uri buildFileUri(Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以上
            uri = FileProvider.getUriForFile(J2WHelper.getInstance(),
                    J2WHelper.getInstance().getPackageName() + ".provider",
                    file);
            // 添加读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void onClick(View v) {
        // Every action, including cancel, requires shareFile to be set and present on disk;
        // otherwise the click only logs an error and the sheet stays open.
        if (shareFile != null && shareFile.exists()) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                case R.id.ll_main:
                    dismissAllowingStateLoss();
                    break;
                // The sheet is dismissed before launching, so showNoAppDialog, when reached,
                // appears while this dialog is already closing.
                case R.id.ll_wechat:
                    dismissAllowingStateLoss();
                    sendViaResolveInfo(wechatInfo);
                    break;
                case R.id.ll_qqfriend:
                    dismissAllowingStateLoss();
                    sendViaResolveInfo(qqInfo);
                    break;
                case R.id.ll_xiuxiu:
                    dismissAllowingStateLoss();
                    EventTracker.report(EventTracker.EventType.跳转手迹秀);
                    // With neither app found, the download page is opened: the configured
                    // showAppDownloadUrl if it is non-empty, otherwise a fixed store page built
                    // from SHOW_PACKAGE, passed under bundle_url_key.
                    if (founderInfo == null && showInfo == null) {
                        Bundle bundle = new Bundle();
                        String downloadUrl = AppConfig.getInstance().showAppDownloadUrl;
                        if(!TextUtils.isEmpty(downloadUrl)) {
                            bundle.putString("bundle_url_key", downloadUrl);
                        } else {
                            bundle.putString("bundle_url_key", "http://a.app.qq.com/o/simple.jsp?pkgname="+ SHOW_PACKAGE);
                        }
                        J2WHelper.intentTo(WebViewActivity.class, bundle);
                    } else if (showInfo != null) {
                        sendViaResolveInfo(showInfo);
                    } else {
                        sendViaResolveInfo(founderInfo);
                    }
                    break;
                case R.id.ll_more:
                    dismissAllowingStateLoss();
                    // No component is set, so the system resolves the plain send intent and the
                    // stored matches play no part.
                    startActivity(createSendIntent());
                    break;
                default:
                    break;
            }
        } else {
            L.e("发送的文件为null，或者文件不存在");
        }
    }

    /**
     * Scans the ACTION_SEND matches, skipping entries with null info or an empty package name. If
     * several entries of one package carry the required class, the last one in the list wins.
     */
    private void resolveWechatAndQq(List<ResolveInfo> resolveInfos) {
        PackageManager packageManager = J2WHelper.getInstance().getPackageManager();
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo != null && resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                    L.i("initSendResolveInfo  size:" + resolveInfos.size() + "  label:" + resolveInfo.loadLabel(packageManager).toString()
                            + "  package:" + resolveInfo.activityInfo.packageName
                            + "  activity:" + resolveInfo.activityInfo.name);
                    switch (resolveInfo.activityInfo.packageName) {
                        case WECHAT_PACKAGE:
                            if (WECHAT_SHARE_ACTIVITY.equals(resolveInfo.activityInfo.name)) {
                                wechatInfo = resolveInfo;
                            }
                            break;
                        case QQ_PACKAGE:
                            if (QQ_JUMP_ACTIVITY.equals(resolveInfo.activityInfo.name)) {
                                qqInfo = resolveInfo;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Unlike the send scan, any activity of these two packages is accepted, and later entries
     * overwrite earlier ones.
     */
    private void resolveFounderAndShow(List<ResolveInfo> resolveInfos) {
        PackageManager packageManager = J2WHelper.getInstance().getPackageManager();
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo != null && resolveInfo.activityInfo != null && !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                    L.i("initViewResolveInfo  size:" + resolveInfos.size() + "  label:" + resolveInfo.loadLabel(packageManager).toString()
                            + "  package:" + resolveInfo.activityInfo.packageName
                            + "  activity:" + resolveInfo.activityInfo.name);
                    switch (resolveInfo.activityInfo.packageName) {
                        case FOUNDER_PACKAGE:
                            founderInfo = resolveInfo;
                            break;
                        case SHOW_PACKAGE:
                            showInfo = resolveInfo;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh send intent and pins it to the stored activity through a ComponentName; a
     * null match shows the notice instead of launching.
     */
    private void sendViaResolveInfo(ResolveInfo resolveInfo) {
        if (resolveInfo != null) {
            Intent intent = createSendIntent();
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            startActivity(intent);
        } else {
            showNoAppDialog();
        }
    }

    /**
     * The positive button calls dismissAllowingStateLoss on this SendFileDialog again; the other
     * two callbacks do nothing.
     */
    private void showNoAppDialog() {
        ColorSimpleDialogFragment.newBuilder()
                .setTitleRes(R.string.tip_title)
                .setMessageRes(R.string.cannot_send_check_has_install_app)
                .setPositiveTextRes(R.string.ok)
                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int dialogId) {
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNegativeButtonClick(int dialogId) {

                    }

                    @Override
                    public void onNeutralButtonClick(int dialogId) {

                    }
                })
                .showAllowingStateLoss();
    }
}
