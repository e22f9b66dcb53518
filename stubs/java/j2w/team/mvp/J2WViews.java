// Stand-in for the j2w.team framework (absent): finds framework widgets in an app layout.
package j2w.team.mvp;

import android.view.View;
import android.view.ViewGroup;

public final class J2WViews {

	private J2WViews() {}

	/** The first view of the type, depth first; null when none. */
	public static <V> V find(View root, Class<V> type) {
		if (root == null) return null;
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				V v = find(g.getChildAt(i), type);
				if (v != null) return v;
			}
		}
		return null;
	}
}
