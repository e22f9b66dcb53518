/*
 * A list item (not a recycler cell) for fonts listed by UserGenerateFontView. init must run before
 * bindData because it attaches the views that binding writes to. Each bind sets the progress bar
 * from the font's install state and download counts, then shows either a preview image or sample
 * text drawn in the font's TTF file. Taps on cpb_download or rl_content go to FontInstallHelper,
 * whose completion callback refreshes the display. A tap on lll_main opens FontDetailActivity.
 */
package me.myfont.fonts.font.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.AppTypefaceManager;
import app.executor.FontDownloadManager;
import app.lorvitia.FontInstallHelper;
import app.lorvitia.SystemFontManager;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.progress.CustomProgressBar;
import me.myfont.fonts.font.fragment.UserGenerateFontView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class UserGenerateFontAdapterItem extends J2WAdapterItem {

    @Bind(R.id.iv_font)
    ImageView iv_font;
    @Bind(R.id.tv_font)
    TextView tv_font;
    @Bind(R.id.cpb_download)
    CustomProgressBar cpb_download;

    /**
     * The font currently bound. It is replaced on each bind and read by refreshState,
     * setDownloadedState and the click handler.
     */
    private FontInfo fontInfo;
    /**
     * Supplies the download-observer registration in init and the Context for install actions.
     */
    private final UserGenerateFontView fragment;

    public UserGenerateFontAdapterItem(UserGenerateFontView fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_historyfontfragment;
    }

    @Override
    public void init(View contentView) {
        L.i("***************创建了一个历史字体列表");
        ButterKnife.bind(this, contentView);
        if (fragment != null) {
            fragment.addDownloadObserver(cpb_download);
        }
    }

    @Override
    public void bindData(Object itemData, int position, int clickAction) {
        // itemData must be a FontInfo, or the cast throws.
        bindFontInfo((FontInfo) itemData, position, clickAction);
    }

    /**
     * data must be non-null because its id is read first. The progress is set before refreshState
     * picks which view to show.
     */
    public void bindFontInfo(FontInfo data, int position, int clickAction) {
        L.i(data.id);
        fontInfo = data;
        //更新Progress
        updateProgress(data);
        refreshState();
    }

    private void updateProgress(FontInfo data) {
        // The tag records which font id the reused bar currently represents.
        cpb_download.setTag(data.id);
        // When isAppUsing is 1, the bar gets state 3 at 100 regardless of the download counts.
        if (data.isAppUsing == 1) {
            cpb_download.updateProgress(data.id, 3, 100);
        } else {
            // The percentage is downloadSize*100/size with integer division. For example, 512 of
            // 2048 gives 25. A size of 0 or less yields 0 instead of dividing by zero.
            cpb_download.updateProgress(data.id, data.installState, data.size > 0 ? (data.downloadSize * 100 / data.size) : 0);
        }
    }

    private void refreshState() {
        L.i("updateView  **************  viewState:" + fontInfo.installState);
        // A font waiting in FontDownloadManager shows its preview image whatever its installState.
        if (FontDownloadManager.getInstance().isWaiting(fontInfo.id)) {
            L.i("updateView  **************  addWait");
            setDownloadedState(false);
        } else {
            // installState 1, 4 or 5 shows the image. Every other value shows the sample text.
            switch (fontInfo.installState) {
                case 1:
                case 4:
                case 5:
                    setDownloadedState(false);
                    break;
                default:
                    setDownloadedState(true);
                    break;
            }
        }
    }

    /**
     * 设置字体是否已经下载
     * 1.下载字体显示 预览图
     * 2.已经下载显示 预览字
     */
    private void setDownloadedState(boolean hasDownload) {
        L.i("setProgressBarState hasDownload:" + hasDownload);
        if (hasDownload) {
            iv_font.setVisibility(View.GONE);
            tv_font.setVisibility(View.VISIBLE);
            // The sample text is fontSet, drawn in the typeface loaded from the font's TTF path.
            tv_font.setText(fontInfo.fontSet);
            //设置TTF
            Typeface typeface = AppTypefaceManager.getInstance().loadTypeface(fontInfo.getFontTTFFilePath());
            // If no typeface loads, tv_font keeps whatever typeface it already had, which may come
            // from an earlier row.
            if (typeface != null) {
                tv_font.setTypeface(typeface);
            }

        } else {
            iv_font.setVisibility(View.VISIBLE);
            tv_font.setVisibility(View.GONE);
            // The preview image comes from name_pic_url.
            J2WHelper.getPicassoHelper().load(fontInfo.name_pic_url).into(iv_font);
        }
    }

    @OnClick({R.id.cpb_download, R.id.rl_content, R.id.lll_main})
    public void onItemViewClick(final View v) {
        L.i("OnClick ***********    点击之前的字体状态:" + fontInfo.installState);
        switch (v.getId()) {
            case R.id.cpb_download:
            case R.id.rl_content:
                // When the action finishes, the callback reruns refreshState to switch between
                // image and text. It does not call updateProgress again.
                FontInstallHelper.handleFontAction(fragment.getContext(), fontInfo, new SystemFontManager.ChangeCallback() {
                    @Override
                    public void onCompleted() {
                        refreshState();
                    }
                });
                break;
            case R.id.lll_main:
                // lll_main opens the detail page with the font's id and font_version, but only
                // when a font is bound.
                if (fontInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fontid", fontInfo.id);
                    bundle.putString("fontversion", fontInfo.font_version);
                    J2WHelper.intentTo(FontDetailActivity.class, bundle);
                }
                break;

        }
    }

}
