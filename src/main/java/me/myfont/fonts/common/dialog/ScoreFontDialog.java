/*
 * Shows a rating picker whose OK button reports the rating as a whole number, and whose cancel
 * button reports a cancel, to an optional ScoreListener. Clicks on the root view are also routed
 * to onClick, which dismisses only for a view with id ll_main.
 */
package me.myfont.fonts.common.dialog;

import android.view.View;

import app.common.CommonUtils;

import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.BeautyRatingBar;

public class ScoreFontDialog extends J2WDialogFragment implements View.OnClickListener {

	private BeautyRatingBar ratingBar;
	private ScoreListener listener;

	public static ScoreFontDialog newInstance() {
		return new ScoreFontDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Transparent background, full width and wrapped height, applied only when a dialog window
		// exists.
		if(getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getDialog().getWindow().setLayout(-1, -2);
		}
	}

	@Override
	public int getJ2WStyle() {
		return R.style.evaluate_dialog_style;
	}

	@Override
	protected Builder build(Builder builder) {
		View view = View.inflate(getContext(), R.layout.dialog_score_font, null);

		View cancelView = view.findViewById(R.id.dialog_cancel);
		View okView = view.findViewById(R.id.dialog_ok);
		ratingBar = (BeautyRatingBar) view.findViewById(R.id.score_picker);
		int large = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_35);

		int width = CommonUtils.getScreenWidth() - (int)J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_70);
		view.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		builder.setView(view);
		return builder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Cancel and OK only notify the listener; neither closes the dialog here.
			case R.id.dialog_cancel:
				if(listener != null) {
					listener.onCancel();
				}
				break;
			case R.id.dialog_ok:
				if(listener != null) {
					// The cast drops any fraction, so a rating of 3.5 is reported as 3.
					listener.onScored((int) ratingBar.getRating());
				}
				break;
			case R.id.ll_main:
				dismissAllowingStateLoss();
				break;
			default:
				break;
		}
	}

	/**
	 * May stay null; clicks then notify nobody.
	 */
	public void setListener(ScoreListener listener) {
		this.listener = listener;
	}

	public interface ScoreListener {
		void onScored(int flag);

		void onCancel();
	}
}
