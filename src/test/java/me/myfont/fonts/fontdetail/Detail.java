package me.myfont.fonts.fontdetail;

import static me.myfont.fonts.account.User.find;
import static me.myfont.fonts.account.User.nextIntent;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** What a user does around a font's detail: from the home tiles to the detail's buttons and dialogs. */
final class Detail {

	private Detail() {}

	/**
	 * Starts the app from the launcher on a phone with mounted storage and free space, as a fresh
	 * process: the singletons that Robolectric's sandbox keeps from an earlier test are dropped.
	 */
	static FragmentActivity launch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		for (Class<?> c : new Class<?>[]{app.data.UserConfig.class, app.data.AppConfig.class,
				app.common.AppTypefaceManager.class, app.executor.FontDownloadManager.class, app.font.db.FontDatabase.class}) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// the screens of earlier tests stay subscribed to the old event bus
		java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		controllers.clear();
		// the font folders are fixed at the first test's storage: empty them as on a new phone
		for (String dir : new String[]{fontconfig.FontPathConfig.FSTORE_DIR, fontconfig.FontPathConfig.FSTORE_UNZIP_DIR}) {
			java.io.File[] files = new java.io.File(dir).listFiles();
			if (files == null || !dir.startsWith(System.getProperty("java.io.tmpdir"))) continue;
			for (java.io.File f : files) f.delete();
		}
		return (FragmentActivity) Screens.launch();
	}

	/** Scrolls the home recommendations until the tile tagged {@code tag} is shown; taps it. */
	static void tapTile(FragmentActivity home, String tag) {
		HotRecommendFragment rec = Screens.fragment(home, HotRecommendFragment.class);
		assertTrue("recommendations", Host.waitFor(() -> rec.getData().size() > 2, 20000));
		ListView list = first(rec.getView(), ListView.class);
		View[] tile = new View[1];
		for (int i = 0; i < list.getCount() && tile[0] == null; i++) {
			list.setSelection(i);
			Host.waitFor(() -> (tile[0] = byTag(list, tag)) != null, 300);
		}
		tap(tile[0]);
	}

	/** Opens the font's detail from its home tile; waits until the server's detail is shown. */
	static FontDetailActivity openFromHome(FragmentActivity home, String fontId, String fontName) {
		tapTile(home, fontId);
		FontDetailActivity detail = next(FontDetailActivity.class);
		assertTrue("detail of " + fontName, Host.waitFor(() -> texts(detail).contains(fontName) && texts(detail).stream().anyMatch(t -> t.endsWith("次下载")), 15000));
		return detail;
	}

	/** The activity the app starts next, created as the system would. */
	static <T extends Activity> T next(Class<T> cls) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, nextIntent(cls)).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	/** Waits until the activity finishes; the system then destroys it and the one below comes back. */
	static void closes(Activity activity) {
		assertTrue(activity + " finishes", Host.waitFor(activity::isFinishing, 15000));
		controllers.remove(activity).pause().stop().destroy();
		Host.settle(50);
	}

	/** Logs in on the login screen the app opened; waits until it closes. */
	static void logIn(String phone, String password) {
		UserAccountActivity account = next(UserAccountActivity.class);
		assertTrue("login screen", Host.waitFor(() -> {
			LoginFragment f = Screens.fragment(account, LoginFragment.class);
			return f != null && f.getView() != null && f.isResumed();
		}, 15000));
		View login = Screens.fragment(account, LoginFragment.class).getView();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_verify)).setText(password);
		tap(login.findViewById(R.id.tv_submit));
		assertTrue("logged in as " + phone, Host.waitFor(() -> account.isFinishing() && app.data.UserConfig.getInstance().isLoggedIn(), 15000));
		closes(account);
	}

	/** Lets time pass on the main looper (animations, delayed posts). */
	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Host.settle(50);
	}

	/** Taps the view, or the first clickable view that holds it. */
	static void tap(View v) {
		assertNotNull("view to tap", v);
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
		Host.settle(650); // the app ignores a tap within 600 ms of the last one
		target.performClick();
		Host.settle(50);
	}

	/** Waits for a dialog in the activity that shows the text; returns its view. */
	static View dialog(FragmentActivity activity, String text) {
		View[] root = new View[1];
		assertTrue("dialog \"" + text + "\"", Host.waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) continue;
				View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
				if (find(decor, text) != null) root[0] = decor;
			}
			return root[0] != null;
		}, 15000));
		return root[0];
	}

	/** Waits for a dialog showing the message and taps its button with the given text. */
	static void answer(FragmentActivity activity, String message, String button) {
		tap(find(dialog(activity, message), button));
	}

	static List<String> texts(Activity activity) {
		return Screens.texts(activity.getWindow().getDecorView());
	}

	static View byTag(View v, Object tag) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (tag.equals(v.getTag())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = byTag(g.getChildAt(i), tag);
				if (f != null) return f;
			}
		}
		return null;
	}

	static <T> T first(View v, Class<T> cls) {
		if (cls.isInstance(v)) return cls.cast(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T f = first(g.getChildAt(i), cls);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Check: the stand-in server's answer to a POST of the JSON body to the API path. */
	static JsonObject server(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Host.startServer().baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Check: the server's detail of the font as the user sees it. */
	static JsonObject serverFont(String fontId, String userId) throws Exception {
		return server("fontstore/fontdetail/getfontdetailencrypt", "{\"userId\":" + (userId == null ? "null" : "\"" + userId + "\"")
				+ ",\"searchMap\":{\"fontId\":\"" + fontId + "\"}}").getAsJsonObject("responseData");
	}

	/** Set-up: a user registered on the stand-in server with the phone and password; returns the user id. */
	static String registered(String phone, String password) throws Exception {
		JsonObject o = server("fsa/app/login/addMobileUser.json", "{\"mobileNumber\":\"" + phone + "\",\"password\":\""
				+ app.common.CommonUtils.md5(password) + "\"}");
		if (!"0".equals(o.get("code").getAsString())) {
			o = server("fsa/app/login/findLoginUser.json", "{\"mobileNumber\":\"" + phone + "\",\"password\":\""
					+ app.common.CommonUtils.md5(password) + "\"}");
		}
		return o.getAsJsonObject("responseData").get("userId").getAsString();
	}
}
