// Stand-in for the j2w.team framework (absent): image pages of a banner that can wrap around.
package j2w.team.common.widget.infiniteviewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import j2w.team.mvp.presenter.J2WHelper;

public class InfiniteStatePagerAdapter extends PagerAdapter {

	public interface IInfiniteStatePagerAdapter {
		void onImageItemClick(int position);
	}

	private static final int LOOPS = 1000;

	private final InfiniteViewpagerIndicator indicator;

	private final List<String> urls = new ArrayList<>();

	private int placeholder;

	private IInfiniteStatePagerAdapter listener;

	private boolean infinite;

	public InfiniteStatePagerAdapter(InfiniteViewpagerIndicator indicator, FragmentManager fm) {
		this.indicator = indicator;
	}

	public void addData(List<String> list) {
		if (list != null) urls.addAll(list);
		notifyDataSetChanged();
		if (indicator != null) indicator.notifyDataSetChanged();
	}

	public void setPlaceholder(int resId) {
		placeholder = resId;
	}

	public void setiInfiniteStatePagerAdapter(IInfiniteStatePagerAdapter listener) {
		this.listener = listener;
	}

	void setInfinite(boolean infinite) {
		this.infinite = infinite;
		notifyDataSetChanged();
	}

	public int getRealCount() {
		return urls.size();
	}

	public int getRealPosition(int position) {
		return urls.isEmpty() ? 0 : position % urls.size();
	}

	/** The page view; override for another kind of ImageView. */
	public ImageView getImageView(Context context) {
		return new ImageView(context);
	}

	@Override
	public int getCount() {
		return infinite && urls.size() > 1 ? urls.size() * LOOPS : urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int real = getRealPosition(position);
		ImageView iv = getImageView(container.getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (placeholder != 0) iv.setImageResource(placeholder);
		J2WHelper.getPicassoHelper().load(urls.get(real)).placeholder(placeholder).error(placeholder).into(iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onImageItemClick(real);
			}
		});
		container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
