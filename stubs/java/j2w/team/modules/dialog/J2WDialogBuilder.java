// Stand-in for the j2w.team framework (absent): builds a dialog fragment's arguments and shows it.
package j2w.team.modules.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import j2w.team.mvp.presenter.J2WHelper;

public abstract class J2WDialogBuilder<T extends J2WDialogBuilder<T>> {

	protected final Context mContext;

	private final Class<? extends J2WDialogFragment> dialogClass;

	private Integer requestCode;

	private boolean cancelable = true;

	private Fragment targetFragment;

	protected J2WDialogBuilder(Class<? extends J2WDialogFragment> dialogClass) {
		this.dialogClass = dialogClass;
		this.mContext = J2WHelper.getInstance();
	}

	protected abstract T self();

	protected abstract Bundle prepareArguments();

	public T setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return self();
	}

	public T setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return self();
	}

	public T setTargetFragment(Fragment fragment, int requestCode) {
		this.targetFragment = fragment;
		this.requestCode = requestCode;
		return self();
	}

	/** Called on the new dialog before it is shown. */
	protected void onCreated(J2WDialogFragment fragment) {}

	public J2WDialogFragment create() {
		final J2WDialogFragment fragment;
		try {
			fragment = dialogClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Bundle args = prepareArguments();
		if (args == null) args = new Bundle();
		if (requestCode != null) args.putInt(J2WDialogFragment.ARG_REQUEST_CODE, requestCode);
		fragment.setArguments(args);
		fragment.setCancelable(cancelable);
		if (targetFragment != null) fragment.setTargetFragment(targetFragment, requestCode == null ? 0 : requestCode);
		onCreated(fragment);
		return fragment;
	}

	/** Shows the dialog on the current activity (from any thread). */
	public J2WDialogFragment showAllowingStateLoss() {
		final J2WDialogFragment fragment = create();
		J2WHelper.getMainLooper().execute(new Runnable() {
			@Override
			public void run() {
				FragmentManager fm = targetFragment != null ? targetFragment.getFragmentManager() : null;
				if (fm == null) {
					FragmentActivity activity = J2WHelper.getScreenHelper().currentActivity();
					if (activity == null) return;
					fm = activity.getSupportFragmentManager();
				}
				fm.beginTransaction().add(fragment, dialogClass.getSimpleName()).commitAllowingStateLoss();
			}
		});
		return fragment;
	}
}
