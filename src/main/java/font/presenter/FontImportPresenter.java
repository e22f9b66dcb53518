/*
 * Imports a local TTF font for the detail view. resolveData reads the path and import type from
 * the bundle and reads the font's display name. It then picks an id: the file's MD5 for types 0
 * and 1, or the bundle's font id for type 2. If the database has no record for that id or its TTF
 * file is gone, it builds a new FontInfo, copies the file, inserts the record, queues a download
 * task and posts a TextFlag event. Otherwise it just shows the stored record.
 */
package font.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.FontNameReader;
import app.common.FileOps;
import app.common.CommonUtils;
import app.datamodel.DataHolders;
import app.executor.FontDownloadManager;
import app.font.db.FontDatabase;

import font.data.FontParams;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.io.IOException;

import me.myfont.fonts.fontdetail.fragment.FontDetailDataView;

import share.presenter.SharePresenter;

/**
 * 字体导入
 */
public class FontImportPresenter extends SharePresenter<FontDetailDataView> implements FontImportContract {

    @Override
    @Background(BackgroundType.WORK)
    public void resolveData(Bundle bundle) {
        L.i("resolveData....");
        // A null, empty or non-existent path ends the call with only a log line, so the view gets
        // no message.
        String localFontpath = bundle.getString(FontParams.fontFilePath);
        File localfontFile = getFileByPath(localFontpath);
        if (localfontFile == null) {
            L.e("resolveData  ttf file = null");
            return;
        }

        // An absent type defaults to 1, the MD5 branch.
        int importType = bundle.getInt(FontParams.importTypeKey, 1);
        // An unreadable file gives null and asks the view to finish the activity: it is refused,
        // neither copied nor recorded.
        String fontName = getFontName(localfontFile);
        if (fontName == null) {
            return;
        }

        L.i("resolveData   importType:" + importType);

        switch (importType) {
            case FontParams.importTypeZero:
            case FontParams.importTypeOne: {
                // The id is the content MD5, so the same bytes under another file name find the
                // same record.
                String md5 = CommonUtils.fileMd5(localfontFile);
                FontInfo font = FontDatabase.getInstance().getFont(md5);
                // A record whose TTF file has been deleted counts as absent and is imported again
                // under the same id.
                if (font == null || !new File(font.getFontTTFFilePath()).exists()) {
                    // 安装本地的字体文件
                    L.i("resolveData   第一次导入或字体文件被删除");
                    String localId = md5;
                    FontInfo font2 = createNewFont(localfontFile, localId, fontName);
                    importFont(localfontFile, font2);
                    // After a failed copy, importFont has already finished the activity; this
                    // check stops before the view is shown a font whose file is absent.
                    if (!new File(font2.getFontTTFFilePath()).exists()) {
                        return;
                    }

                    // Posted only once the copied file exists.
                    J2WHelper.eventPost(new DataHolders.TextFlag("", false));
                    updateView(font2);
                } else {
                    // 更新展示
                    L.i("resolveData   非第一次导入");
                    updateView(font);
                }
            }
            break;
            case FontParams.importTypeTwo: {
                // Type two keys the record by the bundle's font id instead of the MD5; an empty id
                // stops the call.
                String fontId = bundle.getString(FontParams.fontIdKey);

                if (TextUtils.isEmpty(fontId)) {
                    L.e("resolveData  fontId=null");
                    return;
                }
                FontInfo font3 = null;
                FontInfo font4 = FontDatabase.getInstance().getFont(fontId);
                if (font4 == null || !new File(font4.getFontTTFFilePath()).exists()) {
                    // 安装本地的字体文件
                    L.i("resolveData   第一次导入或字体文件被删除");
                    font3 = createNewFont(localfontFile, fontId, fontName);
                    importFont(localfontFile, font3);
                    if (!new File(font3.getFontTTFFilePath()).exists()) {
                        return;
                    }

                    J2WHelper.eventPost(new DataHolders.TextFlag("", false));
                    updateView(font3);
                } else {
                    // 更新展示
                    L.i("resolveData   非第一次导入");
                    updateView(font4);
                }
            }
            break;
            // Unknown types end here with the name read but nothing imported or shown.
            default: {
            }
            break;
        }
    }

    //导入字体
    private void importFont(File srcTtfFile, FontInfo font) {
        //将字体文件拷贝到目标地址
        if (copyFile2DestDir(srcTtfFile, font) == null) {
            // The copy comes first, so a failed copy leaves no database record and no download
            // task; the toast and finish end the screen.
            J2WToast.show("字体文件导入失败");
            getView().activityFinish();
            return;
        }
        //将字体插入到本地数据库
        FontDatabase.getInstance().insertFont(font, true);
        //添加下载任务
        FontDownloadManager.getInstance().addTask(font.id, font.fontSet);
    }

