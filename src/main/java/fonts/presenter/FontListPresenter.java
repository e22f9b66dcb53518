/*
 * Builds the installed-font picker. It reads recorded fonts, drops those with font_type "5", puts
 * a system font entry first, and gives the view two-per-row arrays with one entry marked checked.
 * The checked entry is carried over from the view's current rows, so calling requestData again
 * keeps the user's selection. After the font list, it unpacks the bundled styles.zip asset to
 * external storage and reports each style folder that contains its matching .hb file.
 */
package fonts.presenter;

import android.os.Environment;
import android.text.TextUtils;

import app.common.FontRecordManager;
import app.common.ZipUtil;
import app.data.AppConstants;
import font.model2.FontInfo;
import fontfactory.apk.AssetUtils;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.home.fragment.FileListView;
import share.presenter.SharePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontListPresenter extends SharePresenter<FileListView> implements FontListPresenterApi {
    @Override
    @Background(BackgroundType.WORK)
    public void requestData() {
        // The record manager's list is only read. A filtered copy is built instead, so excluded
        // and null entries are skipped without touching the source.
        ArrayList<FontInfo> allFonts = FontRecordManager.getInstance().getFontInfos();
        ArrayList<FontInfo> fontInfos = new ArrayList<>();
        FontInfo info = null;

        if (allFonts != null) {
            for (int i = 0, NR = allFonts.size(); i < NR; i++) {
                info = allFonts.get(i);
                if (info != null) {
                    // 排除 font_type 为 "5" 的数据
                    if ("5".equals(info.font_type)) {
                        continue;
                    }
                    fontInfos.add(info);
                }
            }
        }

        // A synthetic entry with a fixed id is inserted at index 0, so the system font is always
        // the first cell. It is also the one checked by default when nothing was checked before.
        info = new FontInfo();
        info.id = "系统字体的id思密达~~";
        info.fontSet = "系统字体";
        fontInfos.add(0, info);
        // setData runs before initHiBoomData, so the font list appears without waiting for the
        // asset copy and unzip.
        getView().setData(parseData(fontInfos));

        initHiBoomData();
    }

    private void initHiBoomData() {
        // Paths are built by appending directory constants to the storage root, so those constants
        // must supply their own separators for the paths to fall under it.
        final String sdCard = Environment.getExternalStorageDirectory().toString();
        try {
            // The asset is copied and unpacked on every call. Any failure is printed and
            // swallowed, and the folder scan below still runs on whatever the styles directory
            // already holds.
            AssetUtils.copyAsset(J2WHelper.getInstance(), "styles.zip", sdCard + AppConstants.DIR_SEPARATOR);
            File file = new File(sdCard + AppConstants.DIR_SEPARATOR + "styles.zip");
            if (file.exists()) {
                ZipUtil.decompress(file.getAbsolutePath(), sdCard + AppConstants.STYLES_DIR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<File> file = new ArrayList<>();
        File rootFile = new File(sdCard + AppConstants.STYLES_DIR);
        File[] roots = rootFile.listFiles();
        if (roots != null) {
            for (File root : roots) {
                // A folder counts as a style only if it holds a file named after the folder with
                // the .hb extension, such as abc/abc.hb inside a folder named abc.
                File config = new File(root.getAbsolutePath() + "/" + root.getName() + ".hb");
                if (!config.exists()) {
                    continue;
                }
                file.add(root);
            }
        }

        // An empty list is sent when the styles directory is missing or unreadable, because
        // listFiles then returns null.
        getView().showFiles(file);
    }

    /**
     * Groups fonts into arrays of two by index, using a one-slot array for an odd last font. For
     * five fonts the rows are [0,1], [2,3] and [4].
     */
    private List parseData(ArrayList<FontInfo> fontInfos) {
        // Read before anything is rebuilt, because it scans the rows the view still holds from the
        // previous setData.
        String lastCheckFontId = getLastCheckFontId();
        List<FontInfo[]> items = new ArrayList<>();
        if (fontInfos != null && !fontInfos.isEmpty()) {
            FontInfo[] itemData = null;
            FontInfo info;
            int dataCount = fontInfos.size();
            for (int i = 0; i < dataCount; i++) {
                info = fontInfos.get(i);
                if (i % 2 == 0) {
                    // Only the last element at an even index gets capacity 1. The check at the odd
                    // index below then skips filling slot 1 of a one-slot row.
                    int capacity = i == dataCount - 1 ? 1 : 2;
                    itemData = new FontInfo[capacity];
                    if (info != null) {
                        // A font is checked only if its id equals the id checked in the view
                        // before this rebuild. Every other font is explicitly set to unchecked,
                        // which clears stale flags on reused FontInfo objects.
                        boolean lastChecked = !TextUtils.isEmpty(lastCheckFontId) && lastCheckFontId.equals(info.id) ? true : false;
                        info.isChecked = lastChecked;
                        itemData[0] = info;
                    }
                    items.add(itemData);
                    continue;
                }

                if (itemData != null && itemData.length > 1 && info != null) {
                    boolean lastChecked = !TextUtils.isEmpty(lastCheckFontId) && lastCheckFontId.equals(info.id) ? true : false;
                    info.isChecked = lastChecked;
                    itemData[1] = info;
                }
            }

            // With no earlier selection, the first cell becomes checked, which is the system font
            // entry added by requestData.
            if (TextUtils.isEmpty(lastCheckFontId) && !items.isEmpty()) {
                itemData = items.get(0);
                if (itemData != null && itemData.length > 0) {
                    itemData[0].isChecked = true;
                }
            }
        }
        return items;
    }

    /**
     * Scans every cell of the view's current rows and returns the id of a checked font. If several
     * are checked, the last one found wins, and null comes back when the view has no rows or none
     * is checked.
     */
    private String getLastCheckFontId() {
        String lastCheckFontId = null;

        List<FontInfo[]> elements = getView().getData();
        if (elements != null && !elements.isEmpty()) {
            for (Object element : elements) {
                if (element instanceof FontInfo[]) {
                    FontInfo[] items = (FontInfo[]) element;
                    for (FontInfo item : items) {
                        if (item != null && item.isChecked) {
                            lastCheckFontId = item.id;
                        }
                    }
                }
            }
        }

        return lastCheckFontId;
    }
}
