// Stand-in for the j2w.team framework (absent): toasts from any thread.
package j2w.team.modules.toast;

import android.widget.Toast;

import j2w.team.mvp.presenter.J2WHelper;

public class J2WToast {

	public static void show(final String text) {
		if (text == null || J2WHelper.getInstance() == null) return;
		J2WHelper.getMainLooper().execute(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(J2WHelper.getInstance(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
