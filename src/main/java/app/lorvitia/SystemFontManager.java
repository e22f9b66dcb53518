/*
 * Swaps the device's system font for a downloaded one, or restores the saved original, on a rooted
 * device through superuser shell commands, then reboots. The entry points show a progress dialog,
 * work on a new thread, and post result dialogs and the reboot back through the context, which
 * must be an Activity. A swap is tried up to three times: remount /system writable, copy files,
 * wait, then judge success by comparing file sizes rather than by the copy helpers' results.
 * Originals can be backed up once and copied back by a reset. The chosen font's id and name are
 * recorded under /system/fonts.
 */
package app.lorvitia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import app.common.ExternalStorageChecker;
import app.common.FileUtils;
import app.common.RootShell;
import app.common.SystemTypefaceUtils;

import app.font.db.FontDatabase;

import fontconfig.FontPathConfig;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.fontcool.view.ProgressDialogManager;

public class SystemFontManager {

    /**
     * Attempts per swap or reset; each attempt sleeps 5 seconds, so three failed attempts take at
     * least 15 seconds, and the third one (index 2) switches to the yaffs2 remount command.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Returns true only if a superuser shell runs 'ls /data' and prints at least one line; a
     * refused su, an empty listing or any exception gives false, and the exception is only
     * printed.
     */
    public static boolean hasRootAccess() {
        boolean hasRoot = false;
        try {
            DataInputStream res = execRootCommand("ls /data");
            try {
                hasRoot = res.readLine() != null;
            } finally {
                res.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasRoot;
    }

    /**
     * Runs one command in a fresh su process and returns its standard output for the caller to
     * read and close; the process has already been waited for when this returns.
     */
    private static DataInputStream execRootCommand(String cmd) throws Exception {
        Process p = Runtime.getRuntime().exec("su");
        OutputStream p_stdin = p.getOutputStream();
        DataOutputStream os = new DataOutputStream(p_stdin);
        InputStream p_stout = p.getInputStream();
        DataInputStream osRes = new DataInputStream(p_stout);
        os.writeBytes(cmd + "\n");
        os.flush();
        // Sending exit and closing stdin lets the su shell end, which the waitFor below depends on
        // in order to return.
        os.writeBytes("exit\n");
        os.flush();
        os.close();
        p.waitFor();
        p.getErrorStream().close();
        return osRes;
    }

    /**
     * Asks the user to confirm before resetting to the default font; only the positive button
     * acts, starting resetDefaultFont with the same context.
     */
    public static void confirmResetDefaultFont(final Context context, final ChangeCallback callback) {
        ColorSimpleDialogFragment
                .newBuilder()
                .setTitleRes(R.string.tip_title)
                .setMessageRes(R.string.tip_change_default)
                .setPositiveTextRes(R.string.str_ok)
                .setNegativeTextRes(R.string.str_cancel)
                .setRequestCode(0)
                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int i) {
                        resetDefaultFont(context);
                    }

                    @Override
                    public void onNegativeButtonClick(int i) {

                    }

                    @Override
                    public void onNeutralButtonClick(int i) {

                    }
                })
                .showAllowingStateLoss();

    }

    /**
     * Restores the backed-up original fonts and, if the restore verifies, clears the recorded font
     * and reboots; the context must be an Activity because each result is posted with
     * runOnUiThread from the worker thread.
     */
    private static void resetDefaultFont(final Context context) {
        // The progress dialog goes up before the worker starts; each branch of the worker
        // dismisses it on the UI thread before showing its outcome.
        ProgressDialogManager.getInstance(context).show(J2WHelper.getInstance().getString(R.string.tip_change_default_font_ing), false, true, null, null, null);

        new Thread(new Runnable() {

            @Override
            public void run() {

                boolean result = SystemFontManager.hasRootAccess();

                if (result) {
                    // The live font path is restored from systemfont-bp-cn.ttf and the default
                    // font path from systemfont-bp.ttf, as restoreSystemFonts does.
                    String nowSystemFileName = FontPathConfig.getFallbackFontPath();
                    String fileBackUpName = FontPathConfig.getDefaultFontPath();
                    boolean changeResult = false;
                    int count = 0;
                    while (count < MAX_RETRY_COUNT) {
                        try {
                            boolean is4_1 = false;
                            // Attempts 0 and 1 use the generic remount; attempt 2 (count == 2)
                            // passes true to use the yaffs2 remount of /dev/block/mtdblock3.
                            if (count == 2) {
                                is4_1 = true;
                            }
                            // Success is judged by the size check below, not by this call's return
                            // value.
                            SystemFontManager.restoreSystemFonts(nowSystemFileName, fileBackUpName, is4_1);

                            // Waits 5 seconds on each attempt before comparing sizes.
                            Thread.sleep(5000);
                            File fileBackUp = new File("/system/fonts/systemfont-bp-cn.ttf");
                            File nowSystemFont = new File(nowSystemFileName);
                            L.v("fileBackUp.length()=" + fileBackUp.length() + "     nowSystemFont.length()=" + nowSystemFont.length());
                            // Equal sizes of the backup and the live font count as a successful
                            // restore; File.length gives 0 for a missing file, so two absent files
                            // also compare equal.
                            if (nowSystemFont.length() == fileBackUp.length()) {
                                L.e("show here change success!!!!!!!!!");
                                changeResult = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ++count;
                    }
                    if (changeResult) {

                        // Id "0" with an empty name is what a reset records, and the database's
                        // current font id is reset to match.
                        SystemFontManager.writeFontUsageFiles("0", "");
                        FontDatabase.getInstance().resetNowUsingFontId();

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogManager.getInstance(context).dismiss();
                                // After the first dialog is dismissed, a reboot notice is shown in
                                // the fallback typeface, then the reboot runs on its own thread so
                                // the UI thread is not held by the root shell.
                                ProgressDialogManager.getInstance(context).show(J2WHelper.getInstance().getString(R.string.tip_reboot_ing), false, true, SystemTypefaceUtils.getInstance().loadFallbackTypeface(), null, null);
                                SystemFontManager.rebootDeviceAsync();
                            }
                        });
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogManager.getInstance(context).dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // Not cancelable, so the failure must be acknowledged with the OK
                                // button.
                                builder.setTitle(R.string.tip_title).setMessage(R.string.alert_change_default_fail).setPositiveButton(R.string.str_ok, null).setCancelable(false).create().show();
                            }
                        });
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No superuser access: every listener method of this dialog does
                            // nothing, so it only informs the user.
                            ProgressDialogManager.getInstance(context).dismiss();
                            ColorSimpleDialogFragment
                                    .newBuilder()
                                    .setTitleRes(R.string.tip_title)
                                    .setMessageRes(R.string.alert_change_default_error_no_root)
                                    .setPositiveTextRes(R.string.str_ok)
                                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                        @Override
                                        public void onPositiveButtonClick(int i) {

                                        }

                                        @Override
                                        public void onNegativeButtonClick(int i) {

                                        }

                                        @Override
                                        public void onNeutralButtonClick(int i) {

                                        }
                                    })
                                    .setRequestCode(0)
                                    .showAllowingStateLoss();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Copies each backup that exists back over its target inside one root shell session; returns
     * false only if an exception escapes, and a missing backup is skipped rather than treated as a
     * failure.
     */
    private static boolean restoreSystemFonts(String nowSystemFileName, String fileBackUpName, boolean is4_1) {
        boolean result = true;
        L.v("", "resetSysfont");
        RootShell rs = RootShell.getInstance();
        try {
            rs.start();
            rs.runCommand("su");
            installCpCommand(rs);
            if (is4_1) {
                rs.runCommand("mount -t yaffs2 -o remount,rw /dev/block/mtdblock3 /system");
            } else {
                rs.runCommand("mount -o rw,remount /system");
            }
            // The generic remount runs again after whichever remount was chosen above, so both
            // variants are tried on the yaffs2 attempt.
            rs.runCommand("mount -o rw,remount /system");

            // These existence checks run in the app process through java.io.File, not in the root
            // shell, so they depend on what the app itself can see.
            if (new File("/system/fonts/systemfont-bp-cn.ttf").exists()) {
                // Each copy loosens permissions to 666 so cp can overwrite, then sets the target
                // back to 644.
                rs.runCommand("chmod 666 " + nowSystemFileName);
                rs.runCommand("chmod 666 /system/fonts/systemfont-bp-cn.ttf");
                rs.runCommand("cp -f /system/fonts/systemfont-bp-cn.ttf " + nowSystemFileName);
                rs.runCommand("chmod 644 " + nowSystemFileName);
            }

            if (new File("/system/fonts/systemfont-bp.ttf").exists()) {
                rs.runCommand("chmod 666 " + fileBackUpName);
                rs.runCommand("chmod 666 /system/fonts/systemfont-bp.ttf");
                rs.runCommand("cp -f /system/fonts/systemfont-bp.ttf " + fileBackUpName);
                rs.runCommand("chmod 644 " + fileBackUpName);
            }

            // On API 14 and above, the theme copy of Roboto-Regular.ttf is restored from the
            // Roboto-Regular-system-backup.ttf that copyFontWithRoot saves.
            if (Build.VERSION.SDK_INT >= 14 && (new File("/data/system/theme/fonts/Roboto-Regular.ttf")).exists()) {
                rs.runCommand("chmod 666 /data/system/theme/fonts/Roboto-Regular-system-backup.ttf");
                rs.runCommand("chmod 666 /data/system/theme/fonts/Roboto-Regular.ttf");
                rs.runCommand("cp -f /data/system/theme/fonts/Roboto-Regular-system-backup.ttf /data/system/theme/fonts/Roboto-Regular.ttf");
                rs.runCommand("chmod 644 /data/system/theme/fonts/Roboto-Regular.ttf");
            }

            rs.finish();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Public entry point for applying a downloaded font; it passes all arguments unchanged to
     * applyFontAsync.
     */
    public static void changeFont(final Context context, final String fontId, final String fontName, final String serverId, final boolean hasBackup, final ChangeCallback callback) {
        applyFontAsync(context, fontId, fontName, serverId, hasBackup, callback);
    }

    /**
     * Installs font fontId from the font store as the live system font, records serverId and
     * fontName as the font in use, and reboots; hasBackup lets copyFontWithRoot save the originals
     * when no backup exists yet. The context must be an Activity.
     */
    private static void applyFontAsync(final Context context, final String fontId, final String fontName, final String serverId, final boolean hasBackup, final ChangeCallback callback) {
        ProgressDialogManager.getInstance(context).show(J2WHelper.getInstance().getString(R.string.tip_change_font_ing), false, true, null, null, null);

        new Thread(new Runnable() {

            @Override
            public void run() {

                boolean hasRoot = SystemFontManager.hasRootAccess();

                if (hasRoot) {
                    // The downloaded file is expected at FSTORE_DIR/<fontId>.ttf; for example
                    // fontId 42 gives FSTORE_DIR + "/42.ttf".
                    final String srcSdFilePath = FontPathConfig.FSTORE_DIR + "/" + fontId + ".ttf";
                    File fileFontTtf = new File(srcSdFilePath);
                    L.e("srcFile=" + fileFontTtf.getAbsolutePath());
                    File fileBackUp = new File(FontPathConfig.getFallbackFontPath());
                    // Space is checked with the current live font size and the new font size; a
                    // missing file counts as 0 bytes.
                    if (!ExternalStorageChecker.hasSpaceForFonts(fileBackUp.length(), fileFontTtf.length())) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogManager.getInstance(context).dismiss();
                                ColorSimpleDialogFragment
                                        .newBuilder()
                                        .setTitleRes(R.string.tip_title)
                                        .setMessageRes(R.string.tip_change_font_error_no_free)
                                        .setPositiveTextRes(R.string.str_ok)
                                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                            @Override
                                            public void onPositiveButtonClick(int i) {

                                            }

                                            @Override
                                            public void onNegativeButtonClick(int i) {

                                            }

                                            @Override
                                            public void onNeutralButtonClick(int i) {

                                            }
                                        })
                                        .setRequestCode(0)
                                        .showAllowingStateLoss();
                            }
                        });
                    } else {
                        String dstFileName = FontPathConfig.getDefaultFontFileName();
                        // The font is first staged under the app's private data directory, and the
                        // root shell copies it from there into /system.
                        final String dstSdFileName = "/data/data/" + J2WHelper.getInstance().getPackageName() + "/" + dstFileName;
                        final String dstSystemFileName = FontPathConfig.getFallbackFontPath();
                        fileFontTtf = new File(dstSdFileName);
                        // If staging fails the user sees the no-free-space message; otherwise up
                        // to three root copies are attempted.
                        if (FileUtils.copyFileWithOverwrite(new File(srcSdFilePath), fileFontTtf, true)) {
                            boolean changeResult = false;
                            int count = 0;
                            while (count < MAX_RETRY_COUNT) {
                                try {
                                    // The fourth argument is true only on the third attempt,
                                    // switching to the yaffs2 remount.
                                    SystemFontManager.copyFontWithRoot(dstSdFileName, dstSystemFileName, hasBackup, count == 2);

                                    Thread.sleep(5000);
                                    fileFontTtf = new File(dstSdFileName);
                                    File fInner = new File(dstSystemFileName);
                                    L.v("fInner.length()=" + fInner.length() + "     fileFontTtf.length()=" + fileFontTtf.length());
                                    // Success means the live system font now has the same size as
                                    // the staged copy.
                                    if (fInner.length() == fileFontTtf.length()) {
                                        L.v("change success");
                                        changeResult = true;
                                        break;
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                ++count;
                            }
                            // The staged copy is removed once the attempts end, on success and
                            // failure alike.
                            if (fileFontTtf.exists()) {
                                fileFontTtf.delete();
                            }
                            if (changeResult) {

                                // Loads a typeface from the systemfont-bp-cn.ttf path before the
                                // usage files and database are updated.
                                SystemTypefaceUtils.getInstance().loadTypeface("/system/fonts/systemfont-bp-cn.ttf");
                                // The id and name are written under /system/fonts, and the same id
                                // is stored as the database's current font before the reboot.
                                SystemFontManager.writeFontUsageFiles(serverId, fontName);
                                FontDatabase.getInstance().setNowUsingFontId(serverId);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogManager.getInstance(context).dismiss();
                                        L.v("无网 ，直接重启");
                                        SystemFontManager.rebootDeviceAsync();
                                    }
                                });
                            } else {
                                // After three failed attempts the backups are copied back with the
                                // generic remount before the failure dialog is shown; the result
                                // of this restore is not checked.
                                SystemFontManager.restoreSystemFonts(FontPathConfig.getFallbackFontPath(), FontPathConfig.getDefaultFontPath(), false);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogManager.getInstance(context).dismiss();
                                        ColorSimpleDialogFragment
                                                .newBuilder()
                                                .setTitleRes(R.string.tip_title)
                                                .setMessageRes(R.string.alert_change_fail)
                                                .setPositiveTextRes(R.string.str_ok)
                                                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                                    @Override
                                                    public void onPositiveButtonClick(int i) {

                                                    }

                                                    @Override
                                                    public void onNegativeButtonClick(int i) {

                                                    }

                                                    @Override
                                                    public void onNeutralButtonClick(int i) {

                                                    }
                                                })
                                                .setRequestCode(0)
                                                .showAllowingStateLoss();
                                    }
                                });
                            }
                        } else {
                            // A staging failure shows the same no-free-space message as the
                            // earlier space check.
                            L.e("copy file failed!");
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogManager.getInstance(context).dismiss();
                                    ProgressDialogManager.getInstance(context).dismiss();
                                    ColorSimpleDialogFragment
                                            .newBuilder()
                                            .setTitleRes(R.string.tip_title)
                                            .setMessageRes(R.string.tip_change_font_error_no_free)
                                            .setPositiveTextRes(R.string.str_ok)
                                            .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                                @Override
                                                public void onPositiveButtonClick(int i) {

                                                }

                                                @Override
                                                public void onNegativeButtonClick(int i) {

                                                }

                                                @Override
                                                public void onNeutralButtonClick(int i) {

                                                }
                                            })
                                            .setRequestCode(0)
                                            .showAllowingStateLoss();
                                }
                            });
                        }
                    }
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogManager.getInstance(context).dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // Shown when the su probe fails; not cancelable.
                            builder.setTitle(R.string.tip_title).setMessage(R.string.alert_change_error_no_root).setPositiveButton(R.string.str_ok, null).setCancelable(false).create().show();
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Writes the staged font over the live font and, on API 14 and above, over the theme
     * Roboto-Regular.ttf, all in one root shell session. Errors are only printed and nothing is
     * returned, so callers verify the copy by file size.
     */
    private static void copyFontWithRoot(String fromFontFilePath, String toFontFilePath, boolean hasBackup, boolean is4_1) {
        L.v("", "suCopyFile");
        RootShell rs = RootShell.getInstance();
        try {
            rs.start();
            rs.runCommand("su");
            installCpCommand(rs);

            if (is4_1) {
                rs.runCommand("mount -t yaffs2 -o remount,rw /dev/block/mtdblock3 /system");
            } else {
                rs.runCommand("mount -o rw,remount /system");
            }

            // Makes the live font writable before it is copied into a backup and overwritten.
            rs.runCommand("chmod 666 " + toFontFilePath);

            // The backup is taken only when requested and only if none exists, so repeated font
            // changes keep the first original rather than the previous custom font.
            if (hasBackup && !(new File("/system/fonts/systemfont-bp-cn.ttf")).exists()) {
                rs.runCommand("chmod 666 /system/fonts/systemfont-bp-cn.ttf");
                rs.runCommand("rm -f /system/fonts/systemfont-bp-cn.ttf");
                // Copies the current live font, before it is overwritten below, into the backup
                // that restoreSystemFonts reads.
                rs.runCommand("cp -f " + toFontFilePath + " /system/fonts/systemfont-bp-cn.ttf");
                rs.runCommand("chmod 666 /system/fonts/systemfont-bp-cn.ttf");
            }
            // The new font replaces the live font, then its permissions go back to 644.
            rs.runCommand("cp -f " + fromFontFilePath + " " + toFontFilePath);

            rs.runCommand("chmod 644 " + toFontFilePath);

            if (Build.VERSION.SDK_INT >= 14 && (new File("/data/system/theme/fonts/Roboto-Regular.ttf")).exists()) {
                rs.runCommand("chmod 666 /data/system/theme/fonts/Roboto-Regular.ttf");
                // The same once-only rule applies to the theme font backup, which
                // restoreSystemFonts copies back.
                if (hasBackup && !(new File("/data/system/theme/fonts/Roboto-Regular-system-backup.ttf")).exists()) {
                    rs.runCommand("cp -f /data/system/theme/fonts/Roboto-Regular.ttf /data/system/theme/fonts/Roboto-Regular-system-backup.ttf");
                }

                rs.runCommand("cp -f " + fromFontFilePath + " /data/system/theme/fonts/Roboto-Regular.ttf");
                rs.runCommand("chmod 644 /data/system/theme/fonts/Roboto-Regular.ttf");
            }

            rs.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the font in use in two files under /system/fonts: the id by echo into font-using_id,
     * and the name by staging it in the app root directory and copying it in. Returns false only
     * if an exception escapes; a write that fails without throwing still returns true.
     */
    public static boolean writeFontUsageFiles(String fontUsingId, String fontUsingName) {
        L.v("", "addFontUsingIdFile");
        RootShell rs = RootShell.getInstance();
        boolean result = true;
        try {
            rs.start();
            rs.runCommand("su");
            installCpCommand(rs);
            rs.runCommand("mount -o rw,remount /system");
            rs.runCommand("chmod 666 /system/fonts/font-using_id");
            rs.runCommand("rm -f /system/fonts/font-using_id");
            // The id is single-quoted so spaces or shell characters in it reach the file
            // literally.
            rs.runCommand("echo " + quoteShellArg(fontUsingId) + " >/system/fonts/font-using_id");
            File f_fong_using = new File("/system/fonts/font-using_id");
            // If the file is not visible afterwards, the write is retried after both remount
            // variants.
            if (!f_fong_using.exists()) {
                rs.runCommand("mount -t yaffs2 -o remount,rw /dev/block/mtdblock3 /system");
                rs.runCommand("mount -o rw,remount /system");
                rs.runCommand("chmod 666 /system/fonts/font-using_id");
                rs.runCommand("rm -f /system/fonts/font-using_id");
                rs.runCommand("echo " + quoteShellArg(fontUsingId) + " >/system/fonts/font-using_id");
            }
            rs.runCommand("chmod 666 /system/fonts/font-using_id");

            // The first root session ends here; a second session copies the name file.
            rs.finish();

            // The path is built by plain concatenation, so APP_ROOT_DIR must end with a separator
            // for the file to land inside it.
            File f = new File(FontPathConfig.APP_ROOT_DIR + "font-using_name");
            // Concatenating with an empty string turns a null name into the text "null".
            FileUtils.writeStringToFile(fontUsingName + "", f, false);
            rs.start();
            rs.runCommand("su");
            installCpCommand(rs);
            rs.runCommand("mount -o rw,remount /system");
            rs.runCommand("chmod 666 /system/fonts/font-using_name");
            rs.runCommand("rm -f /system/fonts/font-using_name");
            // The name goes in by cp from the staged file rather than by echo, so it never passes
            // through the shell as an argument.
            rs.runCommand("cp -f " + FontPathConfig.APP_ROOT_DIR + "font-using_name" + " /system/fonts/font-using_name");

            f_fong_using = new File("/system/fonts/font-using_name");
            if (!f_fong_using.exists()) {
                rs.runCommand("mount -t yaffs2 -o remount,rw /dev/block/mtdblock3 /system");
                rs.runCommand("mount -o rw,remount /system");
                rs.runCommand("chmod 666 /system/fonts/font-using_name");
                rs.runCommand("rm -f /system/fonts/font-using_name");
                rs.runCommand("cp -f " + FontPathConfig.APP_ROOT_DIR + "font-using_name" + " /system/fonts/font-using_name");
            }
            rs.runCommand("chmod 666 /system/fonts/font-using_name");
            rs.finish();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen); for example it's becomes 'it'\''s', and a null value becomes 'null'.
     */
    private static String quoteShellArg(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Returns the recorded name exactly as stored, or null when the file does not exist.
     */
    public static String getFontUsingName() {
        String fileContent = null;
        File file = new File("/system/fonts/font-using_name");
        if (file.exists()) {
            fileContent = FileUtils.readFileText(file);
        }
        return fileContent;
    }

    /**
     * Asks a root shell to reboot the device; any exception is only printed, so the caller learns
     * nothing if the reboot does not happen.
     */
    public static void reboot() {
        RootShell rs = RootShell.getInstance();
        try {
            L.e("reboot", "zhixing!");
            rs.start();
            rs.runCommand("su");
            rs.runCommand("reboot");
            rs.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure a cp binary exists because the copy steps run cp -f: if neither /system/bin/cp
     * nor /system/xbin/cp exists, the bundled cp asset is written to the app root directory and
     * placed in /system/bin.
     */
    private static void installCpCommand(RootShell rs) {
        if (!(new File("/system/bin/cp")).exists() && !(new File("/system/xbin/cp")).exists()) {
            L.v("tryInstallCPCommand");

            String cpPath = FontPathConfig.getAppRootDir() + "/cp";
            File cpFile = new File(cpPath);
            InputStream InputStream;

            try {
                InputStream = J2WHelper.getInstance().getAssets().open("cp");
                if (cpFile.exists()) {
                    cpFile.delete();
                }
                cpFile.createNewFile();

                // Opened in append mode, but the file was just deleted and recreated, so writing
                // starts from an empty file.
                OutputStream myOutput = new FileOutputStream(cpFile, true);

                // transfer bytes from the inputfile to the outputfile

                byte[] buffer = new byte[1024];

                int length;

                // read returns -1 at end of stream, which ends the loop; a 0-byte read would end
                // it too.
                while ((length = InputStream.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();

                // Close the streams

                myOutput.close();

                InputStream.close();
                rs.runCommand("mount -o rw,remount /system");

                // dd does the install because cp is the missing command in this branch; chmod 755
                // then makes the binary executable.
                rs.runCommand("dd if=" + cpPath + " of=/system/bin/cp");
                rs.runCommand("chmod 755 /system/bin/cp");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Each failure here is only printed; the callers go on with their own commands
                // either way.
                e.printStackTrace();
            }
        }
    }

    /**
     * Remounts /system writable and sets mode 666 on filePath in a root shell; returns false only
     * if an exception escapes.
     */
    public static boolean makeFileWritable(String filePath) {
        L.v("", "suChangeFileModeRW");
        RootShell rs = RootShell.getInstance();
        boolean result = true;
        try {
            rs.start();
            rs.runCommand("su");
            rs.runCommand("mount -o rw,remount /system");
            rs.runCommand("chmod 666 " + filePath);
            rs.finish();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Runs reboot on a new thread so the calling UI thread is not held by the root shell.
     */
    private static void rebootDeviceAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemFontManager.reboot();
            }
        }).start();
    }

    /**
     * Completion hook accepted by confirmResetDefaultFont and changeFont.
     */
    public interface ChangeCallback {

        void onCompleted();

    }
}
