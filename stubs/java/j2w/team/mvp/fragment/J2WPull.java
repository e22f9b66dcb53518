// Stand-in for the j2w.team framework (absent): wires a pull-to-refresh frame.
package j2w.team.mvp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrHandler;
import j2w.team.common.widget.ptrLib.PtrUIHandler;

final class J2WPull {

	private J2WPull() {}

	static void setUp(PtrFrameLayout ptr, PtrUIHandler header, PtrHandler handler) {
		View headerView;
		if (header instanceof View) {
			headerView = (View) header;
		} else {
			TextView tv = new TextView(ptr.getContext());
			tv.setGravity(android.view.Gravity.CENTER);
			tv.setHeight((int) (56 * ptr.getResources().getDisplayMetrics().density));
			headerView = tv;
		}
		if (headerView.getParent() instanceof ViewGroup) ((ViewGroup) headerView.getParent()).removeView(headerView);
		ptr.setHeaderView(headerView);
		if (header != null) ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(handler);
	}
}
