// Stand-in for the j2w.team framework (absent): loading dialog and content states shared by activities and fragments.
package j2w.team.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class J2WViewDelegate {

	private ProgressDialog dialog;

	private FrameLayout root;

	private View content;

	private final SparseArray<View> states = new SparseArray<>();

	private int shown;

	private View back;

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

	/** Inflates a state layout ahead, hidden, so that its views can be bound with the content's. */
	public void preload(int layout) {
		if (root != null && layout != 0) stateView(layout).setVisibility(View.GONE);
	}

	private View stateView(int layout) {
		View view = states.get(layout);
		if (view == null) {
			view = LayoutInflater.from(root.getContext()).inflate(layout, root, false);
			states.put(layout, view);
			root.addView(view);
		}
		return view;
	}

	/** Shows the state layout (0 = the content). */
	public void showState(int layout) {
		if (root == null) return;
		shown = layout;
		for (int i = 0; i < states.size(); i++) {
			states.valueAt(i).setVisibility(states.keyAt(i) == layout ? View.VISIBLE : View.GONE);
		}
		if (layout != 0) stateView(layout).setVisibility(View.VISIBLE);
		content.setVisibility(layout == 0 ? View.VISIBLE : View.INVISIBLE);
		if (back != null) {
			back.setVisibility(layout != 0 && !hasBack(stateView(layout)) ? View.VISIBLE : View.GONE);
			back.bringToFront();
		}
	}

	/** Lays a back control, running onBack, over each shown state layout that has none of its own. */
	public void backOverStates(View.OnClickListener onBack) {
		if (root == null) return;
		back = LayoutInflater.from(root.getContext()).inflate(j2w.team.R.layout.j2w_state_back, root, false);
		back.setOnClickListener(onBack);
		back.setVisibility(View.GONE);
		root.addView(back);
	}

	/** Whether the view or one inside it has an id named "..._back" or "..._back_...". */
	private static boolean hasBack(View view) {
		try {
			if (view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).matches("(.*_)?back(_.*)?")) return true;
		} catch (Resources.NotFoundException e) {
			// an id set in code has no name
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasBack(((ViewGroup) view).getChildAt(i))) return true;
			}
		}
		return false;
	}

	public boolean isShowContent() {
		return root == null || shown == 0;
	}
}
