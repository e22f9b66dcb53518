// Stand-in for the j2w.team framework (absent): dialog base whose content comes from build(Builder).
package j2w.team.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class J2WDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

	static final String ARG_REQUEST_CODE = "j2w_request_code";

	protected int mRequestCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey(ARG_REQUEST_CODE)) mRequestCode = getArguments().getInt(ARG_REQUEST_CODE);
		else if (getTargetFragment() != null) mRequestCode = getTargetRequestCode();
	}

	public int getJ2WStyle() {
		return 0;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = getJ2WStyle() != 0 ? new Dialog(getActivity(), getJ2WStyle()) : new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return build(new Builder(getActivity(), inflater, container)).createView();
	}

	protected abstract Builder build(Builder builder);

	@Override
	public void onShow(DialogInterface dialog) {}

	/** Hosts implementing the listener type: target fragment, parent fragment, activity. */
	@SuppressWarnings("unchecked")
	protected <T> List<T> getDialogListeners(Class<T> type) {
		List<T> out = new ArrayList<>();
		Fragment target = getTargetFragment();
		if (type.isInstance(target)) out.add((T) target);
		Fragment parent = getParentFragment();
		if (type.isInstance(parent) && parent != target) out.add((T) parent);
		if (type.isInstance(getActivity())) out.add((T) getActivity());
		return out;
	}

	/** Builds the dialog's content: a custom view, or title, message and up to three buttons. */
	public static class Builder {

		protected final Context mContext;

		protected final LayoutInflater mInflater;

		protected final ViewGroup mContainer;

		private View view;

		private CharSequence title, message, positive, negative, neutral;

		private View.OnClickListener positiveListener, negativeListener, neutralListener;

		public Builder(Context context, LayoutInflater inflater, ViewGroup container) {
			mContext = context;
			mInflater = inflater;
			mContainer = container;
		}

		public LayoutInflater getLayoutInflater() {
			return mInflater;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setTitle(int titleId) {
			return setTitle(mContext.getText(titleId));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(mContext.getText(messageId));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int textId, View.OnClickListener listener) {
			return setPositiveButton(mContext.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			positive = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, View.OnClickListener listener) {
			return setNegativeButton(mContext.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			negative = text;
			negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId, View.OnClickListener listener) {
			return setNeutralButton(mContext.getText(textId), listener);
		}

		public Builder setNeutralButton(CharSequence text, View.OnClickListener listener) {
			neutral = text;
			neutralListener = listener;
			return this;
		}

		public View createView() {
			View root = mInflater.inflate(j2w.team.R.layout.j2w_dialog_plain, mContainer, false);
			bind((TextView) root.findViewById(j2w.team.R.id.j2w_dialog_title), title, null);
			bind((TextView) root.findViewById(j2w.team.R.id.j2w_dialog_message), message, null);
			if (view != null) ((ViewGroup) root.findViewById(j2w.team.R.id.j2w_dialog_custom)).addView(view);
			bind((Button) root.findViewById(j2w.team.R.id.j2w_dialog_negative), negative, negativeListener);
			bind((Button) root.findViewById(j2w.team.R.id.j2w_dialog_neutral), neutral, neutralListener);
			bind((Button) root.findViewById(j2w.team.R.id.j2w_dialog_positive), positive, positiveListener);
			LinearLayout buttons = (LinearLayout) root.findViewById(j2w.team.R.id.j2w_dialog_buttons);
			if (positive == null && negative == null && neutral == null) buttons.setVisibility(View.GONE);
			return root;
		}

		private static void bind(TextView v, CharSequence text, View.OnClickListener listener) {
			if (text == null) {
				v.setVisibility(View.GONE);
				return;
			}
			v.setText(text);
			if (listener != null) v.setOnClickListener(listener);
		}
	}
}
