/*
 * Offers a choice between photos and camera and reports it as TYPE_PHOTOS or TYPE_CAMERA to an
 * optional listener. Every click on the photos, camera, cancel or transparent view closes the
 * dialog.
 */
package me.myfont.fonts.common.dialog;

import android.view.View;

import j2w.team.modules.dialog.J2WDialogFragment;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class SelectIconDialog extends J2WDialogFragment implements View.OnClickListener {

	/**
	 * Values passed to IconSelectListener.onIconSelected(), for callers to compare against.
	 */
	public static final int TYPE_PHOTOS = 0;
	public static final int TYPE_CAMERA = 1;

	private IconSelectListener listener;

	public static SelectIconDialog newInstance() {
		return new SelectIconDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow()
					.setBackgroundDrawableResource(android.R.color.transparent);
			getDialog().getWindow().setLayout(-1, -2);
		}
	}

	@Override
	public int getJ2WStyle() {
		return R.style.evaluate_dialog_style;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.camera:
				if(listener != null) {
					listener.onIconSelected(TYPE_CAMERA);
				}
				break;
			case R.id.photos:
				if(listener != null) {
					listener.onIconSelected(TYPE_PHOTOS);
				}
				break;
		}
		// Reached for all four views, so cancel and the transparent area just close the dialog
		// without calling the listener.
		dismissAllowingStateLoss();
	}

	@Override
	protected Builder build(Builder builder) {
		// Inflated with a null root, so the layout params declared on the layout's root in XML are
		// not applied.
		View view = builder.getLayoutInflater().inflate(R.layout.menu_select_icon, null);

		ColorTextView photos = (ColorTextView) view.findViewById(R.id.photos);
		ColorTextView camera = (ColorTextView) view.findViewById(R.id.camera);
		ColorTextView cancel = (ColorTextView) view.findViewById(R.id.cancel);
		View trans = view.findViewById(R.id.view_transparent);

		photos.setOnClickListener(this);
		camera.setOnClickListener(this);
		cancel.setOnClickListener(this);
		trans.setOnClickListener(this);

		builder.setView(view);
		return builder;
	}

	/**
	 * A null listener is allowed; a selection then only closes the dialog.
	 */
	public void setListener(IconSelectListener listener) {
		this.listener = listener;
	}

	public interface IconSelectListener {
		void onIconSelected(int choice);
	}

}
