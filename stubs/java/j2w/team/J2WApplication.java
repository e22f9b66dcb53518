// Stand-in for the j2w.team framework (absent): the application base, written from the app's calls.
package j2w.team;

import android.app.Application;
import android.graphics.Typeface;

import java.io.InputStream;

import j2w.team.modules.http.J2WRequestInterceptor;
import j2w.team.modules.http.J2WRestAdapter;
import j2w.team.mvp.J2WIView;
import j2w.team.mvp.model.J2WBaseModel;
import j2w.team.mvp.presenter.J2WHelper;

public abstract class J2WApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		J2WHelper.init(this);
	}

	public abstract boolean isLogOpen();

	/** The app's rest adapter; J2WHelper.initRestAdapter() caches it. */
	public J2WRestAdapter getRestAdapter() {
		return J2WHelper.getJ2WRestBuilder().build();
	}

	/** Headers added to every request of the app's adapter. */
	public void setRequestFacade(J2WRequestInterceptor.RequestFacade request) {}

	/** HTTPS trust material; null = the platform's. */
	public InputStream[] getCertificatesInputStream() {
		return null;
	}

	public void onHttpCallback(J2WBaseModel model) {}

	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	public void onResume(J2WIView iView) {}

	public void onPause(J2WIView iView) {}

	public int fragmentEmptyLayout() {
		return 0;
	}

	public int fragmentErrorLayout() {
		return 0;
	}

	public int fragmentLoadingLayout() {
		return 0;
	}

	/** Bytes of the image memory cache. */
	public int getImgCacheSize() {
		return 8 * 1024 * 1024;
	}
}