    /**
     * Returns "" for a null file or a file without a name, and null for a file that cannot be
     * read. The last case also shows a toast and finishes the activity.
     */
    private String getFontName(File currentFont) {
        if (currentFont == null)
            return "";
        FontNameReader reader = new FontNameReader();
        String temp_name = "";
        try {
            reader.read(currentFont.getAbsolutePath());
            temp_name = reader.getDisplayName();
        } catch (IOException e) {
            e.printStackTrace();
            J2WToast.show("字体文件无法读取");
            getView().activityFinish();
            return null;
        }
        return temp_name == null ? "" : temp_name;
    }

    /**
     * 更新展示
     */
    private void updateView(FontInfo font) {
        L.i("updateView  font" + font.toString());

        getView().showDetail(font);
    }


    /**
     * 根据path 获取ttf文件
     */
    private File getFileByPath(String path) {
        // Both checks return null, which resolveData takes as nothing to import.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File currentFont = new File(path);
        if (!currentFont.exists()) {
            return null;
        }
        return currentFont;
    }


    /***
     * 创建新的字体信息
     *
     * @param localfontFile  字体文件
     * @param localId        字体id
     * @param fontName       字体名称
     * @return 新的字体信息，文件为null时返回null
     */
    private FontInfo createNewFont(File localfontFile, String localId, String fontName) {
        // resolveData never reaches this, having already rejected a missing file.
        if (localfontFile == null)
            return null;

        // 字体文件名称
        String fontFileName = localfontFile.getName().toLowerCase();

        FontInfo localfont2 = new FontInfo();
        //id: 字体唯一标识
        localfont2.id = localId;
        // The display name from getFontName becomes fontSet, which importFont also passes to the
        // download task.
        localfont2.fontSet = fontName;
        localfont2.isFree = 0;
        //安装状态
        localfont2.installState = 2;
        //默认为本地的字体加上.zip后缀
        localfont2.path = fontFileName.contains(".") ? fontFileName.substring(0, fontFileName.indexOf(".")) + ".zip" : fontFileName + ".zip";
        //默认的下载和安装字体的大小
        localfont2.downloadSize = (int) localfontFile.length();
        // The path set above is lower-cased and cut at the first dot: "MyFont.Bold.TTF" gives
        // "myfont.zip" and "font" gives "font.zip". size repeats the file length used for
        // downloadSize, narrowed to int.
        localfont2.size = (int) localfontFile.length();
        //使用人数默认为0
        localfont2.downloadNum = 0;
        localfont2.font_version = "0";
        //默认下载完成时间
        localfont2.completetime = localfont2.downloadTime = System.currentTimeMillis();
        //downloadpath
        localfont2.downloadpath = "";
        //图片地址
        localfont2.name_pic_url = "";
        localfont2.font_type = "1";
        return localfont2;
    }


    /**
     * 根据初始文件，拷贝到目标位置
     *
     * @param srcFile 初始字体文件
     * @param font    目标字体信息
     * @return 拷贝后的字体信息，失败返回null
     */
    private FontInfo copyFile2DestDir(File srcFile, FontInfo font) {
        // Stays null, so every failure path returns null and only success returns the same font
        // object.
        FontInfo newFont = null;
        try {
            // Any exception from building paths or copying is caught below and turned into a null
            // result.
            if (srcFile != null && srcFile.exists()) {

                File desTTfFile = new File(font.getFontTTFFilePath());

                L.i("copyFile2DestDir srcFile=" + srcFile.getAbsolutePath() + "    desTTfFile=" + desTTfFile.getAbsolutePath());

                // When the target exists and its path contains ".ttf", it is not overwritten. The
                // copy gets a timestamp suffix, e.g. abc.ttf becomes abc_<millis>.ttf, and path
                // becomes abc_<millis>.zip to match.
                if (desTTfFile.exists() && font.getFontTTFFilePath().contains(".ttf")) //文件已经存在，重新命名
                {
                    String newPath = font.getFontTTFFilePath().replace(".ttf", "_" + System.currentTimeMillis() + ".ttf");
                    desTTfFile = new File(newPath);
                    font.path = desTTfFile.getName().replace(".ttf", ".zip");

                    L.i("copyFile2DestDir 目标文件已经存在，重新命名目标文件 path:" + newPath + "  name:" + font.path);
                }

                //拷贝文件
                FileOps.copyFile(srcFile, desTTfFile);
                //更新字体安装状态
                FontDatabase.getInstance().updateInstallState(font.id, 2);
                //通知刷新
                J2WHelper.eventPost(new DataHolders.TextFlag("", false));
            } else {
                L.i("源文件为null或不存在");
                return newFont;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return newFont;
        }
        return font;
    }
}
