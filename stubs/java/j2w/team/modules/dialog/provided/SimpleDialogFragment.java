// Stand-in for the j2w.team framework (absent): a dialog with a title, a message and up to three buttons.
package j2w.team.modules.dialog.provided;

import android.os.Bundle;
import android.view.View;

import j2w.team.modules.dialog.J2WDialogBuilder;
import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.modules.dialog.iface.INegativeButtonDialogListener;
import j2w.team.modules.dialog.iface.INeutralButtonDialogListener;
import j2w.team.modules.dialog.iface.IPositiveButtonDialogListener;

public class SimpleDialogFragment extends J2WDialogFragment {

	public interface SimpleDialogClickListener {

		void onPositiveButtonClick(int requestCode);

		void onNegativeButtonClick(int requestCode);

		void onNeutralButtonClick(int requestCode);
	}

	private SimpleDialogClickListener clickListener;

	public static SimpleDialogBuilder createBuilder() {
		return new SimpleDialogBuilder();
	}

	@Override
	protected Builder build(Builder builder) {
		Bundle a = getArguments() == null ? new Bundle() : getArguments();
		if (a.getCharSequence("title") != null) builder.setTitle(a.getCharSequence("title"));
		if (a.getCharSequence("message") != null) builder.setMessage(a.getCharSequence("message"));
		if (a.getCharSequence("positive") != null) builder.setPositiveButton(a.getCharSequence("positive"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (IPositiveButtonDialogListener l : getDialogListeners(IPositiveButtonDialogListener.class)) l.onPositiveButtonClicked(mRequestCode);
				if (clickListener != null) clickListener.onPositiveButtonClick(mRequestCode);
				dismissAllowingStateLoss();
			}
		});
		if (a.getCharSequence("negative") != null) builder.setNegativeButton(a.getCharSequence("negative"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (INegativeButtonDialogListener l : getDialogListeners(INegativeButtonDialogListener.class)) l.onNegativeButtonClicked(mRequestCode);
				if (clickListener != null) clickListener.onNegativeButtonClick(mRequestCode);
				dismissAllowingStateLoss();
			}
		});
		if (a.getCharSequence("neutral") != null) builder.setNeutralButton(a.getCharSequence("neutral"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (INeutralButtonDialogListener l : getDialogListeners(INeutralButtonDialogListener.class)) l.onNeutralButtonClicked(mRequestCode);
				if (clickListener != null) clickListener.onNeutralButtonClick(mRequestCode);
				dismissAllowingStateLoss();
			}
		});
		return builder;
	}

	public static class SimpleDialogBuilder extends J2WDialogBuilder<SimpleDialogBuilder> {

		private final Bundle args = new Bundle();

		private SimpleDialogClickListener listener;

		protected SimpleDialogBuilder() {
			super(SimpleDialogFragment.class);
		}

		@Override
		protected SimpleDialogBuilder self() {
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			return new Bundle(args);
		}

		@Override
		protected void onCreated(J2WDialogFragment fragment) {
			((SimpleDialogFragment) fragment).clickListener = listener;
		}

		private SimpleDialogBuilder put(String key, CharSequence value) {
			args.putCharSequence(key, value);
			return this;
		}

		public SimpleDialogBuilder setTitle(int titleId) {
			return put("title", mContext.getText(titleId));
		}

		public SimpleDialogBuilder setTitle(CharSequence title) {
			return put("title", title);
		}

		public SimpleDialogBuilder setMessage(int messageId) {
			return put("message", mContext.getText(messageId));
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			return put("message", message);
		}

		public SimpleDialogBuilder setPositiveButtonText(int textId) {
			return put("positive", mContext.getText(textId));
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			return put("positive", text);
		}

		public SimpleDialogBuilder setNegativeButtonText(int textId) {
			return put("negative", mContext.getText(textId));
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			return put("negative", text);
		}

		public SimpleDialogBuilder setNeutralButtonText(int textId) {
			return put("neutral", mContext.getText(textId));
		}

		public SimpleDialogBuilder setNeutralButtonText(CharSequence text) {
			return put("neutral", text);
		}

		public SimpleDialogBuilder setOnDialogClickListener(SimpleDialogClickListener listener) {
			this.listener = listener;
			return this;
		}
	}
}
