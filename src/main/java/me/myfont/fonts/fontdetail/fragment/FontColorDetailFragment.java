/*
 * Shows the detail page for one colour font. initData builds a FontInfo from the id in the
 * arguments and from the ColorFonts tables, lets a stored database record override its state, and
 * then hands it to the operate button, the images and the size label. A private listener
 * registered with the shared FontDownloadManager receives download events. It updates installState
 * and the completion time on that same FontInfo and redraws the button. The listener is registered
 * only after the font is built, and it is removed again in onDestroy.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import app.data.ColorFonts;

import app.common.StringUtils;
import app.common.FileUtils;

import app.executor.FontDownloadManager;
import app.font.db.FontDatabase;
import font.callback.FontStatusCallback;
import font.model2.FontInfo;
import font.presenter.FontBaseContract;
import font.presenter.FontBasePresenter;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontcool.view.FontOperateView;

@Presenter(FontBasePresenter.class)
public class FontColorDetailFragment extends J2WFragment<FontBaseContract> implements PersonalFontFragmentView {
    /**
     * Shared instance taken in initData and kept so that onDestroy can remove the same listener
     * object.
     */
    private FontDownloadManager downloadManager;
    private FontColorDetailDownloadListener downloadListener = new FontColorDetailDownloadListener();
    /**
     * The single FontInfo on display; initData, the listener and the two update helpers all change
     * it in place, and the helpers only act when an event's font id matches it.
     */
    private FontInfo font;
    @Bind(R.id.text_fontimport_size)
    ColorTextView tv_size;
    @Bind(R.id.font_operate_btn)
    FontOperateView font_operate_btn;

    @Bind(R.id.img_fontcolor_detail)
    ImageView img_fontcolor_detail;
    @Bind(R.id.img_fontcolor_detail_bg)
    ImageView img_fontcolor_detail_bg;

    @Override
    public int layoutId() {
        return R.layout.activity_fontcolordetail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        showContent();
        font = new FontInfo();
        font.id = bundle.getString("fontid");

        // Defaults for a font with no database record: isFree 0 and installState 1, the same
        // installState that is restored below when the stored version differs.
        font.isFree = 0;
        font.installState = 1;

        // The index links the id to the parallel ColorFonts arrays that give the name, the TTF
        // size and the ZIP size used below.
        int index = ColorFonts.getFontIndexById(font.id);

        font.downloadpath = ColorFonts.getColorFontDownloadUrl(font.id);
        font.fontSet = ColorFonts.fonts_name[index];

        // The local path is the normalized file name taken from the download URL; if this or the
        // size lookup throws, the exception is only printed and those fields stay unset.
        try {
            font.path = StringUtils.normalizeZipName(StringUtils.getFileName(font.downloadpath));
            font.size = ColorFonts.file_size_ttf[index];
        } catch (Exception e) {
            e.printStackTrace();
        }

        font.font_type = "5";


        // A stored record overrides the defaults for the free flag, install state, downloaded
        // size, type, path and app-use flag, so state saved earlier is what the page shows.
        FontInfo dbFont = FontDatabase.getInstance().getFont(font.id);
        if (null != dbFont) {
            font.isFree = dbFont.isFree;
            font.installState = dbFont.installState;
            font.downloadSize = dbFont.downloadSize;
            font.font_type = dbFont.font_type;
            font.path = dbFont.path;
            font.isAppUsing = dbFont.isAppUsing;
            L.e("----------------------------------isAppUsing=" + font.isAppUsing);

            font.downloadpath = ColorFonts.getColorFontDownloadUrl(font.id);

            // Both versions are turned into strings by appending "" before they are compared, so
            // null values compare as "null"; on a mismatch the saved download size is dropped and
            // the state goes back to 1.
            if (!(font.font_version + "").equals(dbFont.font_version + "")) {
                // 版本不对，清掉之前的数据，改为待更新
                font.downloadSize = 0;
                font.installState = 1;
            }
        }

        // The button is drawn only after the database merge, so it shows the stored state and not
        // the defaults.
        font_operate_btn.show(font);
        J2WHelper.getPicassoHelper().load(ColorFonts.getColorFontBigPicUrl(font.id)).into(img_fontcolor_detail);
        J2WHelper.getPicassoHelper().load("http://download.fonts.example/upload_java/v114/pic_detail_top.jpg").into(img_fontcolor_detail_bg);

        // The label shows the ZIP download size from the table, while font.size holds the TTF
        // size.
        tv_size.setText(FileUtils.formatSize(ColorFonts.file_size_zip[index]));
        //注册下载监听
        downloadManager = FontDownloadManager.getInstance();
        downloadManager.addObserver((downloadListener));
        setActivityTitle(font.fontSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try covers the case where initData ended before downloadManager was assigned, which
        // happens near its end.
        try {
            downloadManager.removeObserver(downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the state only when fontId matches the displayed font; both ids are concatenated
     * with "" so that a null id compares as "null" and does not throw.
     */
    private void updateInstallState(String fontId, int newInstallState) {
        if (font != null && (font.id + "").equals(fontId + "")) {
            font.installState = newInstallState;
            L.i("updateFontDownloadState  fontId=" + fontId + "   viewState=" + font.installState);
        }
    }

    /**
     * 更新完成时间
     */
    private void updateCompleteTime(String fontId, long completetime) {
        if (font != null && (font.id + "").equals(fontId + "")) {
            font.completetime = completetime;
            L.i("updateFontDownloadState  fontId=" + fontId + "   completetime=" + completetime);
        }
    }

    /**
     * Receives download events for every font. All handlers except onCancel and onDelete filter by
     * font id before they change the displayed font. A handler redraws the button only while the
     * field is still bound.
     */
    private class FontColorDetailDownloadListener implements FontStatusCallback {

        public void onDownloadStart(String fontId) {
            L.i("FontDetailFragment  onDownloadStart");
            if (font != null && (font.id + "").equals(fontId + "")) {
                L.v("onDownloadStart");
                // Start sets installState 4, the same value that onProgress sets again on each
                // progress event.
                updateInstallState(fontId, 4);
                if (font_operate_btn != null)
                    font_operate_btn.show(font);
            }
        }

        @Override
        public void onPause2(String fontId) {
            L.i("installState>>>> = FontDetailFragment  onDownloadPause");
            L.i("FontDetailFragment  onDownloadPause");
            if (font != null && (font.id + "").equals(fontId + "")) {
                L.v("onDownloadPause");
                // A pause sets installState 5, the same value that onError sets.
                updateInstallState(fontId, 5);
                if (font_operate_btn != null)
                    font_operate_btn.show(font);
            }
        }

        @Override
        public void onProgress(String fontId, int progress) {
            L.i("installState>>>> = FontDetailFragment  onDownloading");
            L.i("FontDetailFragment  onDownloading");
            if (font != null && (font.id + "").equals(fontId + "")) {
                updateInstallState(fontId, 4);
                if (font_operate_btn != null)
                    font_operate_btn.show(font);
            }
        }

        @Override
        public void onComplete(String fontId) {
            L.i("FontDetailFragment  onDownloadFinished");
            if (font != null && (font.id + "").equals(fontId + "")) {
                // Completion sets installState 2 and records the current time before the redraw,
                // so the button sees both values.
                updateInstallState(fontId, 2);
                //给完成时间赋值当前系统时间
                updateCompleteTime(fontId, System.currentTimeMillis());
                if (font_operate_btn != null)
                    font_operate_btn.show(font);
            }
        }

        @Override
        public void onError(String fontId, String errorMessage) {
            L.i("FontDetailFragment  onDownloadFailed");
            // Here the state update runs before the id check; updateInstallState filters by id on
            // its own, so only the toast and the redraw depend on the explicit non-empty id match.
            if (font != null) {
                updateInstallState(fontId, 5);
                if (!TextUtils.isEmpty(font.id) && font.id.equals(fontId)) {
                    L.v("onDownloadFailed:" + font.installState);
                    J2WToast.show("字体下载失败");
                    if (font_operate_btn != null)
                        font_operate_btn.show(font);
                }
            }
        }

        @Override
        public void onDelete(String fontId) {
            // A delete is handled the same way as a cancel.
            onCancel(fontId);
        }

        @Override
        public void onCancel(String fontId) {
            // Redraws with the current FontInfo without checking the event's font id, so a cancel
            // or delete for any font refreshes this button.
            if (font_operate_btn != null)
                font_operate_btn.show(font);
        }
    }
}
