// Stand-in for the j2w.team framework (absent): a RecyclerView adapter over J2WRecycleViewAdapterItem rows, with header and footer views.
package j2w.team.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class J2WRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = Integer.MIN_VALUE;

	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

	/** Where rows come from. */
	public interface Host {

		J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType);

		int getCurrentPositionViewType(int position);
	}

	static class ItemHolder extends RecyclerView.ViewHolder {

		final J2WRecycleViewAdapterItem item;

		ItemHolder(J2WRecycleViewAdapterItem item) {
			super(item.itemView);
			this.item = item;
		}
	}

	static class FrameHolder extends RecyclerView.ViewHolder {

		FrameHolder(View v) {
			super(v);
		}
	}

	private final Host host;

	private List data = new ArrayList();

	public final List<View> headers = new ArrayList<>();

	public final List<View> footers = new ArrayList<>();

	public J2WRecyclerAdapter(Host host) {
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

	public void delete(int position) {
		if (position < 0 || position >= data.size()) return;
		if (!(data instanceof ArrayList)) data = new ArrayList(data);
		data.remove(position);
		if (data.isEmpty()) { // the footers go with the last row
			notifyDataSetChanged();
			return;
		}
		notifyItemRemoved(position + headers.size());
		notifyItemRangeChanged(headers.size(), data.size());
	}

	/** Footer rows follow the data only: callers read getData() at the first visible position. */
	@Override
	public int getItemCount() {
		return headers.size() + data.size() + (data.isEmpty() ? 0 : footers.size());
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headers.size()) return TYPE_HEADER;
		if (position >= headers.size() + data.size()) return TYPE_FOOTER;
		return host.getCurrentPositionViewType(position - headers.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
			FrameLayout frame = new FrameLayout(parent.getContext());
			frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new FrameHolder(frame);
		}
		return new ItemHolder(host.getRecycleAdapterItem(LayoutInflater.from(parent.getContext()), parent, viewType));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemHolder) {
			int p = position - headers.size();
			((ItemHolder) holder).item.bind(data.get(p), p, data.size());
			return;
		}
		View v = position < headers.size() ? headers.get(position) : footers.get(position - headers.size() - data.size());
		FrameLayout frame = (FrameLayout) holder.itemView;
		if (frame.getChildCount() != 1 || frame.getChildAt(0) != v) {
			frame.removeAllViews();
			if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
			frame.addView(v);
		}
		ViewGroup.LayoutParams lp = frame.getLayoutParams();
		if (lp instanceof StaggeredGridLayoutManager.LayoutParams) ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
	}
}
