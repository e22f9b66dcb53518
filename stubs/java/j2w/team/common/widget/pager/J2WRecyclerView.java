// Stand-in for the j2w.team framework (absent): a RecyclerView that takes header and footer views.
package j2w.team.common.widget.pager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import j2w.team.mvp.adapter.J2WRecyclerAdapter;

public class J2WRecyclerView extends RecyclerView {

	public J2WRecyclerView(Context context) {
		super(context);
	}

	public J2WRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private J2WRecyclerAdapter adapter() {
		return getAdapter() instanceof J2WRecyclerAdapter ? (J2WRecyclerAdapter) getAdapter() : null;
	}

	public void addHeaderView(View v) {
		J2WRecyclerAdapter a = adapter();
		if (a != null && !a.headers.contains(v)) {
			a.headers.add(v);
			a.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		J2WRecyclerAdapter a = adapter();
		if (a != null && !a.footers.contains(v)) {
			a.footers.add(v);
			a.notifyDataSetChanged();
		}
	}

	public void removeFooterView(View v) {
		J2WRecyclerAdapter a = adapter();
		if (a != null && a.footers.remove(v)) a.notifyDataSetChanged();
	}
}
