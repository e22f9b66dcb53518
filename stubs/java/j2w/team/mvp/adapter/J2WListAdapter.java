// Stand-in for the j2w.team framework (absent): a ListView adapter over J2WAdapterItem rows.
package j2w.team.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class J2WListAdapter extends BaseAdapter {

	/** Where rows come from. */
	public interface Host {

		J2WAdapterItem getJ2WAdapterItem();

		J2WAdapterItem getJ2WAdapterItem(int viewType);

		int getJ2WViewTypeCount();

		int getJ2WViewType(int position);
	}

	private final Host host;

	private List data = new ArrayList();

	public J2WListAdapter(Host host) {
		this.host = host;
	}

	public List getData() {
		return data;
	}

	public void setData(List list) {
		data = list == null ? new ArrayList() : list;
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addData(List list) {
		if (list != null) {
			if (!(data instanceof ArrayList)) data = new ArrayList(data);
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Math.max(1, host.getJ2WViewTypeCount());
	}

	@Override
	public int getItemViewType(int position) {
		if (getViewTypeCount() == 1) return 0;
		int t = host.getJ2WViewType(position);
		return t >= getViewTypeCount() ? IGNORE_ITEM_VIEW_TYPE : t;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		J2WAdapterItem item;
		if (convertView == null || !(convertView.getTag() instanceof J2WAdapterItem)) {
			item = getViewTypeCount() > 1 ? host.getJ2WAdapterItem(host.getJ2WViewType(position)) : host.getJ2WAdapterItem();
			if (item == null) item = host.getJ2WAdapterItem(host.getJ2WViewType(position));
			convertView = LayoutInflater.from(parent.getContext()).inflate(item.getItemLayout(), parent, false);
			item.init(convertView);
			convertView.setTag(item);
		} else {
			item = (J2WAdapterItem) convertView.getTag();
		}
		item.bindData(data.get(position), position, data.size());
		return convertView;
	}
}
