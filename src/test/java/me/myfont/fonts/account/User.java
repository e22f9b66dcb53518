package me.myfont.fonts.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: taps, typing, the SMS code, the next screen. */
public final class User {

	private User() {}

	/**
	 * Starts the app from the launcher as a fresh process would: the settings singletons, which
	 * Robolectric's sandbox keeps from the previous test, are dropped first.
	 */
	public static FragmentActivity launch() throws Exception {
		forget();
		return (FragmentActivity) Screens.launch();
	}

	/** Drops the settings singletons so that no login outlives the test's app. */
	public static void forget() throws Exception {
		Screens.freshProcess();
	}

	/** Set-up: a user registered on the stand-in server with the phone and password. */
	public static void registered(String phone, String password) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				Host.startServer().baseUrl() + "fsa/app/login/addMobileUser.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"mobileNumber\":\"" + phone + "\",\"password\":\""
				+ app.common.CommonUtils.md5(password) + "\"}").getBytes("UTF-8"));
		String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(answer, answer.contains("\"code\":\"0\""));
	}

	/** Check: the server's answer code to a phone login with the password. */
	public static String serverLogin(String phone, String password) throws Exception {
		return serverUser(phone, password).get("code").getAsString();
	}

	/** Check: the server's answer to a phone login with the password. */
	public static com.google.gson.JsonObject serverUser(String phone, String password) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
				Host.startServer().baseUrl() + "fsa/app/login/findLoginUser.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(("{\"mobileNumber\":\"" + phone + "\",\"password\":\""
				+ app.common.CommonUtils.md5(password) + "\"}").getBytes("UTF-8"));
		String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
		return new com.google.gson.JsonParser().parse(answer).getAsJsonObject();
	}

	/** Logs in on the login screen with the phone and password; waits until the screen closes. */
	public static void logIn(UserAccountActivity account, String phone, String password) {
		View login = shown(account, me.myfont.fonts.account.fragment.LoginFragment.class).getView();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_verify, password);
		tap(login, R.id.tv_submit);
		assertTrue("logged in as " + phone, Host.waitFor(() -> account.isFinishing() && app.data.UserConfig.getInstance().isLoggedIn(), 15000));
	}

	/** Opens the Mine tab; returns its fragment. */
	public static PersonalFragment openMine(FragmentActivity home) {
		View tabs = home.findViewById(R.id.tabs);
		assertTrue("tabs shown", Host.waitFor(() -> find(tabs, "我的") != null, 15000));
		tap(find(tabs, "我的"));
		assertTrue("Mine tab", Host.waitFor(() -> {
			PersonalFragment f = Screens.fragment(home, PersonalFragment.class);
			return f != null && f.getView() != null;
		}, 15000));
		return Screens.fragment(home, PersonalFragment.class);
	}

	/** The activity the app starts next, created as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) {
		return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
	}

	/** The intent of the next activity of this class that the app starts. */
	public static Intent nextIntent(Class<?> cls) {
		Intent[] found = new Intent[1];
		assertTrue("starts " + cls.getSimpleName(), Host.waitFor(() -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		}, 15000));
		return found[0];
	}

	/** The fragment of the given class once its view is up. */
	public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
		assertTrue(cls.getSimpleName() + " shown", Host.waitFor(() -> {
			T f = Screens.fragment(activity, cls);
			return f != null && f.getView() != null && f.isResumed();
		}, 15000));
		return Screens.fragment(activity, cls);
	}

	public static void type(View root, int id, String text) {
		EditText edit = root.findViewById(id);
		edit.setText(text);
		Host.settle(50);
	}

	public static void tap(View root, int id) {
		tap(root.findViewById(id));
	}

	/** Taps the view, or the first clickable view that holds it. */
	public static void tap(View v) {
		assertNotNull("view to tap", v);
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
		assertTrue("enabled: " + target, target.isEnabled());
		target.performClick();
		Host.settle(50);
	}

	/** The shown view whose text equals the given text, or null. */
	public static View find(View root, String text) {
		List<View> todo = new ArrayList<>();
		todo.add(root);
		while (!todo.isEmpty()) {
			View v = todo.remove(0);
			if (v.getVisibility() != View.VISIBLE) continue;
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
			}
		}
		return null;
	}

	/** Waits for a dialog in the activity showing the message, and taps its button with the given text. */
	public static void answerDialog(FragmentActivity activity, String message, String button) {
		View[] root = new View[1];
		assertTrue("dialog \"" + message + "\"", Host.waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) continue;
				View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
				if (find(decor, message) != null) {
					root[0] = decor;
					return true;
				}
			}
			return false;
		}, 15000));
		tap(find(root[0], button));
	}

	/** Waits for a toast with the given text. */
	public static boolean toasted(String text) {
		return Host.waitFor(() -> ShadowToast.showedToast(text), 15000);
	}

	/** Taps the send-code button and returns the new code the SMS stand-in sends to the phone. */
	public static String sendCode(View send, String phone) {
		int before = codes(phone).size();
		tap(send);
		assertTrue("SMS code for " + phone, Host.waitFor(() -> codes(phone).size() > before, 15000));
		List<String> all = codes(phone);
		return all.get(all.size() - 1);
	}

	private static List<String> codes(String phone) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.contains(" " + phone + ": ")) out.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
		}
		return out;
	}
}
