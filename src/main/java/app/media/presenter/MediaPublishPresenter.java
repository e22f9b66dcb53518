/*
 * Packages an edited rich-text page into a zip and uploads it as a media post. requestMediaData
 * first copies the editor assets into MEDIA_DIR/randomPathName and injects the edited HTML into
 * rich_editor.js. It then has createZipFile collect that folder plus title and content woff files
 * built from the chosen font, and posts the zip with the title, background picture and stored
 * media font id. mUploadInUIThread and mIsSaveBitmap are set at the start of each request and
 * decide whether the view hears about the outcome. createdWoff, reset before zipping, selects
 * mediaVersion "2" or "1".
 */
package app.media.presenter;

import android.text.TextUtils;

import app.common.FileUtils;
import common.FontWoffBuilder;
import app.common.ImageFileUtils;
import app.data.AppConfig;
import app.datamodel.DataHolders;
import app.httpapi.FontMediaApi;
import app.media.model.MediaEditRequest;
import app.media.model.ShareInfoResponse;
import fontconfig.FontPathConfig;
import app.common.ZipUtils;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.media.fragment.MediaViewpagerView;
import share.presenter.SharePresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MediaPublishPresenter extends SharePresenter<MediaViewpagerView> implements MediaPublishPresenterApi {
    /**
     * Placeholder text in rich_editor.js that copyReplaceHtml swaps for a call that loads the
     * edited HTML.
     */
    private final static String replace = "var MediaReplace";
    /**
     * Cleared by createZipFile when the woff files can't be built, and read after zipping to
     * choose mediaVersion.
     */
    private boolean createdWoff = true;
    /**
     * When false, the upload runs without view callbacks, and the saved font ids and local files
     * are cleared after posting.
     */
    private boolean mUploadInUIThread;
    private boolean mIsSaveBitmap;

    @Override
    @Background
    public void requestMediaData(String title, String randomPathName, String picPath, boolean saveBitmapFile, boolean uploadInUIThread, String fontId, String editText, String titleText) {
        L.e("html content=" + editText);
        mIsSaveBitmap = saveBitmapFile;
        mUploadInUIThread = uploadInUIThread;
        //复制js到本地
        copyReplaceHtml(randomPathName, editText);

        // Reset before each attempt because createZipFile can only clear it.
        createdWoff = true;
        String zip = createZipFile(randomPathName, fontId, editText, titleText);
        // createZipFile returns null only when writing the zip throws IOException, so the build is
        // tried once more before the failure path.
        if (zip == null) {
            zip = createZipFile(randomPathName, fontId, editText, titleText);
        }
        L.e("zipPath=" + zip + "    createWoff=" + createdWoff);
        if (zip == null) {
            if (mUploadInUIThread) {
                getView().loadingClose();
                J2WToast.show("网页发布失败，请重试");
            }
        } else {
            String objName = ImageFileUtils.prepareUploadFile(zip);
            // Title and content font ids both come from the stored media font id. The fontId
            // argument is used only as the font file path for the woff files.
            String contentFontId = AppConfig.getInstance().mediaFontId;
            L.e("contentFontId=" + contentFontId);
            FontMediaApi api = J2WHelper.getInstance().getRestAdapter().create(FontMediaApi.class);
            MediaEditRequest create = new MediaEditRequest();
            create.searchMap.title = title;
            create.searchMap.titleFontId = contentFontId;
            create.searchMap.contentFontId = contentFontId;
            create.searchMap.backPicUrl = picPath;
            create.searchMap.mediaVersion = createdWoff ? "2" : "1";
            create.file = objName;
            L.e("woff mediaFontId=" + contentFontId + "         backPicUrl=" + picPath + "   mediaVersion =" + create.searchMap.mediaVersion);
            ShareInfoResponse shareInfoResponse = api.postMedia(create);
            if (!mUploadInUIThread) {
                // Not sharing right away: clear the saved font ids and remove the local media files
                AppConfig.getInstance().setTitleFontId("");
                AppConfig.getInstance().setContentFontId("");
                AppConfig.getInstance().setBackFontId("");
                File dirFile = new File(FontPathConfig.MEDIA_DIR + randomPathName);
                FileUtils.deleteDirectory(dirFile);
                dirFile = new File(FontPathConfig.MEDIA_DIR + randomPathName + ".zip");
                FileUtils.deleteRecursive(dirFile, false);
            } else {
                // A successful response closes the loading view, shows the success state and posts
                // an EmptyEvent. Any other result shows the failed state with the same response.
                if (isSuccess(shareInfoResponse) && shareInfoResponse.responseData != null) {
                    if (mUploadInUIThread) {
                        getView().loadingClose();
                        getView().showTabState(true, mIsSaveBitmap, shareInfoResponse, randomPathName);
                    }
                    J2WHelper.eventPost(new DataHolders.EmptyEvent());
                } else {
                    if (mUploadInUIThread) {
                        getView().loadingClose();
                        getView().showTabState(false, mIsSaveBitmap, shareInfoResponse, randomPathName);
                    }
                }
            }
        }
    }

    /**
     * Assets are copied before editor.html is renamed to index.html, and a failing copy is only
     * logged. The placeholder swap below runs only if rich_editor.js exists.
     */
    public void copyReplaceHtml(String randomPathName, String editText) {
        try {
            FileUtils.copyAssetToDir("editor.html", FontPathConfig.MEDIA_DIR + randomPathName + "/");
            FileUtils.renameFile(FontPathConfig.MEDIA_DIR + randomPathName, "editor.html", "index.html");
            FileUtils.copyAssetToDir("normalize.css", FontPathConfig.MEDIA_DIR + randomPathName + "/");
            FileUtils.copyAssetToDir("rich_editor.js", FontPathConfig.MEDIA_DIR + randomPathName + "/");
            FileUtils.copyAssetToDir("style.css", FontPathConfig.MEDIA_DIR + randomPathName + "/");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //替换掉rich_editor中的变量
        File file = new File(FontPathConfig.MEDIA_DIR + randomPathName + "/rich_editor.js");
        if (file.exists()) {
            String content = FileUtils.readFileText(file);

            // Cuts the local media folder prefix from paths so references inside the HTML become
            // relative to the zip root.
            editText = editText.replaceAll(FontPathConfig.MEDIA_DIR + randomPathName + "/", "");

            // Makes the HTML fit inside a single-quoted JavaScript string. Backslashes are escaped
            // first so later escapes aren't doubled, then quotes, CR/LF and U+2028/U+2029.
            // Example: it's becomes it\'s.
            editText = editText.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");

            // The placeholder becomes javascript:RE.setHtml('<escaped html>'); in the copied
            // script.
            content = content.replace(replace, "javascript:RE.setHtml('" + editText + "');");

            FileUtils.writeTextFile(FontPathConfig.MEDIA_DIR + randomPathName + "/rich_editor.js", content);
        }
    }

    public String createZipFile(String randomPathName, String mCurrentFontTypefacePath, String editText, String titleText) {
        ArrayList<File> zipFile = new ArrayList<>();
        File dir = new File(FontPathConfig.MEDIA_DIR + randomPathName + "/");
        if (dir.exists()) {
            File[] fs = dir.listFiles();
            if (fs != null && fs.length > 0) {
                for (File f : fs) {
                    // Skips any entry whose path contains pics.cfg; subfolders are passed to
                    // ZipUtils as entries.
                    if (!f.getAbsolutePath().contains("pics.cfg")) {//将缓存数据排除
                        zipFile.add(f);
                    }
                }
            }
        }
        try {
            // When view updates are on, the path of 1.jpg is passed to isTabSelected first. The
            // file is added only if it exists after that call.
            File files = new File(FontPathConfig.MEDIA_DIR + randomPathName + "/1.jpg");
            if (mUploadInUIThread) {
                getView().isTabSelected(files.getAbsolutePath());
            }
            if (files.exists()) {
                zipFile.add(files);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // An empty font path, or an exception while building either woff, clears createdWoff. A
        // title.woff already added stays in the list.
        if (!TextUtils.isEmpty(mCurrentFontTypefacePath)) {
            L.e("create woff  mCurrentFontTypefacePath=" + mCurrentFontTypefacePath);
            try {
                FontWoffBuilder.createWoff(mCurrentFontTypefacePath, FontPathConfig.MEDIA_DIR + randomPathName + "/title.woff", titleText, true, false);
                zipFile.add(new File(FontPathConfig.MEDIA_DIR + randomPathName + "/title.woff"));
                FontWoffBuilder.createWoff(mCurrentFontTypefacePath, FontPathConfig.MEDIA_DIR + randomPathName + "/content.woff", editText, true, false);
                zipFile.add(new File(FontPathConfig.MEDIA_DIR + randomPathName + "/content.woff"));
            } catch (Exception e2) {
                createdWoff = false;
                L.e("create woff error");
                e2.printStackTrace();
            }
        } else {
            createdWoff = false;
            L.e("create woff  error mCurrentFontTypefacePath=" + mCurrentFontTypefacePath);
        }
        //创建成新的zip
        String pathUrl = FontPathConfig.MEDIA_DIR + randomPathName + ".zip";
        // With an empty list the zip step is skipped and the path is returned as is; only an
        // IOException from zipping returns null.
        if (zipFile.size() > 0) {
            try {
                File zipPathFile = new File(pathUrl);
                ZipUtils.zipFiles(zipFile, zipPathFile);
            } catch (IOException e) {
                e.printStackTrace();
                pathUrl = null;
            }
        }
        return pathUrl;
    }

    /**
     * HTTP errors reach the view only when view updates are on, and then the failed state is shown
     * with no response.
     */
    @Override
    protected void commonHttpError(String msg) {
        if (mUploadInUIThread) {
            super.commonHttpError(msg);
            getView().showTabState(false, mIsSaveBitmap, null, null);
        }
    }
}
