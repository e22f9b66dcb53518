package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.data.UserConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.launch.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the font-media tests: accounts of this package, login through the login screen, taps. */
final class MediaUser {

	static final String PASSWORD = "123456";

	private MediaUser() {}

	/** Calls the stand-in server as another device would (set-up only); returns the JSON answer. */
	static String post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Host.startServer().baseUrl() + path).openConnection(Proxy.NO_PROXY);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream o = c.getOutputStream()) {
			o.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Fetches a page of the stand-in server (a check); returns its text. */
	static String get(String path) throws Exception {
		try (InputStream in = new URL(Host.startServer().baseUrl() + path).openConnection(Proxy.NO_PROXY).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers the phone (once per JVM; "already registered" is fine) and returns its user id. */
	static String account(String phone) throws Exception {
		post("fsa/app/login/addMobileUser.json", "{\"mobileNumber\":\"" + phone + "\",\"password\":\"" + md5(PASSWORD) + "\"}");
		String answer = post("fsa/app/login/findLoginUser.json", "{\"mobileNumber\":\"" + phone + "\",\"password\":\"" + md5(PASSWORD) + "\"}");
		return answer.replaceAll("(?s).*\"userId\"\\s*:\\s*\"(\\d+)\".*", "$1");
	}

	/** Publishes an article as the given user straight on the server (set-up only). */
	static String publish(String userId, String title) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("index.html"));
			z.write("<html><head></head><body></body></html>".getBytes(StandardCharsets.UTF_8));
		}
		String file = Base64.getEncoder().encodeToString(zip.toByteArray());
		String answer = post("fontstore/fontmedia/post", "{\"userId\":\"" + userId + "\",\"file\":\"" + file + "\",\"searchMap\":{\"title\":\"" + title + "\",\"mediaVersion\":\"1\"}}");
		return answer.replaceAll("(?s).*\"id\"\\s*:\\s*\"?(\\d+)\"?.*", "$1");
	}

	/** Logs in on the login screen the given intent opens (or the plain login screen), as a user types. */
	static void login(Intent intent, String phone) {
		login(intent, phone, null);
	}

	/** As above; the screen that opened the login (when given) is paused meanwhile and resumed after. */
	static void login(Intent intent, String phone, ActivityController<?> from) {
		if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), UserAccountActivity.class);
		if (from != null) from.pause();
		ActivityController<UserAccountActivity> controller = Robolectric.buildActivity(UserAccountActivity.class, intent).setup();
		Activity account = controller.get();
		Host.settle(200);
		((EditText) account.findViewById(R.id.et_phone)).setText(phone);
		((EditText) account.findViewById(R.id.et_verify)).setText(PASSWORD);
		account.findViewById(R.id.tv_submit).performClick();
		assertTrue("logged in as " + phone, Host.waitFor(() -> UserConfig.getInstance().isLoggedIn(), 15000));
		Host.settle(300);
		controller.pause().stop().destroy();
		if (from != null) from.resume();
		Host.settle(100);
	}

	/** Lets the main looper's clock run one frame, so that layout passes (list rows) happen; always true. */
	static boolean frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return true;
	}

	/** The device has the app installed (WeChat, QQ: the share targets). */
	static void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Runs frames (layout, animations) for about the given time. */
	static void settleFrames(long millis) {
		Host.waitFor(() -> !frame(), millis);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the next started activity and returns its intent. */
	static Intent waitStarted(long millis) {
		Intent[] got = new Intent[1];
		Host.waitFor(() -> (got[0] = nextStarted()) != null, millis);
		return got[0];
	}

	/** Taps a list row's target as a user can: the target and the row's picture are on screen, with a height. */
	static void tapRow(View row, int target) {
		View v = row.findViewById(target), picture = row.findViewById(R.id.iv_pic);
		assertTrue("row shown", v.isShown() && v.getHeight() > 0);
		assertTrue("row's picture shown", picture.isShown() && picture.getHeight() > 0);
		v.performClick();
	}

	/** The article id of the detail screen the intent opens. */
	static String openedArticle(Intent intent) {
		assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("bundle_mediaid_key");
	}

	/** The first shown view under root whose text is the given text. */
	static TextView withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = withText(g.getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Taps the text: the click goes to the first clickable view from a shown text up. */
	static void tap(View root, String text) {
		View v = clickable(root, text);
		assertTrue("\"" + text + "\" shown and clickable", v != null);
		v.performClick();
	}

	private static View clickable(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			View v = root;
			while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
			if (v != null) return v;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View t = clickable(g.getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
