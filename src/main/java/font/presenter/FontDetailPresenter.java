/*
 * Drives the font detail screen. doFontDetail fetches a font version and keeps it in fontInfo,
 * then either shows it with a decrypted download URL or, for status "3", shows empty and looks for
 * a local copy. requestGenerateOrder needs that fontInfo, so it launches nothing before a
 * successful detail load. The REST client is created by whichever request runs first and reused
 * after. HTTP or network errors end the view's refreshing state.
 */
package font.presenter;

import android.text.TextUtils;

import app.common.DesUtils;
import app.common.EventTracker;
import app.datamodel.FontTags;
import app.data.ResultModel;
import app.font.db.FontDatabase;
import app.httpapi.FontDetailApi;

import font.data.FontDetailResponse;
import font.data.FontParams;
import font.data.FontScoreRequest;
import font.data.FontVersionRequest;
import font.launcher.FontLauncher;
import font.model.PayChannel;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.fontdetail.fragment.FontDetailListView;
import me.myfont.fonts.fontdetail.fragment.FontImportViewFragment;

import share.presenter.SharePresenter;

/**
 * 字体详情
 */
public class FontDetailPresenter extends SharePresenter<FontDetailListView> implements FontDetailContract {

    private FontDetailApi http;
    /**
     * Last detail returned, kept even when the font is deleted; null until doFontDetail succeeds.
     */
    private FontDetailResponse.FontDetail fontInfo;

    /**
     * 生成订单
     */
    @Override
    @Background
    public void requestGenerateOrder(PayChannel payChannel) {

        getView().loading(true);

        if (fontInfo != null) {
            FontLauncher.getInstance().openFont(fontInfo.fontId, payChannel);
        }


        getView().loadingClose();

    }


    @Override
    @Background
    public void doFontDetail(final String id, String versionId) {

        if (http == null)
            http = J2WHelper.getInstance().getRestAdapter().create(FontDetailApi.class);
        FontVersionRequest request = new FontVersionRequest();
        request.searchMap.fontId = id;
        request.searchMap.versionId = versionId;
        FontDetailResponse result = http.getFontDetail(request);

        L.i("doFontDetail........");
        // A failed call or an empty body finishes the activity instead of showing partial data.
        if (isSuccess(result) && result.responseData != null) {
            fontInfo = result.responseData;
            if ("3".equals(result.responseData.status)) { //该字体已删除
                getView().showEmpty();
                // The local lookup runs on the work executor, so the empty view shows first and
                // the import fragment may replace it later.
                goLocalFontDetail(id);
                J2WHelper.eventPost(new FontTags.NameHolder(id));
            } else {
                // 解密下载链接
                L.i("download url before dec :" + result.responseData.fontZipDownUrl);
                String url_dec = DesUtils.decrypt(result.responseData.fontZipDownUrl);
                // If decryption yields empty, the encrypted URL stays in place, so the view is
                // never handed an empty link.
                if (!TextUtils.isEmpty(url_dec)) {
                    result.responseData.fontZipDownUrl = url_dec;
                }
                L.i("download url after dec :" + result.responseData.fontZipDownUrl);
                getView().showFontList(result);
            }
        } else {
            getView().activityFinish();
            J2WToast.show("字体信息获取失败！");
        }
    }

    @Override
    public void errorHttp() {
        super.errorHttp();
        closeFavoriteAnimation();
    }

    @Override
    public void errorNetWork() {
        super.errorNetWork();
        closeFavoriteAnimation();
    }

    /**
     * Ends the view's refreshing state; both error callbacks call it after the superclass
     * handling.
     */
    private void closeFavoriteAnimation() {
        getView().setRefreshing(false);
    }

    @Override
    @Background
    public void doScoreFont(final String id, String versionId, int score) {

        getView().loading(true);
        if (http == null)
            http = J2WHelper.getInstance().getRestAdapter().create(FontDetailApi.class);
        FontScoreRequest request = new FontScoreRequest();
        request.searchMap.fontId = id;
        // The int score is sent as a decimal string, e.g. 4 becomes "4".
        request.searchMap.score = "" + score;
        request.searchMap.versionId = versionId;
        ResultModel result = http.gradeFont(request);
        // Loading closes before the result is checked, so both outcomes end with it closed.
        getView().loadingClose();
        if (isSuccess(result)) {
            L.e("" + result.toString());
            getView().onScoreSuccess();
            J2WToast.show("评分已提交!");
            // Only successful submissions are reported to EventTracker.
            EventTracker.report(EventTracker.EventType.去评分);
        } else {
            J2WToast.show("提交评分失败");
        }
    }


    /**
     * Commits an import fragment only when the database has this id and its TTF file exists. The
     * fragment gets importTypeTwo, the stored id and that path; otherwise nothing happens.
     */
    private void goLocalFontDetail(final String fontId) {
        J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(fontId)) {
                    L.i("跳转外部字体详情页....." + fontId);
                    FontInfo currentFont = FontDatabase.getInstance().getFont(fontId);
                    if (currentFont != null && new File(currentFont.getFontTTFFilePath()).exists()) {
                        getView().commitFragment(FontImportViewFragment.newInstance(FontParams.importTypeTwo, currentFont.id, currentFont.getFontTTFFilePath()));
                    }
                }
            }
        });
    }
}
