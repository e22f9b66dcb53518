// Stand-in for the j2w.team framework (absent): fragment base that binds the layout and creates the presenter.
package j2w.team.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import j2w.team.modules.dialog.iface.IPositiveButtonDialogListener;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.J2WActivity;
import j2w.team.mvp.J2WViewDelegate;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.J2WIPresenter;
import j2w.team.mvp.presenter.J2WPresenterFactory;

public abstract class J2WFragment<T extends J2WIPresenter> extends Fragment implements J2WIViewFragment, IPositiveButtonDialogListener {

	private Object presenterImpl;

	private T presenter;

	protected final J2WViewDelegate j2wDelegate = new J2WViewDelegate();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = j2wDelegate.wrap(inflater.inflate(layoutId(), container, false));
		j2wDelegate.preload(fragmentEmptyLayout());
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// List headers and footers are added first: the fragment's bound views may live in them.
		initView(view);
		ButterKnife.bind(this, view);
		getPresenter();
		if (isOpenEventBus()) J2WHelper.eventRegister(this);
		initData(savedInstanceState);
		if (getUserVisibleHint()) onActionBar();
	}

	/** Framework set-up of the bound view, before initData. */
	void initView(View view) {}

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
		return j2w.team.R.layout.j2w_fragment_empty_content;
	}

	public void initData(Bundle savedInstanceState) {}

	public boolean isOpenEventBus() {
		return false;
	}

	public boolean fragmentState() {
		return false;
	}

	public boolean isAddDelayedData() {
		return false;
	}

	/** Called when the fragment is shown. */
	public void onActionBar() {}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) onActionBar();
	}

	public void setActivityTitle(Object title) {
		setActivityTitle(title, 0);
	}

	public void setActivityTitle(Object title, int x) {
		if (getActivity() instanceof J2WABActivity) ((J2WABActivity) getActivity()).setActionbarTitle(title, x);
	}

	/** Replaces this fragment's place in the host activity. */
	public void commitFragment(Fragment fragment) {
		if (getActivity() instanceof J2WActivity) ((J2WActivity) getActivity()).commitFragment(fragment);
	}

	public void commitBackStackFragment(Fragment fragment) {
		commitBackStackFragment(fragment, fragment.getClass().getSimpleName());
	}

	public void commitBackStackFragment(Fragment fragment, String tag) {
		if (getActivity() instanceof J2WActivity) ((J2WActivity) getActivity()).commitBackStackFragment(fragment, tag);
	}

	public void intent2Activity(Class clazz) {
		intent2Activity(clazz, null);
	}

	public void intent2Activity(Class clazz, Bundle bundle) {
		Intent intent = new Intent(getActivity(), clazz);
		if (bundle != null) intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void activityFinish() {
		if (getActivity() != null) getActivity().finish();
	}

	@Override
	public Context getContext() {
		return getActivity() != null ? getActivity() : J2WHelper.getInstance();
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
		j2wDelegate.loading(getActivity(), text, cancelable);
	}

	@Override
	public void loadingClose() {
		j2wDelegate.loadingClose();
	}

	public int fragmentEmptyLayout() {
		int l = J2WHelper.getInstance().fragmentEmptyLayout();
		return l != 0 ? l : j2w.team.R.layout.j2w_fragment_empty;
	}

	public int fragmentErrorLayout() {
		int l = J2WHelper.getInstance().fragmentErrorLayout();
		return l != 0 ? l : j2w.team.R.layout.j2w_fragment_error;
	}

	public int fragmentLoadingLayout() {
		int l = J2WHelper.getInstance().fragmentLoadingLayout();
		return l != 0 ? l : j2w.team.R.layout.j2w_fragment_loading;
	}

	public void showContent() {
		j2wDelegate.showState(0);
	}

	@Override
	public void showEmpty() {
		j2wDelegate.showState(fragmentEmptyLayout());
	}

	@Override
	public void showError() {
		j2wDelegate.showState(fragmentErrorLayout());
	}

	public void showLoading() {
		j2wDelegate.showState(fragmentLoadingLayout());
	}

	@Override
	public boolean isShowContent() {
		return j2wDelegate.isShowContent();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {}

	public void onClick(View v) {}

	@Override
	public void onDestroyView() {
		loadingClose();
		if (isOpenEventBus()) J2WHelper.eventUnRegister(this);
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		J2WPresenterFactory.detach(presenterImpl);
		super.onDestroy();
	}
}
