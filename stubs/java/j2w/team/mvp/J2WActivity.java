// Stand-in for the j2w.team framework (absent): activity base that binds the layout and creates the presenter.
package j2w.team.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.dialog.iface.INegativeButtonDialogListener;
import j2w.team.modules.dialog.iface.INeutralButtonDialogListener;
import j2w.team.modules.dialog.iface.IPositiveButtonDialogListener;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.J2WIPresenter;
import j2w.team.mvp.presenter.J2WPresenterFactory;

public abstract class J2WActivity<T extends J2WIPresenter> extends FragmentActivity
		implements J2WIViewActivity, IPositiveButtonDialogListener, INegativeButtonDialogListener, INeutralButtonDialogListener {

	private Object presenterImpl;

	private T presenter;

	protected final J2WViewDelegate j2wDelegate = new J2WViewDelegate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJ2WContentView();
		ButterKnife.bind(this);
		onContentBound();
		getPresenter();
		if (isOpenEventBus()) J2WHelper.eventRegister(this);
		initData(savedInstanceState);
	}

	/** Sets the content: layoutId(), or a fragment container. */
	protected void setJ2WContentView() {
		int layout = layoutId();
		setContentView(layout != 0 ? layout : j2w.team.R.layout.j2w_activity_default);
	}

	/** Called after the views are bound, before the presenter is created. */
	void onContentBound() {}

	/** The presenter named by @Presenter, through a proxy that runs @Background methods on a pool. */
	@SuppressWarnings("unchecked")
	public T getPresenter() {
		if (presenter == null) {
			presenterImpl = J2WPresenterFactory.create(this);
			presenter = (T) J2WPresenterFactory.proxy(presenterImpl, this);
		}
		return presenter;
	}

	public int layoutId() {
		return 0;
	}

	public void initData(Bundle savedInstanceState) {}

	public boolean isOpenEventBus() {
		return false;
	}

	protected boolean enableAutoHideKeyboard() {
		return false;
	}

	public String initTag() {
		return getClass().getSimpleName();
	}

	public FragmentManager getFManager() {
		return getSupportFragmentManager();
	}

	protected int fragmentContainerId() {
		return findViewById(j2w.team.R.id.j2w_content) != null ? j2w.team.R.id.j2w_content : android.R.id.content;
	}

	public void commitFragment(Fragment fragment) {
		commitFragment(fragment, fragment.getClass().getSimpleName());
	}

	public void commitFragment(Fragment fragment, String tag) {
		getSupportFragmentManager().beginTransaction().replace(fragmentContainerId(), fragment, tag).commitAllowingStateLoss();
	}

	public void commitBackStackFragment(Fragment fragment, String tag) {
		getSupportFragmentManager().beginTransaction().replace(fragmentContainerId(), fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
	}

	public void intent2Activity(Class clazz) {
		intent2Activity(clazz, null);
	}

	public void intent2Activity(Class clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void activityFinish() {
		finish();
	}

	@Override
	public void loading() {
		loading(null, true);
	}

	@Override
	public void loading(boolean cancelable) {
		loading(null, cancelable);
	}

	@Override
	public void loading(String text) {
		loading(text, true);
	}

	@Override
	public void loading(String text, boolean cancelable) {
		j2wDelegate.loading(this, text, cancelable);
	}

	@Override
	public void loadingClose() {
		j2wDelegate.loadingClose();
	}

	public void showContent() {
		View v = findViewById(j2w.team.R.id.j2w_content);
		if (v != null) v.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmpty() {}

	@Override
	public void showError() {}

	@Override
	public boolean isShowContent() {
		return true;
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {}

	@Override
	public void onNegativeButtonClicked(int requestCode) {}

	@Override
	public void onNeutralButtonClicked(int requestCode) {}

	@Override
	protected void onResume() {
		super.onResume();
		J2WHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		J2WHelper.getInstance().onPause(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (enableAutoHideKeyboard() && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View focus = getCurrentFocus();
			if (focus instanceof EditText) {
				int[] at = new int[2];
				focus.getLocationOnScreen(at);
				float x = ev.getRawX(), y = ev.getRawY();
				if (x < at[0] || x > at[0] + focus.getWidth() || y < at[1] || y > at[1] + focus.getHeight()) KeyboardUtils.hideSoftInput(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		loadingClose();
		if (isOpenEventBus()) J2WHelper.eventUnRegister(this);
		J2WPresenterFactory.detach(presenterImpl);
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
