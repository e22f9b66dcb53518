package me.myfont.fonts.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers that act as a user would on the app's screens. */
public final class Screens {

	private Screens() {}

	/** The app's singletons, which a new process starts without. */
	private static final String[] SINGLETONS = {"app.data.UserConfig", "app.data.AppConfig", "app.font.db.FontDatabase",
			"app.executor.FontDownloadManager", "app.common.AppTypefaceManager", "app.common.FontRecordManager",
			"app.common.SystemTypefaceUtils", "font.launcher.FontLauncher", "font.hiboom.FontManager"};

	/**
	 * Drops the app's singletons: Robolectric keeps a JVM's static fields from one test to the
	 * next, where a device would start each run in a new process.
	 */
	public static void freshProcess() throws Exception {
		for (String name : SINGLETONS) {
			java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Starts the app from the manifest's launcher intent, as the launcher does, as a new process. */
	public static Activity launch() throws Exception {
		freshProcess();
		Host.startServer();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The first fragment of the given class in the activity, looked up through child managers too. */
	public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
		List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
		while (!todo.isEmpty()) {
			Fragment f = todo.remove(0);
			if (cls.isInstance(f)) return cls.cast(f);
			if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
		}
		return null;
	}

	/** Every text shown under the view. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
