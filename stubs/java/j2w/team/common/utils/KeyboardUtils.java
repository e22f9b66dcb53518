// Stand-in for the j2w.team framework (absent): soft keyboard helpers.
package j2w.team.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	/** Focuses the field and shows the keyboard after a short delay. */
	public static void showSoftInputDelay(final Activity activity, final EditText editText) {
		if (activity == null || editText == null) return;
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	public static void hideSoftInput(Activity activity) {
		if (activity == null) return;
		View focus = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
}
