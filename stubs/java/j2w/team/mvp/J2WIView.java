// Stand-in for the j2w.team framework (absent): what every view offers its presenter.
package j2w.team.mvp;

import android.content.Context;

public interface J2WIView {

	Context getContext();

	void loading();

	void loading(boolean cancelable);

	void loading(String text);

	void loading(String text, boolean cancelable);

	void loadingClose();

	void showEmpty();

	void showError();

	boolean isShowContent();

	void activityFinish();
}
