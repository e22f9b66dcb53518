/*
 * Backs the personal page with two background calls. One is an update check that shows a loading
 * dialog when the user started it. The other fetches the user's media statistics, writes them into
 * UserConfig and tells the view to refresh its counts.
 */
package fonts.presenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.home.fragment.PersonalView;
import common.AppUpdateHelper;
import app.data.AuthRequest;
import app.data.BaseRequest;
import app.data.UserConfig;
import app.httpapi.AppConfigApi;
import app.httpapi.FontMediaApi;
import app.media.model.UserStatsResponse;
import settingsdata.VersionInfo;
import share.presenter.SharePresenter;

public class MinePresenter extends SharePresenter<PersonalView> implements MineView {

	/**
	 * Created on the first stats request and reused afterwards.
	 */
	private FontMediaApi mediaApi;

	@Background
	@Override
	public void checkUpdate(boolean isHandAction) {
		if (isHandAction) {
			getView().loading(J2WHelper.getInstance().getString(R.string.update_checking), true);
		}
		AppConfigApi appConfigApi = J2WHelper.getInstance().getRestAdapter().create(AppConfigApi.class);
		VersionInfo versionInfo = appConfigApi.checkAppVersion(new BaseRequest());
		// Closes the loading dialog on every path, including automatic checks where none was
		// opened.
		getView().loadingClose();
		if (isSuccess(versionInfo)) {
			L.i("check update success");
			AppUpdateHelper.showUpdate(versionInfo, isHandAction);
		} else {
			L.i("check update failed");
			// Failure always toasts a connection-failed message, for automatic checks as well as
			// manual ones.
			J2WToast.show(J2WHelper.getInstance().getString(R.string.str_settingsOthersActivity_connect_fail));
		}
	}

	@Override
	@Background
	public void requestUserMediaCountInfo() {
		if (mediaApi == null) {
			mediaApi = J2WHelper.getInstance().getRestAdapter().create(FontMediaApi.class);
		}
		UserStatsResponse response = mediaApi.getMyInformation(new AuthRequest());
		if (isSuccess(response) && response.responseData != null) {
			UserConfig userConfig = UserConfig.getInstance();
			// The three values are stored in these UserConfig fields as assigned and committed
			// before the view reads them in updateMediaCount.
			userConfig.loginType = response.responseData.mediaNum;
			userConfig.downloadCount = response.responseData.followNum;
			userConfig.fontCount = response.responseData.fansNum;
			userConfig.commit();
			getView().updateMediaCount();
		}
	}

}
