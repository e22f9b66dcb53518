/*
 * Renders one comment row for a list adapter: the framework takes the row layout from
 * getItemLayout, binds the views once in init, then calls bindData for each position, which casts
 * the item to a font info record, keeps it, and shows its comments text.
 */
package me.myfont.fonts.comments.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.fontinfo.FontInfoResponse;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

/**
 * 单个item的相应处理
 */

public class FontCommentsAdapterItem extends J2WAdapterItem {
	@Bind(R.id.tv_font_comemnt)
	TextView tv_font_comment;
	private FontInfoResponse.FontInfo comment;

	@Override
	public void bindData(Object item, int position, int itemType) {
		bindComment((FontInfoResponse.FontInfo) item, position, itemType);
	}

	@Override
	public int getItemLayout() {
		return R.layout.item_fontcomment;
	}

	@Override
	public void init(View view) {
		ButterKnife.bind(this, view);
	}

	public void bindComment(FontInfoResponse.FontInfo comment, int position, int itemType) {
		this.comment = comment;
		// Concatenating an empty string shows a null comments value as the text null rather than
		// failing.
		tv_font_comment.setText(comment.comments + "");
	}

	@OnClick(R.id.ll_content)
	public void onItemViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_content:
			if (comment == null) {
				J2WToast.show(J2WHelper.getInstance().getString(R.string.data_error_please_try_again));
			}
			break;
		}
	}
}
