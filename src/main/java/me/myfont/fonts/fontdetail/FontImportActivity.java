/*
 * Shows a font file handed to the app, imports it and lets the user apply it system-wide. initData
 * works out fontPath from a shared stream, a viewed URI or font list extras, then checks where the
 * file lives. If it passes, a background task is started with the activity and the file. The use
 * button waits until that import has set fontInfo, then goes through a permission check and a
 * confirmation dialog to changeFont. changeFont picks a path by manufacturer string and SDK level:
 * a legacy changer, a theme install with a progress dialog, the system font settings, or a root
 * change.
 */
package me.myfont.fonts.fontdetail;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.datamodel.DataHolders;
import fileio.FileCopier;
import fileio.FileHasher;
import storage.FontStorage;
import font.model2.FontInfo;
import fontchange.FontInstallCallback;
import fontchange.RootFontChanger;
import fontdb.FontManager;
import fontset.FontSetManager;
import app.common.DeviceInfo;
import app.common.AppPackageUtil;
import util.PermissionUtil;
import legacy.LegacyFontChanger;
import font.presenter.FontImportPresenter;
import presenter.FontImportPresenterBinding;
import fontfile.FontFileHelper;
import me.myfont.fonts.fontcool.view.ProgressDialogBuilder;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.common.log.L;
import j2w.team.modules.dialog.provided.SimpleDialogFragment;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;
import java.io.IOException;

import me.myfont.fonts.R;

@Presenter(FontImportPresenterBinding.class)
public class FontImportActivity extends J2WABActivity<FontImportPresenter> implements FontImportView {
    @Bind(R.id.detail_title)
    TextView tv_header;
    @Bind(R.id.text_fontimport_show2)
    TextView tv_show2;
    @Bind(R.id.text_fontimport_size)
    TextView tv_size;
    @Bind(R.id.text_fontimport_name)
    TextView tv_name;
    @Bind(R.id.btn_fontimport_use)
    Button btn_opera;

    /**
     * True only when the screen was opened with list extras. In that case the file must lie inside
     * the font directory, not merely outside the app's data directory.
     */
    boolean fromFontList;
    /**
     * Local path of the font being shown. It is set to null or empty whenever the intent gives no
     * usable file, and initData then finishes the activity.
     */
    String fontPath;
    /**
     * Set by the background import. The use button is ignored while it is still null.
     */
    FontInfo fontInfo;
    /**
     * Taken from the optional ffont_id extra; otherwise it stays null.
     */
    String fontId;
    String fontSetName;;

