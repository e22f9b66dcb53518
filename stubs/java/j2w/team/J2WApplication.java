// Stand-in for the j2w.team framework (absent): the application base, written from the app's calls.
package j2w.team;

import android.app.Application;

import j2w.team.mvp.presenter.J2WHelper;

public abstract class J2WApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		J2WHelper.init(this);
	}

	public abstract boolean isLogOpen();
}
