/*
 * Keeps rows of the "tb_font" table in step with FontInfo objects through one lazily created
 * shared instance. Writers copy FontInfo fields, or single values, into ContentValues and pass
 * them with an "_id=?" selection to the insert, update, query and delete helpers inherited from
 * FontDatabaseHelper. Readers map each column of a cursor row back onto a FontInfo and close the
 * cursor in finally. An installstate of 3 marks the font in use: setNowUsingFontId moves the
 * previous holder to 2 before marking the new one, and appusing is handled the same way by
 * clearing every 1 before setting. The data methods catch every exception and print it, so a
 * failure shows up as false, an empty or partial list, null or "0" rather than an exception.
 */
package app.font.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.common.StringUtils;

import font.model2.FontInfo;

import j2w.team.common.log.L;

import java.util.ArrayList;

/**
 * 字体表数据库操作类
 */
public class FontDatabase extends FontDatabaseHelper {

    /**
     * Single shared instance, created on the first getInstance call and never replaced.
     */
    private static FontDatabase instance = null;
    /**
     * Monitor that getInstance synchronizes on, so concurrent first calls still create only one
     * instance.
     */
    private static String lock = "";

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private FontDatabase() {
    }

    /**
     * Every call takes the lock, including calls after the instance already exists.
     */
    public static FontDatabase getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FontDatabase();
            }
            return instance;
        }
    }

    /**
     * 保存下载完成的字体信息
     *
     * @param f
     * @param existUpdate
     * @return 始终返回 false
     */
    public boolean insertFont(FontInfo f, boolean existUpdate) {
        try {
            ContentValues  cv = new ContentValues();
            cv.put("_id", f.id);
            cv.put("isfree", f.isFree);
            cv.put("installstate", f.installState);
            cv.put("appusing", f.isAppUsing);
            cv.put("namepic", f.name_pic_url);
            cv.put("fonttype", f.font_type);
            cv.put("privateuserid", f.font_private_userid);
            // The path is stored after passing through StringUtils.normalizeZipName, so the value
            // read back by getAllFonts or getFont can differ from f.path.
            cv.put("path", StringUtils.normalizeZipName(f.path));
            cv.put("fontset", f.fontSet);
            cv.put("author", f.font_author);
            cv.put("downloadsize", f.downloadSize);
            cv.put("size", f.size);
            cv.put("downloadNum", f.downloadNum);
            cv.put("fontversion", f.font_version);
            cv.put("downloadtime", f.downloadTime);
            cv.put("completetime", f.completetime);
            // existUpdate true goes to the helper's insert and false goes to insertOrReplace; the
            // log lines label these as update and ignore modes. importFont passes true only after
            // hasFont has found no row.
            if (existUpdate) {
                L.i("insertFont-->id=" + f.id + "name=" + f.fontSet + "    existUpdate Mode");
                insert("tb_font",cv);
            } else {
                L.i("insertFont-->id=" + f.id + "name=" + f.fontSet + "    existIgnore Mode");
                insertOrReplace("tb_font", cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将字体信息插入本地数据库， 如字体信息不存在则插入，存在则更新
     *
     * @param f
     * @return 始终返回 false
     */
    public boolean importFont(FontInfo f) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", f.id);
            cv.put("installstate", f.installState);
            cv.put("appusing", f.isAppUsing);
            cv.put("path", StringUtils.normalizeZipName(f.path));
            cv.put("namepic", f.name_pic_url);
            cv.put("fonttype", f.font_type);
            cv.put("privateuserid", f.font_private_userid);
            cv.put("downloadsize", f.downloadSize);
            cv.put("size", f.size);
            cv.put("downloadNum", f.downloadNum);
            cv.put("fontversion", f.font_version);
            cv.put("downloadtime", f.downloadTime);
            cv.put("completetime", f.completetime);
            cv.put("author", f.font_author);

            L.v("backupImportUpdateFont-->id=" + f.id);

            // An existing row is updated only with the columns put above, so isfree and fontset
            // keep their stored values. A missing row goes through insertFont, which builds its
            // own full ContentValues including those two columns, so cv is not used on that
            // branch.
            if (hasFont(f.id)) {
                update("tb_font",cv, "_id=?", new String[]{f.id + ""});
            } else {
                insertFont(f, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when at least one row has this _id; a null cursor, an empty result or any
     * exception gives false.
     */
    public boolean hasFont(String fontId) {

        Cursor cursor = null;
        try {
            // Only the _id column is requested because only the row count is needed.
            cursor = queryWhere("tb_font", new String[]{"_id"}, "_id=?", new String[]{fontId + ""});

            if (cursor == null) {
                return false;
            } else if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }

    /**
     * 查询所有字体数据并组装模型
     *
     * @return
     */
    public ArrayList<FontInfo> getAllFonts() {
        ArrayList<FontInfo> modelArr = new ArrayList<FontInfo>();
        Cursor cursor = null;

        try {
            // Every selection and ordering argument is null, so the rows and their order are
            // whatever the helper's queryLimited returns for an unfiltered query.
            cursor = queryLimited("tb_font", null, null, null, null, null);
            // An empty table or a null cursor skips the loop and returns an empty list.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FontInfo model = new FontInfo();
                    model.id = cursor.getString(cursor.getColumnIndex("_id"));
                    // isfree and installstate are read as strings and parsed, so a null or
                    // non-numeric value throws NumberFormatException. The catch below then ends
                    // the loop, and the method returns the rows already added.
                    model.isFree = Integer.parseInt(cursor.getString(cursor.getColumnIndex("isfree")));
                    model.installState = Integer.parseInt(cursor.getString(cursor.getColumnIndex("installstate")));
                    model.isAppUsing = cursor.getInt(cursor.getColumnIndex("appusing"));
                    model.path = cursor.getString(cursor.getColumnIndex("path"));

                    model.fontSet = cursor.getString(cursor.getColumnIndex("fontset"));
                    model.downloadSize = cursor.getInt(cursor.getColumnIndex("downloadsize"));
                    model.size = cursor.getInt(cursor.getColumnIndex("size"));
                    model.downloadNum = cursor.getInt(cursor.getColumnIndex("downloadNum"));
                    model.name_pic_url = cursor.getString(cursor.getColumnIndex("namepic"));
                    model.font_version = cursor.getString(cursor.getColumnIndex("fontversion"));
                    model.font_type = cursor.getString(cursor.getColumnIndex("fonttype"));
                    model.font_private_userid = cursor.getString(cursor.getColumnIndex("privateuserid"));
                    model.font_author = cursor.getString(cursor.getColumnIndex("author"));
                    // The times are read as long, matching the long values written by
                    // updateDownloadTime and updateCompleteTime.
                    model.downloadTime = cursor.getLong(cursor.getColumnIndex("downloadtime"));
                    model.completetime = cursor.getLong(cursor.getColumnIndex("completetime"));

                    modelArr.add(model);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return modelArr;
    }

    /**
     * 根据安装状态获取字体信息
     *
     * @param state1
     * @param state2
     * @return
     */
    public ArrayList<FontInfo> getFontsByInstallState(int state1, int state2) {
        ArrayList<FontInfo> modelArr = new ArrayList<FontInfo>();
        Cursor cursor = null;
        // Matches rows in either of two states. For example, state1=2 and state2=3 returns fonts
        // at 2 or 3, and passing the same value twice matches just that one state.
        String sqlFont = "installstate" + "=? or " + "installstate"
                + "=?";
        try {
            // Results are ordered by the downloadtime column, in whatever direction queryOrdered
            // applies.
            cursor = queryOrdered("tb_font", null, sqlFont, new String[]{state1 + "",
                    state2 + ""}, "downloadtime");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FontInfo model = new FontInfo();
                    model.id = cursor.getString(cursor.getColumnIndex("_id"));
                    // Same parsing as in getAllFonts: a bad value stops the loop, and the fonts
                    // mapped before it are still returned.
                    model.isFree = Integer.parseInt(cursor.getString(cursor.getColumnIndex("isfree")));
                    model.installState = Integer.parseInt(cursor.getString(cursor.getColumnIndex("installstate")));
                    model.isAppUsing = cursor.getInt(cursor.getColumnIndex("appusing"));
                    model.path = cursor.getString(cursor.getColumnIndex("path"));

                    model.fontSet = cursor.getString(cursor.getColumnIndex("fontset"));
                    model.downloadSize = cursor.getInt(cursor.getColumnIndex("downloadsize"));
                    model.size = cursor.getInt(cursor.getColumnIndex("size"));
                    model.downloadNum = cursor.getInt(cursor.getColumnIndex("downloadNum"));
                    model.name_pic_url = cursor.getString(cursor.getColumnIndex("namepic"));
                    model.font_version = cursor.getString(cursor.getColumnIndex("fontversion"));
                    model.font_type = cursor.getString(cursor.getColumnIndex("fonttype"));
                    model.font_private_userid = cursor.getString(cursor.getColumnIndex("privateuserid"));
                    model.font_author = cursor.getString(cursor.getColumnIndex("author"));
                    model.downloadTime = cursor.getLong(cursor.getColumnIndex("downloadtime"));
                    model.completetime = cursor.getLong(cursor.getColumnIndex("completetime"));

                    modelArr.add(model);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelArr;
    }

    /**
     * 根据id获取特定model
     *
     * @param fontid
     * @return
     */
    public FontInfo getFont(String fontid) {
        // Stays null when no row matches or the query fails.
        FontInfo fontInfo = null;
        Cursor cursor = null;
        String sql = "_id=?";

        try {
            cursor = queryWhere("tb_font", null, sql, new String[]{"" + fontid});

            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The loop runs over every matched row and replaces fontInfo each time, so with
                // duplicate ids the last row returned wins.
                do {

                    // The object is assigned before its fields are filled. If a parse below
                    // throws, the caller gets a FontInfo with only the earlier fields set.
                    fontInfo = new FontInfo();
                    fontInfo.id = cursor.getString(cursor.getColumnIndex("_id"));
                    fontInfo.isFree = Integer.parseInt(cursor.getString(cursor.getColumnIndex("isfree")));
                    fontInfo.installState = Integer.parseInt(cursor.getString(cursor.getColumnIndex("installstate")));
                    fontInfo.isAppUsing = cursor.getInt(cursor.getColumnIndex("appusing"));
                    fontInfo.path = cursor.getString(cursor.getColumnIndex("path"));

                    fontInfo.fontSet = cursor.getString(cursor.getColumnIndex("fontset"));
                    fontInfo.downloadSize = cursor.getInt(cursor.getColumnIndex("downloadsize"));
                    fontInfo.size = cursor.getInt(cursor.getColumnIndex("size"));
                    fontInfo.downloadNum = cursor.getInt(cursor.getColumnIndex("downloadNum"));
                    fontInfo.name_pic_url = cursor.getString(cursor.getColumnIndex("namepic"));
                    fontInfo.font_version = cursor.getString(cursor.getColumnIndex("fontversion"));
                    fontInfo.font_type = cursor.getString(cursor.getColumnIndex("fonttype"));
                    fontInfo.font_private_userid = cursor.getString(cursor.getColumnIndex("privateuserid"));
                    fontInfo.font_author = cursor.getString(cursor.getColumnIndex("author"));
                    fontInfo.downloadTime = cursor.getLong(cursor.getColumnIndex("downloadtime"));
                    fontInfo.completetime = cursor.getLong(cursor.getColumnIndex("completetime"));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return fontInfo;
    }

    /**
     * Sets only installstate; a font_id with no row changes nothing and raises no error.
     */
    public void updateInstallState(String font_id, int state) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("installstate", state);
            update("tb_font",cv, "_id =?", new String[]{"" + font_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateAppUsingState(String font_id, int viewState) {
        L.e("" + "updateFontAppusingState" + font_id + "viewState=" + viewState);

        try {
            // Clearing every appusing=1 row first leaves at most one font marked. If viewState is
            // 0, no row stays at 1 after the call.
            resetAppUsingState();

            ContentValues cv = new ContentValues();
            cv.put("appusing", viewState);
            update("tb_font",cv, "_id =?", new String[]{"" + font_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetAppUsingState() {
        L.e( "" + "appRestoreFont");
        try {
            ContentValues cv = new ContentValues();
            cv.put("appusing", 0);
            // The condition is written into the selection itself, so no bind arguments are passed,
            // and only rows currently at 1 are changed to 0.
            update("tb_font",cv, "" + "appusing" + " =1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overwrites downloadtime, which getFontsByInstallState uses for ordering.
     */
    public void updateDownloadTime(String fontId, long downloadTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("downloadtime", downloadTime);

            update("tb_font",cv, "_id = ?", new String[]{"" + fontId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites completetime alone for the given id.
     */
    public void updateCompleteTime(String fontId, long completeTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("completetime", completeTime);

            update("tb_font",cv, "_id = ?", new String[]{"" + fontId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites only privateuserid; other columns stay as they were.
     */
    public void updatePrivateUserId(String fontId, String fontPrivateUserId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("privateuserid", fontPrivateUserId);
            update("tb_font",cv, "_id =?", new String[]{"" + fontId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row with this _id; deleting an id that has no row is a no-op.
     */
    public void deleteFont(String fontId) {
        try {
            delete("tb_font", "_id = ?", new String[]{"" + fontId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the stored size column without touching downloadsize.
     */
    public void updateSize(String fontid, int size) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("size", size);

            update("tb_font",cv, "_id = ?", new String[]{"" + fontid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改字体状态和下载字节数据
     *
     * @param fontId
     * @param viewState
     * @param downloadSize
     */
    public void updateInstallStateAndDownloadSize(String fontId, int viewState, int downloadSize) {

        // Both columns change in one update call, so a reader sees the new state and byte count
        // together.
        try {
            ContentValues cv = new ContentValues();
            cv.put("installstate", viewState);
            cv.put("downloadsize", downloadSize);

            update("tb_font",cv, "_id = ?", new String[]{"" + fontId});
            L.v( "", "updateFontStateAndDowlnoadSize   viewState=" + viewState + "fontid=" + fontId + "downloadSize="
                    + downloadSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateDownloadSize(String fontid, int downloadSize) {

        // Logged at error level, as in updateAppUsingState and the now-using methods.
        L.e( "", "DB updateFontDownloadSize download size = " + downloadSize + "   fontid=" + fontid);

        try {
            ContentValues cv = new ContentValues();
            cv.put("downloadsize", downloadSize);

            update("tb_font",cv, "_id = ?", new String[]{"" + fontid});


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 得到当前使用的字体
     * @return
     */
    public String getNowUsingFontId() {
        Cursor cursor = null;
        // "0" is returned when no row holds installstate 3 or the query fails. Callers have to
        // treat "0" as meaning no current font.
        String fontId = "0";
        try {
            cursor = queryWhere( "tb_font", new String[]{ "_id"}, "installstate" + "=?", new String[]{3 + ""});
            if (null != cursor && cursor.getCount() > 0) {
                // If several rows hold 3, the first row the query returns is reported.
                cursor.moveToFirst();
                fontId = cursor.getString(cursor.getColumnIndex( "_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fontId;
    }

    public void setNowUsingFontId(String fontId) {
        L.e( "setNowUsingFontId=-========================" + fontId);
        Cursor cursor = null;
        try {
            cursor = queryWhere( "tb_font", new String[]{ "_id"}, "installstate" + "=?", new String[]{3 + ""});
            // Only the first row found at 3 is moved back to 2; any other rows at 3 keep it.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String pre_font_id = cursor.getString(cursor.getColumnIndex( "_id"));
                if (!TextUtils.isEmpty(pre_font_id)) {
                    ContentValues cv = new ContentValues();
                    // The previous font is moved to 2 before the new one is set, so normally a
                    // single row holds 3. If fontId is already current, it is demoted and then set
                    // back to 3 by the update below.
                    cv.put("installstate", 2);
                    update( "tb_font",cv, "_id" + "=?", new String[]{pre_font_id + ""});
                    L.e( "setNowUsingFontId=-========================reset pre" + pre_font_id);
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("installstate", 3);
            // When fontId has no row, this update changes nothing, so after the call no font holds
            // 3 and getNowUsingFontId returns "0".
            update( "tb_font",cv, "_id" + "=?", new String[]{fontId + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void resetNowUsingFontId() {
        L.e( "resetNowUsingFontId=-========================");
        try {
            ContentValues cv = new ContentValues();
            cv.put("installstate", 2);
            // Moves every row at 3 to 2, unlike setNowUsingFontId, which demotes only the first
            // one found.
            update( "tb_font",cv, "installstate" + "=?", new String[]{3 + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当资产文件的状态产生了变化，需要更新下本地的数据库信息
     *
     * @param font
     */
    public void updateFont(FontInfo font) {
        try {
            // Rewrites the state, size and metadata columns from font. The path, isfree, fontset,
            // appusing and both time columns keep their stored values.
            ContentValues cv = new ContentValues();
            cv.put("installstate", font.installState);
            cv.put("size", font.size);
            cv.put("downloadsize", font.downloadSize);
            cv.put("author", font.font_author);
            cv.put("downloadNum", font.downloadNum);
            cv.put("fontversion", font.font_version);
            cv.put("namepic", font.name_pic_url);
            cv.put("privateuserid", font.font_private_userid);
            // The row is chosen by font.id; a FontInfo whose id has no row leaves the table
            // unchanged.
            update("tb_font", cv, "_id = ?", new String[]{"" + font.id});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
