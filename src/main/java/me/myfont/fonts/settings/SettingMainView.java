/*
 * View contract for the settings screen, adding an onRestoreFinished callback.
 */
package me.myfont.fonts.settings;

import j2w.team.mvp.J2WIViewABActivity;

public interface SettingMainView extends J2WIViewABActivity {


    abstract void onRestoreFinished();

}
