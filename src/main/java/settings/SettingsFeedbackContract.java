/*
 * Contract for sending feedback text with optional contact details from settings.
 */
package settings;

import share.presenter.ShareView;

public interface SettingsFeedbackContract extends ShareView {
	void doFeedback(String link, String feedback);
}
