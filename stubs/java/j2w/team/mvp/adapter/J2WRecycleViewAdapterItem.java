// Stand-in for the j2w.team framework (absent): one row of a recycler adapter, inflated and bound at construction.
package j2w.team.mvp.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class J2WRecycleViewAdapterItem<T> {

	public final View itemView;

	private final Context parentContext;

	public J2WRecycleViewAdapterItem(LayoutInflater inflater, ViewGroup parent) {
		parentContext = parent != null ? parent.getContext() : inflater.getContext();
		itemView = inflater.inflate(itemViewLayoutId(), parent, false);
		ButterKnife.bind(this, itemView);
	}

	protected abstract int itemViewLayoutId();

	protected abstract void onBindItemData(T item, int position, int count);

	/** Called by the adapter for each bind. */
	@SuppressWarnings("unchecked")
	public void bind(Object item, int position, int count) {
		onBindItemData((T) item, position, count);
		if (isDisPlayItemAnimation()) startValueAnimation();
	}

	public Context getParentContext() {
		return parentContext;
	}

	protected boolean isDisPlayItemAnimation() {
		return false;
	}

	protected void onAnimation(float value) {}

	/** Animates 0..1 through onAnimation. */
	protected void startValueAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				onAnimation((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
