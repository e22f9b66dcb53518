/*
 * Presenter for the main settings view, adding nothing to SharePresenter.
 */
package settings;

import me.myfont.fonts.settings.SettingMainView;

import share.presenter.SharePresenter;

public class SettingsPresenter extends SharePresenter<SettingMainView> implements SettingsContract{

}