    /**
     * Both callbacks are built once per activity, each holding this activity. changeFont hands
     * them to RootFontChanger.
     */
    private FontInstallCallback installCallback=new FontInstallCallbackImpl(this);
    private RootFontChanger.RootFontCallback rootCallback = new RootFontCallbackImpl(this);

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tv_header.setText(R.string.font_show_outer);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action) && intent.hasExtra(Intent.EXTRA_STREAM)) {
            String shareType = intent.getType();
            Parcelable streamExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A stream extra that is not a Uri is treated as absent, and fontPath stays null.
            Uri stream = streamExtra instanceof Uri ? (Uri) streamExtra : null;
            L.e("get intent  shareType=" + shareType + "    stream =" + stream);
            if (stream != null) {
                try {
                    fontPath = stream.toString();
                    if (null != fontPath) {
                        if (fontPath.contains(".")) {
                            // The suffix runs from the last '.' to the end, so only paths ending
                            // in ".ttf" are kept: "/sdcard/a.ttf" and "/sdcard/a.b.ttf" both give
                            // ".ttf".
                            String suffix = fontPath.substring(fontPath.lastIndexOf("."), fontPath.length()).toLowerCase();

                            if (suffix.equals(".ttf")) {
                                L.e("不是ttf文件");
                            } else {
                                fontPath = null;
                            }
                        } else {
                            fontPath = null;
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    fontPath = null;
                }
            }
        }else if(Intent.ACTION_VIEW.equals(action)){
            String shareType = intent.getType();
            Uri data = intent.getData();
            L.e("get intent  shareType=" + shareType + "    stream =" + data);
            if (data != null) {
                try {
                    // For ACTION_VIEW only the URI path is used, and no suffix check is applied.
                    fontPath = data.getPath();
                } catch (Exception e) {

                    e.printStackTrace();
                    fontPath = null;
                }
            }
        } else {
            // Any other action needs an ffont_path extra. Without it the toast shows and initData
            // returns without calling activityFinish.
            Bundle fontExtras = intent.getExtras();
            if (fontExtras == null || !fontExtras.containsKey("ffont_path")) {
                J2WToast.show("无法查看详情");
                return;
            }
            String tempName = fontExtras.getString("ffont_path");
            if (tempName != null) {
                // The list passes names ending in .zip while the file on disk is .ttf. For
                // example, ffont_path "foo.zip" gives FONT_DIR + "foo.ttf".
                fontPath = FontStorage.FONT_DIR + (tempName + "").replace(".zip", ".ttf");
            } else {
                // A null name leaves fontPath empty, and the check below treats that as invalid.
                fontPath = "";
            }
            if (fontExtras.containsKey("ffont_id")) {
                fontId = fontExtras.getString("ffont_id");
            }

            fromFontList = true;
        }
        L.e("mttfPath =" + fontPath);

        if (TextUtils.isEmpty(fontPath)) {
            //不是有效的字体文件
            J2WToast.show("不是有效的字体文件");
            activityFinish();
        } else {
            if (fontPath.startsWith("file://")) {
                fontPath = fontPath.replace("file://", "");
            }

            File file = new File(fontPath);
            // Files from the list must resolve inside the font directory. Files from other sources
            // must resolve outside this app's own data directory.
            boolean allowed = fromFontList
                    ? isInsideDir(file, new File(FontStorage.FONT_DIR))
                    : !isInsideDir(file, new File(getApplicationInfo().dataDir));
            if (file.exists() && allowed) {
                //在后台线程中处理导入的字体文件
                Thread t = new Thread(new FontImportTask(this, file));
                t.start();
            } else {
                J2WToast.show("字体文件无法读取");
                activityFinish();
            }
        }


    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved before the test. The
     * trailing separator stops a sibling like "/x/fonts2/a.ttf" from matching dir "/x/fonts", and
     * the equals test accepts the directory itself. An IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideDir(File file, File dir) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_fontimport;
    }

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_fontdetail;
    }

    /**
     * The view binder wires this to both the back area and the use button; the view id picks the
     * branch.
     */
    @OnClick({R.id.layout_title_back, R.id.btn_fontimport_use})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;
            case R.id.btn_fontimport_use:
                // fontInfo is assigned by the background import. A tap before it is set does
                // nothing.
                if (fontInfo == null) {
                    break;
                }
                if (fontInfo.isAppUsing == 1) {   //当前正在使用的字体
                    J2WToast.show(getResources().getString(R.string.tip_now_font_using));
                } else {

                    // The file is checked again at tap time, since it may be gone by the time the
                    // user taps.
                    File file = new File(fontPath);
                    if (!file.exists()) {
                        J2WToast.show("字体文件丢失~");
                    } else {
                        showChangeFontDialog(fontInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据导入文件创建一个默认信息的FontInfo
     */
    final void createFontInfo() {
        // Builds default values from the file at fontPath. The id is the file hash as text, both
        // sizes are the byte length cast to int, and timestamp and completetime share one clock
        // reading.
        File file = new File(fontPath);
        String name = file.getName().toLowerCase();
        fontInfo = new FontInfo();
        fontInfo.id = (FileHasher.hash(file)) + "";
        fontInfo.fontSet = fontSetName;
        fontInfo.isFree = 0;
        fontInfo.installState = 2;
        // Cuts at the first dot, so "my.font.ttf" gives "my.zip". A name with no dot makes indexOf
        // return -1 and substring throw.
        fontInfo.path = name.substring(0, name.indexOf(".")) + ".zip";
        fontInfo.downloadSize = (int) file.length();
        fontInfo.size = (int) file.length();
        fontInfo.users = 0;
        fontInfo.font_version = "0";
        fontInfo.timestamp = System.currentTimeMillis();
        fontInfo.completetime = fontInfo.timestamp;
        fontInfo.downloadpath = "";
        fontInfo.name_pic_url = "";
        fontInfo.font_type = "1";
    }

    /**
     * 拷贝指定信息到新的fontInfo
     * @param info
     */
    final void copyFontInfo(FontInfo info) {
        // Writes into the existing fontInfo, so fontInfo must already be non-null. isFree is
        // forced to 0 rather than copied; every other field listed comes from info.
        fontInfo.id = info.id;
        fontInfo.fontSet = info.fontSet;
        fontInfo.isFree = 0;
        fontInfo.installState = info.installState;
        fontInfo.path = info.path;
        fontInfo.downloadSize = info.downloadSize;
        fontInfo.size = info.size;
        fontInfo.users = info.users;
        fontInfo.font_version = info.font_version;
        fontInfo.timestamp = info.timestamp;
        fontInfo.completetime = info.completetime;
        fontInfo.downloadpath = info.downloadpath;
        fontInfo.name_pic_url = info.name_pic_url;
        fontInfo.font_type = info.font_type;
        fontInfo.isAppUsing = info.isAppUsing;
    }

    /**
     * 导入字体文件，将传递的字体文件拷贝到字体目录，并保存FontInfo对象
     */
    final void importFontFile() throws Exception {
        // Copies the source into FONT_DIR under its lowercased name. It then saves fontInfo with a
        // path matching the copy, links the font to its set and posts a change event. The path is
        // set after the copy so that the saved record names the file actually written. Failures
        // from the copy or the save propagate to the caller.
        File file = new File(fontPath);
        String name = file.getName().toLowerCase();
        //检测字体存放目录是否有同名文件
        File desFile = new File(FontStorage.FONT_DIR + name);
        if (desFile.exists()) {//如果存在同名文件
            String srcHash = (FileHasher.hash(file)) + "";
            String desHash = FileHasher.hash(desFile) + "";
            //判断是否与目的文件相同
            if (srcHash.equals(desHash)) {
                // On a name clash the millisecond time is inserted before .ttf: "foo.ttf" becomes
                // "foo<millis>.ttf", and the existing file is left in place.
                desFile = new File(FontStorage.FONT_DIR + name.replace(".ttf", System.currentTimeMillis() + ".ttf"));
            } else {
                desFile = new File(FontStorage.FONT_DIR + name.replace(".ttf", System.currentTimeMillis() + ".ttf"));
            }
        }
        //拷贝文件至指定目录
        FileCopier.copy(file, desFile);
        // Uses the last dot, unlike createFontInfo. "foo<millis>.ttf" gives "foo<millis>.zip",
        // which showChangeFontDialog later maps back to the .ttf file.
        fontInfo.path = desFile.getName().substring(0, desFile.getName().lastIndexOf(".")) + ".zip";
        FontManager.getInstance().saveFont(fontInfo, true);
        //关联新字体和字体集
        FontSetManager.getInstance().addFontToSet(fontInfo.id, fontInfo.fontSet);
        //发送变更Event
        J2WHelper.eventPost(new DataHolders.TextFlag("", false));
    }

    /**
     * The three dialog callbacks only forward to the base class.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        super.onNeutralButtonClicked(requestCode);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        super.onNegativeButtonClicked(requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void showChangeFontDialog(final FontInfo fontInfo) {

        // Stops with no dialog when PermissionUtil reports the check as failed.
        if (!PermissionUtil.checkPermission(this, false)) {
            return;
        }

        String path = fontInfo.path;
        // fontInfo.path must contain ".zip": "foo.zip" maps to FONT_DIR + "/foo.ttf". Without it,
        // indexOf gives -1 and substring throws.
        String subPath = path.substring(0, path.indexOf(".zip"));
        File fontFile = new File(FontStorage.FONT_DIR + "/" + subPath + ".ttf");
        boolean fontExist = fontFile.exists();
        if (!fontExist) {
            // When the file is missing, only a one-button notice is shown, handled by
            // MissingFontDialogListener.
            SimpleDialogFragment.createBuilder()
                    .setTitle("提示")
                    .setMessage("找不到字体文件，无法进行换字")
                    .setPositiveButtonText(R.string.str_ok)
                    .setOnDialogClickListener(new MissingFontDialogListener(this)
                    )
                    .setRequestCode(0)
                    .showAllowingStateLoss();
        } else {
            // The change prompt has a cancel button and a neutral button. ChangeFontDialogListener
            // receives the font and its file to act on the choice.
            SimpleDialogFragment.createBuilder()
                    .setTitle(R.string.tip_title)
                    .setMessage(R.string.tip_change_font)
                    .setNegativeButtonText(R.string.str_cancel)
                    .setNeutralButtonText(R.string.btn_change_app)
                    .setOnDialogClickListener(new ChangeFontDialogListener(this, fontInfo, fontFile))
                    .setRequestCode(0)
                    .showAllowingStateLoss();

        }
    }

    /**
     * 最终换字逻辑
     * @param fontInfo
     */
    public void changeFont(FontInfo fontInfo) {
        // The manufacturer is lowercased before matching, so only lowercase literals below can
        // match. The SDK version text must parse as an int, or parseInt throws.
        String vender = DeviceInfo.getManufacturer().toLowerCase();
        int ver = Integer.parseInt(DeviceInfo.getSdkVersion());

        String ps = fontInfo.path;
        // psub strips ".zip", so "foo.zip" gives "foo". Only the path-based theme branch uses it.
        String psub = ps.substring(0, ps.indexOf(".zip"));
        if ("huawei".equals(vender)) {
            // Below SDK 19 the legacy changer runs with no progress dialog. From 19 up, a progress
            // dialog is shown before the theme install, and the result arrives on installCallback.
            if (ver < 19) {
                LegacyFontChanger.changeFont(this,fontInfo);
            } else {
                ProgressDialogBuilder.create(this)
                        .show(getString(R.string.tip_change_theme),false, true, null, null, null);
                RootFontChanger.changeThemeFont(this, fontInfo, installCallback);
            }
        } else if ("三星非root换字机型".equals(vender)) {
            openSystemFontSettings();
            //系统换字
        } else if ("vivo暂时不支持".equals(vender)) {
            ProgressDialogBuilder.create(this)
                    .show(getString(R.string.tip_change_theme),false, true, null, null, null);
            RootFontChanger.changeThemeFontByPath(this, fontInfo, psub, installCallback);
        } else if ("htc".equals(vender)) {
            openSystemFontSettings();
            //系统换字
        } else {
            //root换字逻辑
            if (!RootFontChanger.isRooted()) {
                SimpleDialogFragment.createBuilder()
                        .setTitle(R.string.tip_title)
                        .setMessage(R.string.tip_change_font_root)
                        .setPositiveButtonText(R.string.root_download)
                        .setNegativeButtonText(R.string.str_cancel)
                        .setOnDialogClickListener(new RootDownloadDialogListener(this)
                        )
                        .setRequestCode(0)
                        .showAllowingStateLoss();
            } else {
                //开始换字
                String pat = fontInfo.path;
                String paths = pat.substring(0, pat.indexOf(".zip"));
                // The last argument is true only when the stored version text is "0". A null
                // version becomes "null" through version + "", which gives false.
                String version = FontManager.getInstance().getVersion();
                RootFontChanger.changeFontWithRoot(this, paths, fontInfo.fontSet, fontInfo.id, (version + "").equals("0"),rootCallback);
            }
        }
    }

    private void openFile(File apk) {
        try {
            if (apk != null && apk.exists()) {
                L.e("OpenFile=" + apk.getName());
                Intent tempintent = new Intent();
                tempintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempintent.setAction(Intent.ACTION_VIEW);
                tempintent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                startActivity(tempintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent tempintent = new Intent();
            tempintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tempintent.setAction(Intent.ACTION_VIEW);
            tempintent.setDataAndType(Uri.fromFile(apk), "*/*");
            startActivity(tempintent);
        }
    }

    private void openSystemFontSettings() {

        // The package to look for is a fixed prefix plus a suffix computed from the font's ttf
        // file. Only when that package is installed does the settings font list open.
        if (AppPackageUtil.isPackageInstalled("com.monotype.android.font.a" + FontFileHelper.getPackageSuffix(new File(fontInfo.getFontTTFFilePath())))) {
            try {
                // The "/" action is replaced by ACTION_VIEW below; the explicit component decides
                // which screen opens.
                Intent tempintent = new Intent("/");
                ComponentName localComponentName = new ComponentName(
                        "com.android.settings",
                        "com.android.settings.flipfont.FontListProgressActivity");
                tempintent.setComponent(localComponentName);
                tempintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tempintent.setAction(Intent.ACTION_VIEW);
                startActivity(tempintent);
            } catch (Exception e) {
                e.printStackTrace();
                // If starting that screen fails, the user sees a toast and the activity stays
                // open.
                J2WToast.show(getString(R.string.str_htc_fontsettip));
            }
        } else {
            // Without the package, the user is asked to install it, and InstallFontDialogListener
            // handles the answer.
            SimpleDialogFragment.createBuilder()
                    .setTitle("提示")
                    .setMessage("需要安装字体包才能换字，是否现在安装？")
                    .setPositiveButtonText("现在安装")
                    .setNegativeButtonText(R.string.str_cancel)
                    .setOnDialogClickListener(new InstallFontDialogListener(this)
                    )
                    .setRequestCode(0)
                    .showAllowingStateLoss();
        }
    }

}
