/*
 * Empty view contract for the settings screen; it declares no requests.
 */
package settings;

import share.presenter.ShareView;

public interface SettingsContract extends ShareView {


}
