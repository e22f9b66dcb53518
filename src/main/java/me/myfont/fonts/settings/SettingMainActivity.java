/*
 * Runs the settings screen. initData shows the current font name, ties the network switch to a
 * stored flag and starts measuring the image cache. Row taps either open the feedback and push
 * screens or show a confirmation dialog tagged with a request code, and the dialog button
 * callbacks switch on that code to clear the cache or restore fonts. Cache work runs off the UI
 * thread and posts view updates back through runOnUiThread, with clearingCache allowing one clear
 * job at a time.
 */
package me.myfont.fonts.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import j2w.team.common.image.PicassoHelper;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.AppTypefaceManager;
import app.common.DeviceInfo;
import app.common.EventTracker;
import app.common.FileUtils;
import app.common.StringUtils;

import app.data.AppConfig;
import app.data.AppConstants;

import app.lorvitia.SystemFontManager;

import settings.SettingsContract;
import settings.SettingsPresenter;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

/**
 * 设置页面
 */
@SuppressWarnings("unused")
@Presenter(value = SettingsPresenter.class)
public class SettingMainActivity extends J2WABActivity<SettingsContract>
        implements SettingMainView {

    @Override
    public int layoutId() {
        return R.layout.activity_setting_main;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }


    @Bind(android.R.id.title) ColorTextView tv_header;

    @Bind(R.id.str_using_font) ColorTextView str_using_font;

    @Bind(R.id.progress_settings_cache) ProgressBar pb_clearingcache;

    @Bind(R.id.text_settings_cache) ColorTextView text_settings_cache;

    @Bind(R.id.sw_network) SwitchCompat sw_network;

    @OnClick({R.id.layout_title_back,
            R.id.layout_settings_clear_cache,
            R.id.layout_settings_restore,
            R.id.layout_settings_feedback,
            R.id.layout_settings_push
    })
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;

            // This only opens the dialog; the clear itself starts in onPositiveButtonClicked when
            // the dialog reports request code 300.
            case R.id.layout_settings_clear_cache:
                ColorSimpleDialogFragment
                        .newBuilder()
                        .setTitleText(getString(R.string.tips_title))
                        .setMessageText(getString(R.string.str_ensure_clear))
                        .setPositiveText(getString(R.string.str_clear))
                        .setNegativeText(getString(R.string.str_cancel))
                        .setRequestCode(REQUEST_ClEAR_CACHE).showAllowingStateLoss();
                break;

            case R.id.layout_settings_restore:

                // All three buttons report code 302. Positive (system font) goes to
                // onPositiveButtonClicked, neutral (app font) to onNeutralButtonClicked and
                // negative (cancel) to onNegativeButtonClicked.
                ColorSimpleDialogFragment
                        .newBuilder()
                        .setTitleText("温馨提示")
                        .setMessageText("请确认您要恢复的默认字体。")
                        .setPositiveText("系统字体")
                        .setNeutralText("应用字体")
                        .setNegativeText("取消")
                        .setRequestCode(REQUEST_ClEAR_RESTORE).showAllowingStateLoss();

                break;

            case R.id.layout_settings_feedback:
                EventTracker.report(EventTracker.EventType.用户反馈);
                intent2Activity(SettingFeedbackActivity.class);
                break;

            case R.id.layout_settings_push:
                intent2Activity(SettingPushActivity.class);
                break;

        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        // Request codes tell the two dialogs apart: 300 is the cache dialog and 302 the restore
        // dialog. Any other code is ignored here after the base class has handled it.
        switch (requestCode) {
            case REQUEST_ClEAR_CACHE:
                EventTracker.report(EventTracker.EventType.清除缓存);
                clearCache();
                break;
            case REQUEST_ClEAR_RESTORE:
                EventTracker.report(EventTracker.EventType.恢复默认字体);
                // On devices whose manufacturer, lowercased, equals this literal, the system
                // settings screen opens instead and no font files are checked.
                if ("htc".equals(DeviceInfo.getManufacturer().toLowerCase())) {
                    startActivity(new Intent("android.settings.SETTINGS"));
                    return;
                }
                // System-font restore runs only when at least one of these two files exists in
                // /system/fonts; with neither present, the user is told the default font is
                // already in use.
                if (new File("/system/fonts/systemfont-bp-cn.ttf").exists() ||
                        new File("/system/fonts/systemfont-bp.ttf").exists()) {
                    restoreDefaultFont();
                } else {
                    J2WToast.show("当前已是默认字体");
                }
                break;
            default:
                break;
        }

    }

    private SystemFontManager.ChangeCallback restoreCallback =
            new SystemFontManager.ChangeCallback() {
                @Override
                public void onCompleted() {

                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String usingFontPath;


    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.setting_title));

        // An empty or null name from SystemFontManager shows the fixed label meaning default.
        String fontName = SystemFontManager.getFontUsingName();
        if (TextUtils.isEmpty(fontName)) {
            str_using_font.setText("默认");
        } else {
            str_using_font.setText(fontName);
        }

        sw_network.setTrackResource(R.drawable.selector_bg_switch_track);
        sw_network.setThumbResource(R.drawable.shape_switch_thumb);
        // The stored flag is negative, so the switch shows its inverse: isNotAllowNetwork true
        // leaves the switch off, and turning it on writes false. setChecked runs before the
        // listener is attached, so this first sync is not written back to AppConfig.
        sw_network.setChecked(!AppConfig.getInstance().isNotAllowNetwork);
        sw_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AppConfig.getInstance().setNotAllowNetwork(!checked);
            }
        });

        L.i("AppConfig.getInstance().authorId=" + AppConfig.getInstance().authorId);

        refreshCacheSize();

    }

    /**
     * Request codes for the two confirmation dialogs; the dialog callbacks switch on them, so the
     * codes must stay distinct.
     */
    private static final int REQUEST_ClEAR_CACHE = 300;

    /**
     * True while a clear job runs. It is set on the UI thread in clearCache and reset on the
     * worker thread once the delete finishes.
     */
    public boolean clearingCache;

    private static final int REQUEST_ClEAR_RESTORE = 302;


    /**
     * Reads the image cache size on a new thread and counts a missing loader or cache as 0 bytes.
     * It then hides the progress bar on the UI thread and shows the size formatted by
     * StringUtils.formatFileSize. If any step throws, the trace is printed and the views stay
     * unchanged.
     */
    private void refreshCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long cacheSize = 0;
                    PicassoHelper helper = J2WHelper.getPicassoHelper();
                    if (helper.getLoader() != null
                            && helper.getLoader().getCache() != null) {
                        cacheSize = helper.getLoader().getCache().getSize();
                    }
                    final long cacheSizeFinal = cacheSize;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb_clearingcache.setVisibility(View.GONE);
                            text_settings_cache.setVisibility(View.VISIBLE);
                            text_settings_cache.setText(StringUtils.formatFileSize(cacheSizeFinal));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Skipped while a clear is already running. Otherwise the size text gives way to the progress
     * bar, and a task on the shared work executor clears the image cache, deletes the app cache
     * directory on external storage, resets the flag and shows a toast. Back on the UI thread it
     * hides the bar and re-measures, which shows the size text again.
     */
    private void clearCache() {
        if (!clearingCache) {

            pb_clearingcache.setVisibility(View.VISIBLE);
            text_settings_cache.setVisibility(View.GONE);
            clearingCache = true;
            J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    J2WHelper.getPicassoHelper().clearImageCache();
                    // CACHE_DIR is appended to the storage path as a plain string with no
                    // separator added, so it has to begin with one to name a child directory.
                    FileUtils.deleteRecursive(new File(Environment.getExternalStorageDirectory()
                            + AppConstants.CACHE_DIR), false);
                    clearingCache = false;
                    J2WToast.show(J2WHelper.getInstance().getString(R.string.setting_cachecleared));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(1000);
                            pb_clearingcache.setVisibility(View.GONE);
                            refreshCacheSize();
                        }
                    });

                }
            });
        }

    }

    @Override
    public void onRestoreFinished() {

    }

    /**
     * Neutral on the restore dialog is the app-font choice. If neither an app typeface nor a color
     * typeface path is set, a toast says nothing needs restoring. Otherwise both apply methods are
     * called with empty arguments, and any exception is only printed.
     */
    @Override
    public void onNeutralButtonClicked(int requestCode) {
        super.onNeutralButtonClicked(requestCode);
        switch (requestCode) {
            case REQUEST_ClEAR_RESTORE:
                if (AppTypefaceManager.getInstance().getAppTypeface() == null &&
                        AppTypefaceManager.getInstance().getColorTypefacePath() == null) {
                    J2WToast.show("无需恢复，当前字体已跟随系统");
                } else {
                    try {
                        AppTypefaceManager.getInstance().applyColorFont("", "");
                        AppTypefaceManager.getInstance().applyAppFont("", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        super.onNegativeButtonClicked(requestCode);
        switch (requestCode) {
            case REQUEST_ClEAR_RESTORE:
                break;
        }
    }


    private void restoreDefaultFont() {
        SystemFontManager
                .confirmResetDefaultFont(SettingMainActivity.this, restoreCallback);
    }


}
