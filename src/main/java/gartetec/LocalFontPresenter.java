/*
 * Lists the locally recorded fonts in the reverse of the record's order and posts a count event.
 * Deletes fonts from the record along with their files on disk. Routes a tapped item to one of
 * three detail screens, chosen by font type and, when offline, by whether the font's TTF file
 * exists.
 */
package gartetec;

import android.os.Bundle;

import app.common.FontRecordManager;
import app.common.NetworkInfoUtil;
import app.datamodel.FontTags;
import font.model2.FontInfo;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.FontDownloadView;
import me.myfont.fonts.fontdetail.FontColorDetailActivity;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.fontdetail.FontImportDetailActivity;
import share.presenter.SharePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalFontPresenter extends SharePresenter<FontDownloadView> implements LocalFontContract {

    @Override
    @Background(BackgroundType.WORK)
    public void requestLocalFontData() {
        ArrayList<FontInfo> localFonts = FontRecordManager.getInstance().getLocalFonts();
        // getLocalFonts may return null; the view then receives null, and the event below carries
        // 1.
        if (localFonts != null) {
            Collections.reverse(localFonts);
        }
        getView().setData(localFonts);
        // The event carries 3 when at least one local font exists, and 1 when the list is null or
        // empty.
        if (localFonts != null && !localFonts.isEmpty()) {
            J2WHelper.eventPost(new FontTags.CountHolder(3));
        }else {
            J2WHelper.eventPost(new FontTags.CountHolder(1));
        }
    }

    @Override
    public void onFontDelete(List<FontInfo> deleteFontList) {
        // Hands each font to the single-font overload in list order. A null list throws
        // NullPointerException.
        for (FontInfo font : deleteFontList) {
            onFontDelete(font);
        }
    }

    @Override
    @Background(BackgroundType.WORK)
    public void onFontDelete(FontInfo delete) {
        // Null is ignored. The record entry is removed before the files, so a failure while
        // deleting files is caught and printed without undoing the record removal.
        if (null != delete) {
            L.i("onFontDelete  fontName:" + delete.fontSet);
            FontRecordManager.getInstance().deleteFont(delete.id);
            try {
                File apkFile = new File(delete.getFontAPKFilePath());
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                File ttfFile = new File(delete.getFontTTFFilePath());
                if (ttfFile.exists()) {
                    ttfFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转
     */
    @Override
    public void onListItemClick(FontInfo fontInfo) {
        // Type "1" opens the imported-font detail with the TTF path. Type "5" opens the colour
        // detail with the id. "0", "2" and every other value go through parseGo. A null font_type
        // makes the string switch throw.
        switch (fontInfo.font_type) {
            case "0":
            case "2":
            default:
                parseGo(fontInfo);
                break;
            case "1":
                goExternalFontDetail(fontInfo);
                break;
            case "5":
                Bundle bundle = new Bundle();
                bundle.putString("fontid", fontInfo.id);
                J2WHelper.intentTo(FontColorDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Online, this always opens the normal detail page. Offline, it opens the imported-font detail
     * when the TTF file exists on disk, and the normal detail page otherwise.
     */
    private void parseGo(FontInfo fontInfo) {
        if (NetworkInfoUtil.isNetworkConnected()) {
            goFontDetail(fontInfo);
        } else {// 无网络
            if (isInLocal(fontInfo)) {
                goExternalFontDetail(fontInfo);
            } else {
                goFontDetail(fontInfo);
            }
        }
    }

    /**
     * 外部字体详情页
     */
    private void goExternalFontDetail(FontInfo fontInfo) {
        if (fontInfo != null) {
            L.i("跳转外部字体详情页....." + fontInfo.toString());
            Bundle bundle = new Bundle();
            bundle.putString("ffont_path", fontInfo.getFontTTFFilePath());
            bundle.putString("ffont_id", fontInfo.id);
            J2WHelper.intentTo(FontImportDetailActivity.class, bundle);
        }
    }

    /**
     * 普通字体详情页
     */
    private void goFontDetail(FontInfo fontInfo) {
        if (fontInfo != null) {
            L.i("跳转字体详情页....." + fontInfo.toString());
            Bundle bundle = new Bundle();
            bundle.putString("fontid", fontInfo.id);
            bundle.putString("fontversion", fontInfo.font_version);
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
        }
    }

    /**
     * Returns false for null; otherwise true only when a file exists at the font's TTF path.
     */
    private boolean isInLocal(FontInfo fontInfo) {
        String localPath;
        boolean isLocal = false;
        if (fontInfo != null) {
            localPath = fontInfo.getFontTTFFilePath();
            isLocal = new File(localPath).exists();
        }
        return isLocal;
    }
}
