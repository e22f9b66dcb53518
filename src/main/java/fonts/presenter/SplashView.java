/*
 * Background operations the main screen calls on its presenter: back-press exit, download
 * reporting, config load, unread-count fetch and local photo pre-scan.
 */
package fonts.presenter;

import font.model2.FontInfo;
import share.presenter.ShareView;

public interface SplashView extends ShareView {
	void onBackPress();
	void uploadDownloadEvent(FontInfo info);
	void requestConfigData();
	void requestMediaMessageUnreadCount();
	void getLocalPhotoList();
}
