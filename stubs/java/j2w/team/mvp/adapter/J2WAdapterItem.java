// Stand-in for the j2w.team framework (absent): one row kind of a list adapter.
package j2w.team.mvp.adapter;

import android.view.View;

public abstract class J2WAdapterItem<T> {

	public abstract int getItemLayout();

	public abstract void init(View view);

	public abstract void bindData(T item, int position, int count);
}
