/*
 * Builds a two-column grid of locally recorded fonts for a media list view, with a fixed
 * system-font entry in front. requestData reads the font records and skips entries whose font_type
 * is "1" or "5". It marks the font matching AppConfig.mediaFontId as checked, puts the system-font
 * entry first, and gives the view FontInfo[] rows built by parseData. refreshCheck later walks the
 * rows the view holds, moves the checked flag to the given font and asks the view to redraw, so it
 * has rows to update only after requestData has set them.
 */
package app.media.presenter;

import android.text.TextUtils;

import app.data.AppConfig;
import app.common.FontRecordManager;
import font.model2.FontInfo;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import me.myfont.fonts.media.fragment.MediaListPagerView;
import share.presenter.SharePresenter;

import java.util.ArrayList;
import java.util.List;

public class FontListPresenter extends SharePresenter<MediaListPagerView> implements FontListPresenterApi {


    @Override
    @Background(BackgroundType.WORK)
    public void refreshCheck(FontInfo font) {
        List datas = getView().getData();
        if (datas != null) {
            for (Object item : datas) {
                if (item instanceof FontInfo[]) {
                    for (FontInfo l : (FontInfo[]) item) {
                        if (font != null) {
                            // The null-id case matches the system-font entry from requestData. Any
                            // other entry is checked only when its non-empty id equals font.id, so
                            // all other cells are unchecked. A null font leaves every flag as it
                            // was.
                            l.isChecked = (l.id == null && font.id == null) || (!TextUtils.isEmpty(l.id) && l.id.equals(font.id));
                        }
                    }
                }
            }
        }
        getView().showList(datas);
    }

    @Override
    @Background(BackgroundType.WORK)
    public void requestData() {
        ArrayList<FontInfo> fonts = FontRecordManager.getInstance().getFontInfos();
        ArrayList<FontInfo> vipFonts=new ArrayList<>();
        String localFontId = AppConfig.getInstance().mediaFontId;
        if(fonts!=null){
            int size = fonts.size();
            for (int i = 0; i < size; i++) {
                FontInfo l = fonts.get(i);
                if (l != null) {
                    if("1".equals(l.font_type)||"5".equals(l.font_type)){

                    }else{
                        if (l.id.equals(localFontId)) {
                            l.isChecked = true;
                        }
                        vipFonts.add(l);
                    }
                }
            }
        }
        FontInfo create = new FontInfo();
        create.id = null;
        create.fontSet = "系统字体";
        create.path = "系统字体.zip";
        // The system-font entry is checked only when no media font id is stored, and index 0 puts
        // it in the first grid cell.
        create.isChecked = TextUtils.isEmpty(localFontId);
        vipFonts.add(0, create);
        getView().setData(parseData(vipFonts));
    }

    private List parseData(ArrayList<FontInfo> fonts) {
        ArrayList<FontInfo[]> rows = new ArrayList<>();
        if (fonts != null && !fonts.isEmpty()) {
            FontInfo[] rowData = null;
            int validCount = fonts.size();
            for (int i = 0; i < validCount; i++) {
                FontInfo l = fonts.get(i);
                if (i % 2 == 0) {
                    // An even index opens a new row, and a last element on an even index gets a
                    // one-slot row. Example: 5 fonts give rows [0,1], [2,3] and [4].
                    rowData = new FontInfo[i == validCount - 1 ? 1 : 2];
                    if (l != null) {
                        rowData[0] = l;
                    }
                    rows.add(rowData);
                } else {
                    if (rowData != null && rowData.length > 1 && l != null) {
                        rowData[1] = l;
                    }
                }
            }
        }
        return rows;
    }
}
