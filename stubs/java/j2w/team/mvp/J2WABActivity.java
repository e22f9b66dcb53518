// Stand-in for the j2w.team framework (absent): activity with an action bar above its content.
package j2w.team.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import j2w.team.mvp.presenter.J2WIPresenter;

public abstract class J2WABActivity<T extends J2WIPresenter> extends J2WActivity<T> implements J2WIViewABActivity {

	@Override
	protected void setJ2WContentView() {
		setContentView(j2w.team.R.layout.j2w_activity_ab);
		ViewGroup bar = (ViewGroup) findViewById(j2w.team.R.id.j2w_actionbar);
		LayoutInflater inflater = LayoutInflater.from(this);
		if (actionBarLayoutID() != 0) inflater.inflate(actionBarLayoutID(), bar, true);
		else bar.setVisibility(View.GONE);
		int layout = layoutId();
		if (layout != 0) inflater.inflate(layout, (ViewGroup) findViewById(j2w.team.R.id.j2w_content), true);
	}

	/** The back view of the action bar goes back unless the app handles its clicks. */
	@Override
	void onContentBound() {
		View bar = findViewById(j2w.team.R.id.j2w_actionbar);
		int named = getResources().getIdentifier("layout_title_back", "id", getPackageName());
		View back = named == 0 ? null : bar.findViewById(named);
		if (back != null && !back.hasOnClickListeners()) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/** The action-bar layout; 0 = none. */
	public int actionBarLayoutID() {
		return 0;
	}

	/** Sets the title of the default action bar (a String or a string resource id). */
	public void setActionbarTitle(Object title, int x) {
		View bar = findViewById(j2w.team.R.id.j2w_actionbar);
		View v = bar == null ? null : bar.findViewById(android.R.id.title);
		if (!(v instanceof TextView)) return;
		if (title instanceof Integer) ((TextView) v).setText((Integer) title);
		else ((TextView) v).setText(title == null ? "" : String.valueOf(title));
	}

	public void setActionbarTitle(Object title) {
		setActionbarTitle(title, 0);
	}

	public boolean activityState() {
		return false;
	}
}
