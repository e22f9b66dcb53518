/*
 * Drives the app from its launcher screen under Robolectric against a stub server, switches to the
 * tab at index 4 and works the Mine fragment's views as a user would. Each test starts logged out
 * with the stub server reporting no new version, and teardown restores both, because the user
 * config singleton and the server flag outlive a test in the JVM. The helpers share the
 * Application's queue of started activities: setup drains it, and nextStarted pops one intent,
 * checks its target class and drains the rest, so each click is checked against the start it
 * caused. The update tests follow the version row through the offer dialog to UpdateService and
 * the install intent.
 */
package me.myfont.fonts.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import app.data.UserConfig;
import j2w.team.common.widget.pager.PagerSlidingTabStrip;
import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.service.UpdateService;
import me.myfont.fonts.favorite.FavoriteActivity;
import me.myfont.fonts.font.UserFontActivity;
import me.myfont.fonts.fontdetail.PersonalFontListActivity;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.myfontmedia.FansActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Mine tab and the app update, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	private Application app;
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	/**
	 * Assigned inside the waitFor condition in setup, so it holds the Mine fragment only once that
	 * fragment has a view.
	 */
	private PersonalFragment mine;

	@Before
	public void startOnTheMineTab() throws Exception {
		// The app's singletons outlive a test in this JVM: start logged out, as a new install does.
		if (UserConfig.getInstance().isLoggedIn()) UserConfig.getInstance().clear(() -> {});
		// Reset before the server starts so that the version check answers "newest" until a test
		// sets a new version.
		StubServer.setNewVersion(false, false);
		Host.startServer();
		app = RuntimeEnvironment.getApplication();
		// The update test downloads an APK into external storage, which needs this permission.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Started with the launcher intent, as a tap on the app icon would start it; setup() runs
		// create, start and resume.
		controller = Robolectric.buildActivity(HomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		home = controller.get();
		// The tab strip may fill its tabs later than the activity is set up, so poll for up to 10
		// seconds instead of reading it once.
		assertTrue("tabs", Host.waitFor(() -> tab(home, 4) != null, 10000));
		tab(home, 4).performClick();
		assertTrue("Mine tab", Host.waitFor(() -> (mine = Screens.fragment(home, PersonalFragment.class)) != null && mine.getView() != null, 10000));
		// Lets pending work finish; the drain then drops activities started during launch so the
		// first check in a test sees only its own click.
		Host.settle(300);
		drainStarted();
	}

	@After
	public void noNewVersionAndLoggedOut() {
		// The flag lives in the stub server across test classes, so it is put back to "no new
		// version".
		StubServer.setNewVersion(false, false);
		// UserConfig outlives the test in this JVM; leave no login behind for other classes.
		if (UserConfig.getInstance().isLoggedIn()) UserConfig.getInstance().clear(() -> {});
	}

	@Test
	public void mineShowsTheLoggedInUserWithCountsAndItsEntriesOpenTheirScreens() throws Exception {
		TextView name = mine.getView().findViewById(R.id.tv_username);
		assertEquals(home.getString(R.string.click_login), name.getText().toString());
		// Logged out, favourites asks for a login first.
		click(R.id.ll_my_favorite);
		Intent login = nextStarted(UserAccountActivity.class);
		// The login intent carries 16 under "code"; it is handed to logIn so the account screen
		// runs with the extras the favourites row gave it.
		assertEquals(16, login.getIntExtra("code", 0));

		logIn(login, "13700137000", "123456");
		assertTrue("header shows the user", Host.waitFor(() -> "手写达人".equals(name.getText().toString()), 10000));
		// The login screen goes on to the favourites start it interrupted, so that start is next
		// in the queue.
		assertEquals("favourites opens after the login it asked for", FavoriteActivity.class.getName(), nextStartedName());
		// Pausing and resuming makes the fragment reload; the expected counts are fetched from the
		// stub server for user id 10003 and formatted with the same string resources, so no count
		// is hard-coded.
		controller.pause().resume(); // back on the Mine tab: counts from the server
		JsonObject counts = serverCounts("10003");
		String fans = home.getString(R.string.fans_rep, counts.get("fansNum").getAsInt());
		String following = home.getString(R.string.attention_rep, counts.get("followNum").getAsInt());
		String media = home.getString(R.string.font_media_rep, counts.get("mediaNum").getAsInt());
		// The wait's result is not asserted; the three asserts below then name whichever count
		// differs.
		Host.waitFor(() -> fans.equals(text(R.id.ctv_fans)) && following.equals(text(R.id.ctv_attention)) && media.equals(text(R.id.ctv_font_media)), 10000);
		assertEquals(fans, text(R.id.ctv_fans));
		assertEquals(following, text(R.id.ctv_attention));
		assertEquals(media, text(R.id.ctv_font_media));

		click(R.id.ll_my_favorite);
		nextStarted(FavoriteActivity.class);
		click(R.id.ll_my_typeface);
		nextStarted(PersonalFontListActivity.class);
		click(R.id.ll_my_download);
		// My downloads passes bundle_state 2; fans and following below share FansActivity and
		// differ only by key_fans_state, 1 and 2.
		assertEquals(2, nextStarted(UserFontActivity.class).getIntExtra("bundle_state", 0));
		click(R.id.ll_setting);
		nextStarted(SettingMainActivity.class);
		click(R.id.ll_more_app);
		nextStarted(SettingMoreActivity.class);
		click(R.id.layout_settings_about);
		nextStarted(SettingAboutUsActivity.class);
		click(R.id.ctv_font_media);
		nextStarted(PersonalFontMediaActivity.class);
		click(R.id.ctv_fans);
		assertEquals(1, nextStarted(FansActivity.class).getIntExtra("key_fans_state", 0));
		click(R.id.ctv_attention);
		assertEquals(2, nextStarted(FansActivity.class).getIntExtra("key_fans_state", 0));
	}

	@Test
	public void versionRowSaysNewestOrOffersTheUpdateWhichDownloadsAndOffersToInstall() throws Exception {
		// With no new version the row shows a toast and leaves the update badge hidden.
		click(R.id.layout_settings_about_version);
		assertTrue("already newest", Host.waitFor(() -> ShadowToast.showedToast("已是最新版本"), 10000));
		assertEquals(View.GONE, mine.getView().findViewById(R.id.ic_settings_checkupdate).getVisibility());

		// The second argument is the forced flag, here false, so the offer is an ordinary one.
		StubServer.setNewVersion(true, false);
		click(R.id.layout_settings_about_version);
		assertTrue("update offered", Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ic_settings_checkupdate).getVisibility());
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(100);
		// Accepting starts a service, not an activity, so its intent comes from the
		// started-service queue and is reused below to build it.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

		// Makes canRequestPackageInstalls answer true so the app goes on to the install screen.
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		// As on a device, the public Download folder lies in the external storage (the FileProvider's root).
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// The service is not run by the start alone; it is built from the captured intent and
		// given one start command with start id 1.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull("download notification's channel", nm.getNotificationChannel("APP_UPDATE_CHANNEL"));
		// The download runs in the background, so poll for up to 15 seconds, skipping other
		// started activities until an ACTION_VIEW intent appears.
		Intent install = null;
		long end = System.currentTimeMillis() + 15000;
		while (install == null && System.currentTimeMillis() < end) {
			Host.settle(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
		}
		assertNotNull("install offered", install);
		// The standard MIME type for an Android package, which the system installer opens.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Exactly one non-empty .apk is expected in the public Downloads folder.
		File[] apks = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.endsWith(".apk"));
		assertTrue("APK downloaded", apks != null && apks.length == 1 && apks[0].length() > 0);
	}

	@Test
	public void aForcedUpdateCannotBeDeclined() throws Exception {
		// New version and forced, so the dialog must not offer a way out.
		StubServer.setNewVersion(true, true);
		click(R.id.layout_settings_about_version);
		assertTrue("update offered", Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals("no \"later\"", View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// Back is sent to the dialog itself; a forced offer stays showing.
		offer.onBackPressed();
		assertTrue("back does not dismiss it", offer.isShowing());
	}

	// ---- as a user would ----

	static View tab(HomeActivity home, int index) {
		// Returns null until the strip exists, so callers can poll on it; index counts the strip's
		// tab views from 0. SettingsTest uses it too, hence package-visible and static.
		PagerSlidingTabStrip strip = home.findViewById(R.id.tabs);
		return strip == null ? null : strip.getTabsContainer().getChildAt(index);
	}

	private void click(int id) {
		// performClick returns false when the view has no click listener, so the assert catches a
		// row that does nothing; the short settle lets the click's work run.
		assertTrue(mine.getView().findViewById(id).performClick());
		Host.settle(50);
	}

	private String text(int id) {
		return ((TextView) mine.getView().findViewById(id)).getText().toString();
	}

	private void logIn(Intent login, String phone, String password) {
		// Robolectric records the login start but does not create it; building the activity from
		// the same intent keeps its extras.
		UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class, login).setup().get();
		Host.settle(100);
		((EditText) account.findViewById(R.id.et_phone)).setText(phone);
		((EditText) account.findViewById(R.id.et_verify)).setText(password);
		account.findViewById(R.id.tv_submit).performClick();
		// Up to 15 seconds for the stub server's answer to reach UserConfig.
		assertTrue("logged in", Host.waitFor(() -> UserConfig.getInstance().isLoggedIn(), 15000));
		Host.settle(300);
	}

	private void drainStarted() {
		// Each call pops one intent and returns null once the queue is empty.
		while (shadowOf(app).getNextStartedActivity() != null) { /* earlier starts */ }
	}

	private String nextStartedName() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Returns null instead of failing when nothing was started.
		return next == null ? null : next.getComponent().getClassName();
	}

	private Intent nextStarted(Class<?> cls) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(cls.getSimpleName() + " opened", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Drains further starts so a click that opens more than one screen does not shift later
		// checks.
		drainStarted();
		return next;
	}

	/**
	 * Asks the stub server over HTTP, blocking, for a user's information and returns its
	 * responseData object, whose fansNum, followNum and mediaNum the test compares with the
	 * header.
	 */
	private static JsonObject serverCounts(String userId) throws Exception {
		String body = "{\"userId\":\"" + userId + "\"}";
		Request request = new Request.Builder().url(Host.startServer().baseUrl() + "fontstore/fontmedia/myinformation")
				.post(RequestBody.create(MediaType.parse("application/json"), body)).build();
		String json = new OkHttpClient().newCall(request).execute().body().string();
		return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("responseData");
	}
}
