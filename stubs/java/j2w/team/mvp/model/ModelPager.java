// Stand-in for the j2w.team framework (absent): one page of a view pager.
package j2w.team.mvp.model;

import android.support.v4.app.Fragment;

public class ModelPager {

	public int position;

	public String title;

	public Fragment fragment;

	public int icon;

	public int iconDefault;
}
