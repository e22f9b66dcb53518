/*
 * Builds a simple dialog with an optional title, message and up to three buttons. A caller starts
 * with newBuilder(), sets texts and a ButtonClickListener on ArgumentsBuilder, and
 * prepareArguments() packs them into the fragment's argument Bundle. When the view is created,
 * build() reads the values back through the getters and copies each non-empty one, with a click
 * handler, into a ViewBuilder. createView() then inflates the layout and shows or hides each text
 * and button. A button click notifies the registered dialog listeners, then the serialized
 * ButtonClickListener, and then dismisses.
 */
package me.myfont.fonts.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import j2w.team.common.log.L;
import j2w.team.modules.dialog.J2WDialogBuilder;
import j2w.team.modules.dialog.J2WDialogFragment;
import j2w.team.modules.dialog.iface.INegativeButtonDialogListener;
import j2w.team.modules.dialog.iface.INeutralButtonDialogListener;
import j2w.team.modules.dialog.iface.IPositiveButtonDialogListener;

import java.io.Serializable;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class ColorSimpleDialogFragment extends J2WDialogFragment {
	/**
	 * Bundle keys written by ArgumentsBuilder.prepareArguments() and read back by the getters
	 * below, so both sides must use the same constant.
	 */
	protected static final String MESSAGE_KEY = "message";
	protected static final String TITLE_KEY = "title";
	protected static final String POSITIVE_BUTTON_KEY = "positive_button";
	protected static final String NEGATIVE_BUTTON_KEY = "negative_button";
	protected static final String NEUTRAL_BUTTON_KEY = "neutral_button";
	protected static final String LISTENER_KEY = "arg_listener";

	@Override
	public int getJ2WStyle() {
		return R.style.J2W_Dialog_Simple;
	}

	public static ArgumentsBuilder newBuilder() {
		return new ArgumentsBuilder(ColorSimpleDialogFragment.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The ViewBuilder only stores values until createView() is called, so build() must fill it
		// first; createView() on a fresh builder would hide every text and button.
		ViewBuilder builder = new ViewBuilder(getActivity(), inflater,
				container);
		return build(builder).createView();
	}

	@Override
	protected Builder build(Builder builder) {
		L.i("J2WDialogFragment.build()");
		String title = getTitle();
		// TextUtils.isEmpty is true for both null and "", so a missing or empty value leaves the
		// ViewBuilder field null and bindText() hides that view.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		CharSequence message = getMessage();
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		String positiveText = getPositiveText();
		if (!TextUtils.isEmpty(positiveText)) {
			// A button exists only when its text is set; the click handler is built here so it can
			// reach the fragment's request code and listeners.
			builder.setPositiveButton(positiveText, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Listeners from getDialogListeners() are called first, each with
					// mRequestCode, then the optional ButtonClickListener from the arguments; the
					// negative and neutral buttons keep the same order.
					for (IPositiveButtonDialogListener listener : getPositiveListeners()) {
						listener.onPositiveButtonClicked(mRequestCode);
					}

					if (getButtonListener() != null) {
						getButtonListener().onPositiveButtonClick(mRequestCode);
					}

					// Every button click dismisses, whatever the listeners do.
					dismiss();
				}
			});
		}
		
		String negativeText = getNegativeText();
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (INegativeButtonDialogListener listener : getNegativeListeners()) {
						listener.onNegativeButtonClicked(mRequestCode);
					}

					if (getButtonListener() != null) {
						getButtonListener().onNegativeButtonClick(mRequestCode);
					}

					dismiss();
				}
			});
		}
		
		String neutralText = getNeutralText();
		if (!TextUtils.isEmpty(neutralText)) {
			builder.setNeutralButton(neutralText, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					for (INeutralButtonDialogListener listener : getNeutralListeners()) {
						listener.onNeutralButtonClicked(mRequestCode);
					}

					if (getButtonListener() != null) {
						getButtonListener().onNeutralButtonClick(mRequestCode);
					}

					dismiss();
				}
			});
		}

		return builder;
	}

	/**
	 * Read as a CharSequence rather than a String, so styled text stored by setMessageRes() or
	 * setMessageFormat() keeps its type through the Bundle.
	 */
	protected CharSequence getMessage() {
		return getArguments().getCharSequence(MESSAGE_KEY);
	}

	protected String getTitle() {
		return getArguments().getString(TITLE_KEY);
	}

	protected String getPositiveText() {
		return getArguments().getString(POSITIVE_BUTTON_KEY);
	}

	protected String getNegativeText() {
		return getArguments().getString(NEGATIVE_BUTTON_KEY);
	}

	protected String getNeutralText() {
		return getArguments().getString(NEUTRAL_BUTTON_KEY);
	}

	protected List<IPositiveButtonDialogListener> getPositiveListeners() {
		return getDialogListeners(IPositiveButtonDialogListener.class);
	}

	protected List<INegativeButtonDialogListener> getNegativeListeners() {
		return getDialogListeners(INegativeButtonDialogListener.class);
	}

	protected List<INeutralButtonDialogListener> getNeutralListeners() {
		return getDialogListeners(INeutralButtonDialogListener.class);
	}

	/**
	 * Null when no listener was set, since prepareArguments() then stores null under LISTENER_KEY;
	 * the click handlers check for that before each call.
	 */
	protected ButtonClickListener getButtonListener() {
		return (ButtonClickListener) getArguments().getSerializable(
				LISTENER_KEY);
	}

	/**
	 * Left empty, so showing the dialog runs no extra step here.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
	}

	// ------------------------------------- Builder ------------------------------------------

	/**
	 * begin with ColorSimpleDialogFragment#newBuilder()
	 */
	public static class ArgumentsBuilder extends J2WDialogBuilder<ArgumentsBuilder> {
		/**
		 * Fields left unset stay null and are stored as null, so the matching getter returns null
		 * and build() skips that part.
		 */
		private String title;
		private CharSequence message;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private ButtonClickListener listener;

		@Override
		protected ArgumentsBuilder self() {
			return asBuilder();
		}

		protected ArgumentsBuilder(Class targetClass) {
			super(targetClass);
		}

		protected ArgumentsBuilder asBuilder() {
			return this;
		}

		public ArgumentsBuilder setTitleRes(int titleId) {
			// Resource overloads resolve the text at once through the builder's context, so the
			// stored value is a plain String.
			title = mContext.getString(titleId);
			return this;
		}

		public ArgumentsBuilder setTitleText(String title) {
			this.title = title;
			return this;
		}

		public ArgumentsBuilder setMessageRes(int messageId) {
			message = mContext.getText(messageId);
			return this;
		}

		public ArgumentsBuilder setMessageFormat(int messageId, Object... args) {
			// Converts the resource text to HTML, fills in args with String.format, then parses
			// the HTML back, so styling in the resource survives; for example, bold resource text
			// "%1$d fonts" with args 3 gives bold "3 fonts". An argument containing HTML tags is
			// parsed as markup too.
			message = Html.fromHtml(String.format(
					Html.toHtml(new SpannedString(mContext.getText(messageId))), args));
			return this;
		}

		public ArgumentsBuilder setMessageText(CharSequence message) {
			this.message = message;
			return this;
		}

		public ArgumentsBuilder setPositiveTextRes(int positiveTextId) {
			this.positiveText = mContext.getString(positiveTextId);
			return this;
		}

		public ArgumentsBuilder setPositiveText(String positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public ArgumentsBuilder setNegativeTextRes(int negativeTextId) {
			this.negativeText = mContext.getString(negativeTextId);
			return this;
		}

		public ArgumentsBuilder setNegativeText(String negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public ArgumentsBuilder setNeutralTextRes(int neutralTextId) {
			this.neutralText = mContext.getString(neutralTextId);
			return this;
		}

		public ArgumentsBuilder setNeutralText(String neutralText) {
			this.neutralText = neutralText;
			return this;
		}

		public ArgumentsBuilder setButtonListener(ButtonClickListener listener) {
			this.listener = listener;
			return this;
		}

		@Override
		protected Bundle prepareArguments() {
			L.i("prepareArguments()");
			Bundle fragmentArguments = new Bundle();
			fragmentArguments.putCharSequence(MESSAGE_KEY, message);
			fragmentArguments.putString(TITLE_KEY, title);
			fragmentArguments.putString(POSITIVE_BUTTON_KEY, positiveText);
			fragmentArguments.putString(NEGATIVE_BUTTON_KEY, negativeText);
			fragmentArguments.putString(NEUTRAL_BUTTON_KEY, neutralText);
			// Stored by serialization, which is why ButtonClickListener extends Serializable;
			// anything the listener holds must be serializable as well.
			fragmentArguments.putSerializable(LISTENER_KEY, listener);
			return fragmentArguments;
		}
	}

	/**
	 * Setters only record values, later calls overwrite earlier ones, and nothing appears on
	 * screen until createView() binds them.
	 */
	public class ViewBuilder extends Builder {
		private CharSequence title;
		private CharSequence message;
		private CharSequence positiveText;
		private CharSequence negativeText;
		private CharSequence neutralText;

		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private View.OnClickListener neutralListener;

		public ViewBuilder(Context context, LayoutInflater inflater,
						   ViewGroup container) {
			super(context, inflater, container);
		}

		@Override
		public View createView() {
			// With a non-null container, the two-argument inflate attaches the layout to it and
			// returns the container, so the lookups below search the container; with null it
			// returns the layout's own root.
			View root = mInflater.inflate(R.layout.j2w_dialog_simple, mContainer);

			ColorTextView titleTv = (ColorTextView) root
					.findViewById(R.id.j2w_title);
			ColorTextView messageTv = (ColorTextView) root
					.findViewById(R.id.j2w_message);

			// Each divider is shown or hidden together with the button it is passed with below.
			View lineNeutralBtn = root.findViewById(R.id.line_j2w_button_negative);
			View lineNegativeBtn = root.findViewById(R.id.line_j2w_button_neutral);
			ColorTextView positiveBtn = (ColorTextView) root
					.findViewById(R.id.j2w_button_positive);
			ColorTextView negativeBtn = (ColorTextView) root
					.findViewById(R.id.j2w_button_negative);
			ColorTextView neutralBtn = (ColorTextView) root
					.findViewById(R.id.j2w_button_neutral);


			bindText(titleTv, null, title);
			bindText(messageTv, null, message);

			// The positive button has no divider, so passing null toggles only the button.
			bindButton(positiveBtn, null, positiveText, positiveListener);
			bindButton(negativeBtn, lineNeutralBtn, negativeText, negativeListener);
			bindButton(neutralBtn, lineNegativeBtn, neutralText, neutralListener);
			return root;
		}

		/**
		 * A null listener leaves any click handler already on the view in place.
		 */
		private void bindButton(ColorTextView view, View line, CharSequence text,
								View.OnClickListener listener) {
			bindText(view, line, text);
			if (listener != null) {
				view.setOnClickListener(listener);
			}
		}

		/**
		 * Null text hides the view and its divider; any non-null text, even empty, is shown as a
		 * plain string and makes the divider visible. The text view itself is never made visible
		 * here, so it relies on its layout default.
		 */
		private void bindText(ColorTextView textView, View line, CharSequence text) {
			if (text != null) {
				textView.setText(text.toString());
				if (line != null) {
					line.setVisibility(View.VISIBLE);
				}
			} else {
				textView.setVisibility(View.GONE);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		@Override
		public Builder setTitle(int titleId) {
			this.title = mContext.getString(titleId);
			return this;
		}

		@Override
		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		@Override
		public Builder setMessage(int messageId) {
			// The resource overloads use getString, so any styling in the resource is dropped,
			// unlike ArgumentsBuilder.setMessageRes().
			this.message = mContext.getString(messageId);
			return this;
		}

		@Override
		public Builder setPositiveButton(CharSequence text,
				View.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		@Override
		public Builder setPositiveButton(int textId,
				View.OnClickListener listener) {
			this.positiveText = mContext.getString(textId);
			this.positiveListener = listener;
			return this;
		}

		@Override
		public Builder setNegativeButton(CharSequence text,
				View.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		@Override
		public Builder setNegativeButton(int textId,
				View.OnClickListener listener) {
			this.negativeText = mContext.getString(textId);
			this.negativeListener = listener;
			return this;
		}

		@Override
		public Builder setNeutralButton(CharSequence text,
				View.OnClickListener listener) {
			this.neutralText = text;
			this.neutralListener = listener;
			return this;
		}

		@Override
		public Builder setNeutralButton(int textId,
				View.OnClickListener listener) {
			this.neutralText = mContext.getString(textId);
			this.neutralListener = listener;
			return this;
		}
	}

	/**
	 * 事件的监听
	 */
	public interface ButtonClickListener extends Serializable {
		/**
		 * Implementations travel inside the argument Bundle, so each callback receives only the
		 * request code, not a reference to the dialog.
		 */
		void onPositiveButtonClick(int reqeustCode);

		void onNegativeButtonClick(int requestCode);

		void onNeutralButtonClick(int requestCode);
	}

	/**
	 * Empty callbacks so a subclass overrides only what it needs. As a static nested class, it
	 * holds no reference to an enclosing ColorSimpleDialogFragment.
	 */
	public static abstract class DefaultButtonClickListener implements ButtonClickListener {

		@Override
		public void onPositiveButtonClick(int reqeustCode) {

		}

		@Override
		public void onNegativeButtonClick(int requestCode) {

		}

		@Override
		public void onNeutralButtonClick(int requestCode) {

		}
	}

}
