/*
 * Loads the user's font history from the server, drops entries already installed locally, and
 * shows the rest in the view, reusing items the view already holds. When isParseFont is set, it
 * then requests storage permission and picks out fonts with font_type "2" that are marked as the
 * user's own. On Wi-Fi those fonts download at once; on another connected network the view gets a
 * page listing them with their total size. The request and download methods are marked
 * @Background.
 */
package gartetec;

import android.os.SystemClock;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.common.NetworkInfoUtil;
import app.common.FontRecordManager;
import app.data.AuthRequest;
import app.executor.FontDownloadManager;
import app.fontdata.UserFontListResponse;
import app.httpapi.HomepageApi;
import font.data.FontDetailResponse;
import font.model2.FontInfo;
import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.font.fragment.FontPageView;
import share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryFontPresenter extends SharePresenter<FontPageView> implements HistoryFontContract {

    // 请求数据
    @Override
    @Background
    public void requestHistoryFontData(final boolean isParseFont, final J2WFragment fragment) {
        // The API call returns the response directly, so this method must stay off the UI thread,
        // as its @Background mark arranges.
        AuthRequest request = new AuthRequest();
        HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        UserFontListResponse response = homepageApi.getHistoryFonts(request);
        showFailMsg(response);
        // A failed request, or one whose responseData is null, shows the empty state and leaves
        // the list untouched.
        if (isSuccess(response, false) && response.responseData != null) {
            // Locking on the presenter keeps two overlapping refreshes from rebuilding the view's
            // list at the same time.
            synchronized (HistoryFontPresenter.this) {
                List<FontDetailResponse.FontDetail> historyFontList = response.responseData;
                L.i("****************  获取历史字体列表 historyFontList:" + historyFontList.toString());
                FontRecordManager.getInstance().updateFontStates(historyFontList);
                ArrayList<FontInfo> localFonts = FontRecordManager.getInstance().getLocalFonts();
                if (localFonts != null) {
                    L.i("****************  获取本地字体列表 localFonts:" + localFonts.toString());
                }
                // Removals go to this copy so the loop below can keep iterating over the unchanged
                // historyFontList.
                ArrayList<FontDetailResponse.FontDetail> historyFonts = new ArrayList<>();
                historyFonts.addAll(historyFontList);
                // 取出历史字体列表中的本地字体
                for (FontDetailResponse.FontDetail historyFont : historyFontList) {
                    if (localFonts != null) {
                        for (FontInfo localFont : localFonts) {
                            // fontId must be non-null here or equals throws. For history ids A, B,
                            // C and local ids B, the copy ends as A, C. remove(Object) drops the
                            // first entry equal to historyFont.
                            if (historyFont.fontId.equals(localFont.id)) {
                                historyFonts.remove(historyFont);
                            }
                        }
                    }
                }
                // Items already in the view are matched by id in createModelFont, so their current
                // state carries over instead of being rebuilt from the response.
                List<FontInfo> fontInfoList = getView().getData();
                ArrayList<FontInfo> finalFontList = new ArrayList<>();
                for (FontDetailResponse.FontDetail historyFont : historyFonts) {
                    finalFontList.add(createModelFont(fontInfoList, historyFont));
                }
                getView().setData(finalFontList);
                // The external-font check runs on the freshly built list, after the view already
                // has it.
                if (isParseFont) {
                    parseExternalFonts(finalFontList, fragment);
                }
                L.i("*****************  最终展示的历史字体列表 finalFontList:" + finalFontList.toString());
            }
        } else {
            getView().showEmpty();
        }
    }

    /**
     * 找出字体列表中的外部字体
     */
    private void parseExternalFonts(final ArrayList<FontInfo> fonts, final J2WFragment fragment) {
        // The scan and any download happen inside the permission callback, so nothing runs until
        // the user answers the request. If any permission is refused, the list is ignored.
        PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity()).setShowCustomDialog(true)
                .addWantPermission("android.permission.WRITE_EXTERNAL_STORAGE").setListener(new PermissionUtil.PermissionListener() {
            @Override
            public void onPermissionCallback(int requestCode, boolean isAllPermissionGranted) {
                if (isAllPermissionGranted) {
                    List<FontInfo> externalFontList = new ArrayList<>();
                    // Sum of the sizes of the selected fonts. The view receives it when the
                    // connection is not Wi-Fi.
                    long externalFontTotalFileSize = 0;
                    for (FontInfo font : fonts) {
                        // For newly built items, font_type "2" and mIsSelf come from fontFromType
                        // "1002" and isSelf "0" in createModelFont. Items reused from the view
                        // keep their own values.
                        if (font.font_type.equals("2") && font.mIsSelf) {
                            externalFontList.add(font);
                            externalFontTotalFileSize += font.size;
                        }
                    }
                    L.i("***********字工场字体:" + externalFontList.toString());
                    if (externalFontList.size() > 0) {
                        // 网络判断
                        if (NetworkInfoUtil.isNetworkConnected()) {
                            L.i("**************网络连接通畅");
                            if (NetworkInfoUtil.isWifiConnected()) { // WIFI网络
                                L.i("**************Wifi网络下载历史字体");
                                // 下载外部字体
                                downloadExternalFonts(externalFontList);
                            } else {
                                // 流量判断--3G 4G 5G
                                L.i("**************4G网络下载历史字体");
                                // Pauses the current thread for two seconds, then asks the view to
                                // show the selected fonts with their total size instead of
                                // downloading them.
                                SystemClock.sleep(2000);
                                getView().showFontPage(externalFontList, externalFontTotalFileSize);
                            }
                        }
                    }
                }
            }
        }).startRequest();
    }

    @Override
    @Background
    public void downloadExternalFonts(List<FontInfo> list) {
        for (FontInfo font : list) {
            SystemClock.sleep(200);
            FontDownloadManager.getInstance().startDownload(font, true);
        }
    }

    /**
     * Returns the view item with the same non-empty id when there is one, keeping its state.
     * Otherwise builds a new FontInfo from the history entry with installState 1.
     */
    private FontInfo createModelFont(List<FontInfo> userFontList, FontDetailResponse.FontDetail historyFont) {
        FontInfo fontInfo = null;
        // A null view list means every history entry is built as a new item.
        if (userFontList != null)
            for (FontInfo font : userFontList) {
                if (!TextUtils.isEmpty(font.id) && font.id.equals(historyFont.fontId)) {
                    fontInfo = font;
                    break;
                }
            }
        if (fontInfo != null) {
            return fontInfo;
        }
        fontInfo = new FontInfo();
        fontInfo.id = historyFont.fontId;
        fontInfo.installState = 1;
        fontInfo.name_pic_url = historyFont.showPicUrl;
        fontInfo.fontSet = historyFont.fontName;
        fontInfo.font_author = historyFont.fontAuthor;
        fontInfo.downloadNum = historyFont.downloadNum;
        fontInfo.font_version = historyFont.versionId;
        fontInfo.font_des = historyFont.fontIntroduction;
        // Server type "1002" maps to font_type "2"; any other value, including null, maps to "0".
        fontInfo.font_type = "1002".equals(historyFont.fontFromType) ? "2" : "0";
        // mIsSelf is true only when isSelf is exactly "0"; null gives false.
        fontInfo.mIsSelf = "0".equals(historyFont.isSelf);
        // size keeps its default unless fontSize passes CommonUtils.isNumeric; for example, "2048"
        // gives 2048.
        if (CommonUtils.isNumeric(historyFont.fontSize)) {
            fontInfo.size = Integer.parseInt(historyFont.fontSize);
        }
        fontInfo.downloadpath = historyFont.fontZipDownUrl;
        return fontInfo;
    }
}
