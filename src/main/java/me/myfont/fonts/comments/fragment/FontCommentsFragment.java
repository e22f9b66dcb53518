/*
 * Shows a pull-to-refresh list of font comments by supplying the row item, header layout and
 * empty-state layout to the base pull-list fragment, with its presenter attached by annotation.
 * initData sets up the list and the empty state, reads the font id and starts the first refresh;
 * pull-down refresh repeats that scroll-and-refresh, while pull-up load passes true, which the
 * helper skips.
 */
package me.myfont.fonts.comments.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import app.comments.CommentsPresenter;
import app.comments.CommentsView;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.comments.adapter.FontCommentsAdapterItem;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

/**
 * 评论列表
 */
@Presenter(CommentsPresenter.class)
public class FontCommentsFragment extends BasePullListFragment<CommentsView> implements
		me.myfont.fonts.comments.fragment.CommentsView {

	/**
	 * Nullable because the binder finds these optionally; initData checks each one before use.
	 */
	@Nullable
	@Bind(R.id.iv_empty)
	ImageView iv_empty;
	@Nullable
	@Bind(R.id.tv_empty)
	ColorTextView tv_empty;

	private String fontId;

	@Override
	public void onActionBar() {
	}

	@Override
	public void onRefresh() {
		scrollToTopAndRefresh(false);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoad() {
		scrollToTopAndRefresh(true);
	}

	/**
	 * 返回头布局
	 */
	@Override
	public int getHeaderLayout() {
		return R.layout.header_fontcomments_fragment;
	}

	/**
	 * 设置Itemadapter
	 */
	@Override
	public J2WAdapterItem getJ2WAdapterItem() {
		return new FontCommentsAdapterItem();
	}

	/**
	 * 是否支持EventBus
	 */
	@Override
	public boolean isOpenEventBus() {
		return false;
	}


	public static FontCommentsFragment newInstance(Bundle args) {
		FontCommentsFragment fragment = new FontCommentsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initData(Bundle fragmentArgs) {
		super.initData(fragmentArgs);
		// Clearing both the divider and its height removes the gaps between comment rows.
		getmListView().setDivider(null);
		getmListView().setDividerHeight(0);
		// 空白界面
		if (iv_empty != null)
			iv_empty.setImageResource(R.mipmap.bg_fragment_empty);
		if (tv_empty != null)
			tv_empty.setText(J2WHelper.getInstance().getResources().getString(R.string.null_fontcommentslist));

		// getArguments is null when the fragment was built without a bundle, so create it through
		// newInstance with one carrying font_id.
		fontId = getArguments().getString("font_id");
		scrollToTopAndRefresh(false);
	}

	/**
	 * 滑到顶部刷新
	 *
	 * @param isLoad
	 */
	private void scrollToTopAndRefresh(boolean isLoad) {
		// Only a refresh scrolls to the top and starts the refresh indicator; a load does nothing
		// here.
		if (!isLoad) {
			getmListView().smoothScrollToPosition(0);
			getSwipeRefreshLayout().autoRefresh();
		}
	}

	@Override
	public int fragmentEmptyLayout() {
		return R.layout.fragment_empty_default;
	}

}
