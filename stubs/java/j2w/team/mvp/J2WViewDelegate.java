// Stand-in for the j2w.team framework (absent): loading dialog and content states shared by activities and fragments.
package j2w.team.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class J2WViewDelegate {

	private ProgressDialog dialog;

	private FrameLayout root;

	private View content;

	private View state;

	private int stateLayout;

	public void loading(Activity activity, String text, boolean cancelable) {
		if (activity == null || activity.isFinishing()) return;
		if (dialog == null || dialog.getContext() != activity) dialog = new ProgressDialog(activity);
		dialog.setMessage(text == null ? "" : text);
		dialog.setCancelable(cancelable);
		if (!dialog.isShowing()) dialog.show();
	}

	public void loadingClose() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
		dialog = null;
	}

	/** Wraps content in a frame that can lay a state view over it. */
	public FrameLayout wrap(View contentView) {
		content = contentView;
		root = new FrameLayout(contentView.getContext());
		root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	/** Shows the state layout (0 = the content). */
	public void showState(int layout) {
		if (root == null) return;
		if (state != null && stateLayout != layout) {
			root.removeView(state);
			state = null;
		}
		if (layout == 0) {
			content.setVisibility(View.VISIBLE);
			return;
		}
		if (state == null) {
			state = LayoutInflater.from(root.getContext()).inflate(layout, root, false);
			stateLayout = layout;
			root.addView(state);
		}
		content.setVisibility(View.INVISIBLE);
	}

	public boolean isShowContent() {
		return root == null || state == null;
	}
}
