/*
 * Fills the media list view with two-per-row online fonts whose TTF file is not on the device.
 * With requestOnline true, it fetches the first 20 recommended fonts and turns each into a
 * FontInfo. That object is the one already in the view, else a database record, else a new model.
 * The results are filtered by missing TTF file. With requestOnline false, it flattens the view's
 * current rows and filters them again. Both paths end in encodeData, which pairs the list into
 * FontInfo[] rows.
 */
package app.media.presenter;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.data.AuthRequest;
import app.font.db.FontDatabase;
import app.fontdata.FontListResponse;
import app.httpapi.FontListApi;
import font.data.FontDetailResponse;
import font.model2.FontInfo;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.media.fragment.MediaListView;
import share.presenter.SharePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OnlineFontPresenter extends SharePresenter<MediaListView> implements OnlineFontPresenterApi {

    @Background
    @Override
    public void requestOnlineFontList(boolean requestOnline) {
        if (requestOnline) {
            FontListApi fontListApi = J2WHelper.initRestAdapter().create(FontListApi.class);
            AuthRequest obj = new AuthRequest();
            obj.pageNumber = 0;
            obj.pageSize = 20;
            FontListResponse fontList = fontListApi.getRecommendFontList(obj);
            // A failed or empty response leaves the view's data as it was.
            if (isSuccess(fontList) && (fontList.responseData != null) && (fontList.responseData.list != null)) {
               final List<FontDetailResponse.FontDetail> content = fontList.responseData.list;
                ArrayList<FontInfo> vipFonts=new ArrayList<>();
                // The current rows are read so fonts already shown are returned as the same
                // objects and keep their state.
                List<FontInfo[]> mFontList = getView().getData();
                for (FontDetailResponse.FontDetail con : content) {
                    FontInfo l = createModelFont(mFontList, con);
                    if (l != null) {
                        vipFonts.add(l);
                    }
                }
                getView().setData(encodeData(filterIfExist(vipFonts)));
            }
        } else {
            getView().setData(encodeData(filterIfExist(decodeData(getView().getData()))));
        }
    }

    private ArrayList<FontInfo> filterIfExist(List<FontInfo> data) {
        ArrayList<FontInfo> temp = null;
        if (data != null) {
            temp = new ArrayList<>();
            for (FontInfo l : data) {
                if (l != null) {
                    // A font counts as installed when its TTF file exists, and installed fonts
                    // drop out. A null list gives null, which encodeData turns into no rows.
                    File file = new File(l.getFontTTFFilePath());
                    if (!file.exists()) {
                        temp.add(l);
                    }
                }
            }
        }
        return temp;
    }

    private FontInfo createModelFont(List<FontInfo[]> mFontList, FontDetailResponse.FontDetail con) {
        // Returns null for entries without a download URL or font id, and for every entry while
        // the view has no data; the caller skips these.
        if (con == null || TextUtils.isEmpty(con.fontZipDownUrl) || TextUtils.isEmpty(con.fontId) || mFontList == null) {
            return null;
        } else {
            for (FontInfo[] fs : mFontList) {
                if (fs != null) {
                    for (FontInfo f : fs) {
                        // A match by id returns the shown object unchanged, without applying the
                        // new server fields.
                        if (con.fontId.equals(f.id)) {
                            L.i("createModelFont  reuse font model... name=" + f.fontSet + "   totalSize=" + f.size);
                            return f;
                        }
                    }
                }
            }
            // A database record keeps its stored installState, and only a new model gets
            // installState 1. The fields below are overwritten from server data in both cases.
            FontInfo f = FontDatabase.getInstance().getFont(con.fontId);
            if (f == null) {
                f = new FontInfo();
                f.installState = 1;
            }
            f.id = con.fontId;
            // isOffSale is true only for status "3". font_type becomes "2" for source type "1002"
            // and "0" for any other.
            f.isOffSale = "3".equals(con.status);
            f.name_pic_url = con.showPicUrl;
            f.fontSet = con.fontName;
            f.font_author = con.fontAuthor;
            f.downloadNum = con.downloadNum;
            f.font_version = con.versionId;
            f.font_des=con.fontIntroduction;
            f.downloadpath = con.fontZipDownUrl;
            f.font_type = "1002".equals(con.fontFromType) ? "2" : "0";
            // When fontSize isn't numeric, size keeps the database value or the model default.
            if (CommonUtils.isNumeric(con.fontSize)) {
                f.size = Integer.parseInt(con.fontSize);
            }
            L.i("createModelFont  create new font model... name=" + f.fontSet + "   totalSize=" + f.size);
            return f;
        }
    }

    /**
     * Flattens rows back into a list in row order and drops null slots, so filtering and
     * re-pairing see a plain list.
     */
    private List<FontInfo> decodeData(List<FontInfo[]> mFontList) {
        ArrayList<FontInfo> temp = new ArrayList<>();
        if(mFontList!=null) {
            for (FontInfo[] fs : mFontList) {
                if (fs != null) {
                    for (FontInfo f : fs) {
                        if (f != null) {
                            temp.add(f);
                        }
                    }
                }
            }
        }
        return temp;
    }

    private List<FontInfo[]> encodeData(ArrayList<FontInfo> list) {
        ArrayList<FontInfo[]> rows = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            FontInfo[] fontInfoArr = null;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                FontInfo l = list.get(i);
                if (i % 2 == 0) {
                    // Same pairing as the local list: an even index starts a row, and a final even
                    // index gets a one-slot row. Example: 3 fonts give [0,1] and [2].
                    fontInfoArr = new FontInfo[i == count - 1 ? 1 : 2];
                    if (l != null) {
                        fontInfoArr[0] = l;
                    }
                    rows.add(fontInfoArr);
                } else {
                    if (fontInfoArr != null && fontInfoArr.length > 1 && l != null) {
                        fontInfoArr[1] = l;
                    }
                }
            }
        }
        return rows;
    }
}
