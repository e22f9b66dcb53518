/*
 * Keeps the app-wide font choice: AppConfig holds the paths of a plain font and a color font, this
 * singleton caches the loaded plain Typeface, and FontDatabase records which font entry is in use.
 * Each apply method checks its file, clears the other kind of font, updates the in-use state and
 * the stored path, then calls AppPackageUtil.restartApp. getAppTypeface loads the cached Typeface
 * lazily from the stored path, and both getters reset a stored path to empty when its file is
 * gone.
 */
package app.common;

import android.graphics.Typeface;
import android.text.TextUtils;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import app.data.AppConfig;
import app.font.db.FontDatabase;
import me.myfont.fonts.R;

/**
 * Description: app字体管理
 */

public class AppTypefaceManager {

    private static AppTypefaceManager instance;

    /**
     * Result cached by getAppTypeface; it is set to null whenever the font choice changes, so the
     * next call reloads it from AppConfig.
     */
    private Typeface appTypeface;


    public static AppTypefaceManager getInstance() {
        if (instance == null) {
            instance = new AppTypefaceManager();
        }
        return instance;
    }

    private AppTypefaceManager() {
    }

    public Typeface getAppTypeface() {

        // The file is loaded only while nothing is cached and a path is stored; with an empty path
        // the method returns null, meaning the default font.
        if (appTypeface == null && !TextUtils.isEmpty(AppConfig.getInstance().appFontPath)) {

            File typefaceFile = new File(AppConfig.getInstance().appFontPath);
            if (typefaceFile.exists()) {
                try {
                    appTypeface = Typeface.createFromFile(typefaceFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (appTypeface == null) {
                    L.e("app typeface file is load failed !  reset default~");

                    // Clearing the stored path stops later calls from retrying a file that failed
                    // to load.
                    AppConfig.getInstance().setAppFontPath("");
                } else {
                    L.i("app typeface file is load ! ~");
                }
            } else {
                L.e("app typeface file is not exist !  reset default~");

                AppConfig.getInstance().setAppFontPath("");
            }
        }
        return appTypeface;
    }

    /**
     * An empty appFontPath restores the default font; otherwise the file must exist and parse as a
     * Typeface, or an Exception with a localized message is thrown before any state changes.
     */
    public void applyAppFont(String fontId, String unzipPath, String appFontPath) throws Exception {

        if (TextUtils.isEmpty(appFontPath)) {

            FontDatabase.getInstance().resetAppUsingState();
            appTypeface = null;


            AppConfig.getInstance().setAppFontPath("");

            AppPackageUtil.restartApp();

        } else {

            File typeFaceFile = new File(appFontPath);

            if (!typeFaceFile.exists()) {
                L.e(J2WHelper.getInstance().getString(R.string.error_appfontchange_notexits));
                throw new Exception(J2WHelper.getInstance().getString(R.string.error_appfontchange_notexits));
            }

            Typeface typeface = null;
            try {
                typeface = Typeface.createFromFile(typeFaceFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (typeface == null) {
                L.e(J2WHelper.getInstance().getString(R.string.errot_appfontchange__ttferror));
                throw new Exception(J2WHelper.getInstance().getString(R.string.errot_appfontchange__ttferror));
            } else {

                // Clears any color font first; with empty arguments applyColorFont only empties
                // its path and resets the in-use state, so it never calls back into this method.
                AppTypefaceManager.getInstance().applyColorFont("", "");
                FontDatabase.getInstance().resetAppUsingState();
                FontDatabase.getInstance().updateAppUsingState(fontId, 1);

                // The cache is dropped so getAppTypeface reloads from the new path after
                // setAppFontPath.
                appTypeface = null;

                AppConfig.getInstance().setAppFontPath(appFontPath);

                AppPackageUtil.restartApp();

            }
        }
    }


    // load typeface from file, null if missing or invalid
    public Typeface loadTypeface(String path) {
        File typeFaceFile = new File(path);
        Typeface typeface = null;
        if (typeFaceFile.exists()) {
            try {
                typeface = Typeface.createFromFile(typeFaceFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }

    /**
     * Returns null both when no color font is set and when its file is missing; in the missing
     * case the stored path is cleared as well.
     */
    public String getColorTypefacePath() {

        String colorTypefacePath = null;

        if (!TextUtils.isEmpty(AppConfig.getInstance().colorFontPath)) {
            if (new File(AppConfig.getInstance().colorFontPath).exists()) {
                colorTypefacePath = AppConfig.getInstance().colorFontPath;
            } else {
                L.e("app color typeface file is not exist !  reset default~");

                AppConfig.getInstance().setColorFontPath("");
            }
        }
        return colorTypefacePath;
    }

    /**
     * An empty colorFontPath only clears the path and the in-use state, without a restart; a
     * non-empty one must exist, but unlike applyAppFont it is not parsed as a Typeface.
     */
    public void applyColorFont(String fontId, String colorFontPath) throws Exception {

        if (TextUtils.isEmpty(colorFontPath)) {
            AppConfig.getInstance().setColorFontPath("");
            FontDatabase.getInstance().resetAppUsingState();
        } else {
            File typeFaceFile = new File(colorFontPath);
            if (!typeFaceFile.exists()) {
                L.e(J2WHelper.getInstance().getString(R.string.error_appfontchange_notexits));
                throw new Exception(J2WHelper.getInstance().getString(R.string.error_appfontchange_notexits));
            }

            AppConfig.getInstance().setColorFontPath(colorFontPath);
            // This goes through applyAppFont's empty branch, which resets the in-use state and
            // calls restartApp before fontId is marked below; restartApp is then called a second
            // time.
            AppTypefaceManager.getInstance().applyAppFont("", "", "");

            if (TextUtils.isEmpty(fontId)) {
                FontDatabase.getInstance().resetAppUsingState();
            } else {
                FontDatabase.getInstance().updateAppUsingState(fontId, 1);
            }
            AppPackageUtil.restartApp();
        }
    }
}
