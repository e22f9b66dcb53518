// Stand-in for the j2w.team framework (absent): the static facade, written from the app's calls.
package j2w.team.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import j2w.team.J2WApplication;
import j2w.team.common.image.PicassoHelper;
import j2w.team.modules.http.J2WRequestInterceptor;
import j2w.team.modules.http.J2WRestAdapter;
import j2w.team.modules.threadpool.MainExecutor;
import j2w.team.modules.threadpool.ThreadPoolHelper;

public class J2WHelper {

	static J2WApplication application;

	private static final ThreadPoolHelper threadPoolHelper = new ThreadPoolHelper();

	private static MainExecutor mainExecutor;

	private static ScreenHelper screenHelper = new ScreenHelper();

	private static J2WRestAdapter restAdapter;

	private static PicassoHelper picassoHelper;

	public static void init(J2WApplication app) {
		application = app;
		// A new application starts with no activities (a host may start several in one JVM).
		screenHelper = new ScreenHelper();
		app.registerActivityLifecycleCallbacks(screenHelper);
	}

	public static J2WApplication getInstance() {
		return application;
	}

	public static synchronized J2WRestAdapter initRestAdapter() {
		if (restAdapter == null) restAdapter = application.getRestAdapter();
		return restAdapter;
	}

	public static synchronized void resetRestAdapter() {
		restAdapter = null;
	}

	/** A builder wired to the app: its headers, certificates and response callback. */
	public static J2WRestAdapter.Builder getJ2WRestBuilder() {
		return new J2WRestAdapter.Builder().setRequestInterceptor(new J2WRequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				application.setRequestFacade(request);
			}
		}).setCertificates(application.getCertificatesInputStream()).setAppCallback(true);
	}

	public static synchronized PicassoHelper getPicassoHelper() {
		if (picassoHelper == null) picassoHelper = new PicassoHelper(application.getImgCacheSize());
		return picassoHelper;
	}

	public static ScreenHelper getScreenHelper() {
		return screenHelper;
	}

	public static ThreadPoolHelper getThreadPoolHelper() {
		return threadPoolHelper;
	}

	public static synchronized MainExecutor getMainLooper() {
		if (mainExecutor == null) mainExecutor = new MainExecutor();
		return mainExecutor;
	}

	/** Posts on EventBus; subscribers get it on the main thread. */
	public static void eventPost(final Object event) {
		getMainLooper().execute(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(event);
			}
		});
	}

	public static void eventRegister(Object subscriber) {
		if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
	}

	public static void eventUnRegister(Object subscriber) {
		if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
	}

	public static void intentTo(Class clazz) {
		intentTo(clazz, null, null);
	}

	public static void intentTo(Class clazz, Bundle bundle) {
		intentTo(clazz, bundle, null);
	}

	public static void intentTo(final Class clazz, final Bundle bundle, final ActivityOptionsCompat options) {
		getMainLooper().execute(new Runnable() {
			@Override
			public void run() {
				Activity from = screenHelper.currentActivity();
				Context context = from != null ? from : application;
				Intent intent = new Intent(context, clazz);
				if (bundle != null) intent.putExtras(bundle);
				if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent, options == null ? null : options.toBundle());
			}
		});
	}

	public static void commitDialogFragment(final DialogFragment dialog) {
		getMainLooper().execute(new Runnable() {
			@Override
			public void run() {
				FragmentActivity activity = screenHelper.currentActivity();
				if (activity == null) return;
				activity.getSupportFragmentManager().beginTransaction()
						.add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
			}
		});
	}

	public static void showDialog(DialogFragment dialog) {
		commitDialogFragment(dialog);
	}
}
