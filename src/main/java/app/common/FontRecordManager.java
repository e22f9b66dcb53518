package app.common;

import app.font.db.FontDatabase;
import font.data.FontDetailResponse;
import font.model2.FontInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地字体记录：tb_font (FontDatabase) 之上的一层。
 */
public class FontRecordManager {

    private static FontRecordManager instance;

    public static synchronized FontRecordManager getInstance() {
        if (instance == null) {
            instance = new FontRecordManager();
        }
        return instance;
    }

    public ArrayList<FontInfo> getFontInfos() {
        return FontDatabase.getInstance().getAllFonts();
    }

    /** Downloaded fonts: installed (STATE_CHANGE) or in use (STATE_USING), by download time. */
    public ArrayList<FontInfo> getLocalFonts() {
        return FontDatabase.getInstance().getFontsByInstallState(FontInfo.STATE_CHANGE, FontInfo.STATE_USING);
    }

    public void deleteFont(String fontId) {
        FontDatabase.getInstance().deleteFont(fontId);
    }

    /** Back to not downloaded, with no bytes counted. */
    public void resetInstallState(String fontId) {
        FontDatabase.getInstance().updateInstallStateAndDownloadSize(fontId, FontInfo.STATE_DOWNLOAD, 0);
    }

    /** Refreshes the server-side values of the recorded fonts; their local state stays. */
    public void updateFontStates(List<FontDetailResponse.FontDetail> fontDetails) {
        FontDatabase db = FontDatabase.getInstance();
        for (FontDetailResponse.FontDetail detail : fontDetails) {
            FontInfo font = db.getFont(detail.fontId);
            if (font == null) continue;
            font.downloadNum = detail.downloadNum;
            font.font_version = detail.versionId;
            font.font_author = detail.fontAuthor;
            font.name_pic_url = detail.showPicUrl;
            db.updateFont(font);
        }
    }
}
