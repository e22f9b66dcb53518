/*
 * Shows one row of downloaded-history fonts: an image of the font name, a size label and a round
 * progress bar. Tapping it either installs or uses the font, or opens the font's detail screen.
 * The adapter calls bindData, which stores the FontInfo in currentFont and calls
 * refreshInstallState; that method moves to the main thread if needed, and updateDownloadState
 * then chooses between the live download percentage and zero. init must run before binding,
 * because it binds the views and registers a HistoryDownloadListener with the fragment. That
 * listener changes currentFont.installState on download events and redraws the row through the
 * same path.
 */
package me.myfont.fonts.font.adapter;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.FileSizeFormatter;
import app.executor.FontDownloadManager;
import app.lorvitia.FontInstallHelper;
import app.lorvitia.SystemFontManager;

import font.callback.FontStatusCallback;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.progress.RoundProgressBar;
import me.myfont.fonts.font.fragment.HistoryFontFragment;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class HistoryFontAdapterItem extends J2WAdapterItem {
    private FontInfo currentFont;



    @Bind(R.id.iv_font)
    ImageView iv_font;

    @Bind(R.id.cpb_download)
    RoundProgressBar rpb_download;

    @Bind(R.id.tv_size)
    ColorTextView tv_size;


    /**
     * Last percentage accepted by onProgress, used to skip repeated callbacks with the same value;
     * reset to 0 when a download starts.
     */
    private int downloadProgress;

    /**
     * Owning fragment; when null, no download listener is registered and clicks use the current
     * activity as context.
     */
    private final HistoryFontFragment fragment;

    @Override
    public void bindData(Object arg0, int arg1, int arg2) {
        // The item must be a FontInfo; the second and third arguments are passed on as position
        // and type.
        updateItem((FontInfo) arg0, arg1, arg2);
    }

    public HistoryFontAdapterItem(HistoryFontFragment historyFontFragment) {
        fragment = historyFontFragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_historyfontfragment;
    }


    @Override
    public void init(View contentView) {
        L.i("***************创建了一个历史字体列表");
        ButterKnife.bind(this, contentView);
        // Each created item registers its own listener, so events reach every live row; the error,
        // pause, start and progress handlers then filter by currentFont.id.
        if (fragment != null) {
            fragment.addDownloadObserver(new HistoryDownloadListener());
        }
    }

    public void updateItem(FontInfo font, int position, int type) {
        L.i(font.id);
        currentFont = font;
        // The size text is the formatted byte count placed into the typeface_length string.
        tv_size.setText(J2WHelper.getInstance().getString(R.string.typeface_length, FileSizeFormatter.format(font.size)));
        J2WHelper.getPicassoHelper().load(font.name_pic_url).into(iv_font);
        refreshInstallState();
    }

    private void refreshInstallState() {
        // Listener callbacks may arrive off the main thread, so view updates are posted to the
        // main looper; calls already on the UI thread update at once.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            updateDownloadState();
        } else {
            J2WHelper.getMainLooper().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadState();
                        }
                    }
            );
        }
    }
    private void updateDownloadState() {
        // A font the download manager reports as active always shows its progress, whatever
        // installState says; otherwise states 4 and 5 read the progress, and 1 or any other state
        // shows an empty bar.
        if (FontDownloadManager.getInstance().isDownloading(currentFont.id)) {
            applyProgress(true);
        } else {
            L.e("historyFontList  updateView  **************  viewState:" + currentFont.installState);
            // installState 4: downloading, 5: paused or failed
            switch (currentFont.installState) {
                case 1:
                    applyProgress(false);
                    break;
                case 4:
                    applyProgress(true);
                    break;
                case 5:
                    applyProgress(true);
                    break;
                default:
                    applyProgress(false);
                    break;
            }
        }

    }

    /**
     * The bar is never hidden: "not visible" sets progress to 0, while visible reads the
     * percentage for currentFont.id from FontDownloadManager.
     */
    private void applyProgress(boolean visible) {
        if (visible) {
            rpb_download.setCurrentProgress(FontDownloadManager.getInstance().getDownloadProgress(currentFont.id));
        } else {
            rpb_download.setCurrentProgress(0);
        }
    }




    @OnClick({R.id.ll_content, R.id.lll_main})
    public void onItemViewClick(View v) {
        L.i("OnClick ***********    点击之前的字体状态:" +currentFont.installState);
        switch (v.getId()) {
            case R.id.ll_content:
                // The write-storage permission is requested first; only when every requested
                // permission is granted does FontInstallHelper act on the font, and its completion
                // callback redraws the row.
                PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity())
                        .setShowCustomDialog(true)
                        .addWantPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setListener(new PermissionUtil.PermissionListener() {

                            @Override
                            public void onPermissionCallback(int result, boolean isAllSuccess) {
                                if(isAllSuccess){
                                    FontInstallHelper.handleFontAction(fragment != null ? fragment.getContext() : J2WHelper.getScreenHelper().currentActivity(), currentFont, new SystemFontManager.ChangeCallback() {
                                        @Override
                                        public void onCompleted() {
                                            refreshInstallState();
                                        }
                                    });
                                }
                            }
                        })
                        .startRequest();
                break;
            // Opens FontDetailActivity with the font's id and version under the keys fontid and
            // fontversion, and only when a font is bound.
            case R.id.lll_main:
                if(currentFont != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fontid", currentFont.id);
                    bundle.putString("fontversion", currentFont.font_version);
                    J2WHelper.intentTo(FontDetailActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Error and pause both set state 5, and start and progress set state 4. Complete, cancel and
     * delete only redraw the row from whatever state the font already has.
     */
    private class HistoryDownloadListener implements FontStatusCallback {
        @Override
        public void onError(String fontId, String errorMessage) {
            if (currentFont.id.equals(fontId)) {
                L.i("************* onDownloadFailed " + fontId);
                currentFont.installState = 5;
                refreshInstallState();
            }
        }

        @Override
        public void onPause2(String fontId) {

            if (currentFont.id.equals(fontId)) {
                L.i("************* onDownloadPause " + fontId);
                currentFont.installState = 5;
                refreshInstallState();
            }
        }


        @Override
        public void onComplete(String fontId) {
            refreshInstallState();
        }

        @Override
        public void onCancel(String fontId) {
            refreshInstallState();
        }

        @Override
        public void onDelete(String fontId) {
            refreshInstallState();
        }

        public void onDownloadStart(String fontId) {
            if (currentFont.id.equals(fontId)) {
                System.out.println("************* onDownloadStart " + fontId);
                downloadProgress = 0;
                currentFont.installState = 4;
                refreshInstallState();
            }
        }

        @Override
        public void onProgress(String fontId, int percent) {
            // A percentage equal to the last accepted one returns before the id check; for
            // example, after 40, another 40 does nothing.
            if (downloadProgress == percent) {
                return;
            }
            if (currentFont.id.equals(fontId)) {
                L.i("************* onDownloading " + fontId + "    " + currentFont.downloadSize + "/" + currentFont.size);
                downloadProgress = percent;
                currentFont.installState = 4;
                refreshInstallState();
            }
        }
    }


}
