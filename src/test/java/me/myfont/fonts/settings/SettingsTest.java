/*
 * Walks the screens reached from the Mine tab: main settings with cache clearing, font restore and
 * the network switch, the push switches, feedback, the more-apps list, and about us with the
 * agreement. Setup launches the home screen through Screens.launch, opens tab index 4 with
 * MineTabTest.tab and drains earlier starts. Each screen is then reached through open(), which
 * clicks a view, checks the intent it started and builds that activity from it. Switches are
 * checked against the "AppConfig" shared preferences, and teardown turns the four flags back off
 * because the config singleton outlives a test; ColorSimpleDialogFragment dialogs are answered
 * through dialogButton.
 */
package me.myfont.fonts.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.data.AppConfig;
import app.data.AppConstants;
import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.settings.fragment.SettingMoreFragment;
import me.myfont.fonts.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** settings, push switches, feedback, more apps, about us, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;
	private HomeActivity home;
	/**
	 * Assigned inside the waitFor condition in setup, so it holds the Mine fragment only once its
	 * view exists.
	 */
	private PersonalFragment mine;

	@Before
	public void startOnTheMineTab() throws Exception {
		home = (HomeActivity) Screens.launch();
		app = RuntimeEnvironment.getApplication();
		assertTrue("tabs", Host.waitFor(() -> MineTabTest.tab(home, 4) != null, 10000));
		MineTabTest.tab(home, 4).performClick();
		assertTrue("Mine tab", Host.waitFor(() -> (mine = Screens.fragment(home, PersonalFragment.class)) != null && mine.getView() != null, 10000));
		Host.settle(300);
		// Activities started while launching are dropped so open() sees only the start its own
		// click caused.
		while (shadowOf(app).getNextStartedActivity() != null) { /* earlier starts */ }
	}

	@After
	public void switchesBackOn() {
		// AppConfig outlives the test in this JVM; leave its switches as a new install has them.
		AppConfig config = AppConfig.getInstance();
		// The chained assignment sets all four flags false; they are then committed so the next
		// test reads defaults.
		config.isNotPushFavoured = config.isNotPushFans = config.isNotPushMedia = config.isNotAllowNetwork = false;
		config.commit();
	}

	@Test
	public void settingsShowFontClearCacheRestoreAppFontAndKeepNetworkSwitch() throws Exception {
		SettingMainActivity settings = open(mine.getView(), R.id.ll_setting, SettingMainActivity.class);
		// With no app font set, the row names the default font.
		assertEquals("默认", ((TextView) settings.findViewById(R.id.str_using_font)).getText().toString());

		// A 512-byte file in the app's cache folder under external storage gives clearing
		// something to remove.
		File cached = new File(Environment.getExternalStorageDirectory() + AppConstants.CACHE_DIR, "page.tmp");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[512]); }
		settings.findViewById(R.id.layout_settings_clear_cache).performClick();
		// The positive button confirms the clearing.
		dialogButton(settings, R.id.j2w_button_positive);
		assertTrue("cache files removed", Host.waitFor(() -> !cached.exists() && ShadowToast.showedToast("缓存已清除"), 10000));

		// A font used in the app, then "restore default" → "应用字体".
		File ttf = new File(app.getFilesDir(), "in-use.ttf");
		try (FileOutputStream out = new FileOutputStream(ttf)) {
			out.write(java.nio.file.Files.readAllBytes(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath()));
		}
		AppConfig.getInstance().setAppFontPath(ttf.getPath());
		settings.findViewById(R.id.layout_settings_restore).performClick();
		// Per the comment above, the neutral button is the app-font choice; it empties appFontPath
		// and restarts HomeActivity.
		dialogButton(settings, R.id.j2w_button_neutral);
		assertEquals("", AppConfig.getInstance().appFontPath);
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals("the app restarts", HomeActivity.class.getName(), restart.getComponent().getClassName());
		// "系统字体": no backup of a replaced system font here, so the app's own check says it is the default.
		settings.findViewById(R.id.layout_settings_restore).performClick();
		// The positive button is the system-font choice.
		dialogButton(settings, R.id.j2w_button_positive);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("当前已是默认字体"), 5000));

		SwitchCompat network = settings.findViewById(R.id.sw_network);
		// The switch shows "allowed", but the flag is stored inverted as isNotAllowNetwork: the
		// first click stores true, the second false. Each getBoolean default is the opposite of
		// the expected value, so a missing key fails the check.
		assertTrue(network.isChecked());
		network.performClick();
		SharedPreferences kept = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		assertTrue("network switch kept", kept.getBoolean("isNotAllowNetwork", false));
		network.performClick();
		assertFalse(kept.getBoolean("isNotAllowNetwork", true));
	}

	@Test
	public void pushSwitchesAreKeptAndShownAgain() throws Exception {
		SettingMainActivity settings = open(mine.getView(), R.id.ll_setting, SettingMainActivity.class);
		SettingPushActivity push = open(settings.getWindow().getDecorView(), R.id.layout_settings_push, SettingPushActivity.class);
		// Each switch starts on, meaning push allowed, and one click turns it off, which stores
		// its isNotPush flag as true.
		for (int id : new int[]{R.id.sw_favoured, R.id.sw_fans, R.id.sw_media}) {
			SwitchCompat sw = push.findViewById(id);
			assertTrue(sw.isChecked());
			sw.performClick();
		}
		SharedPreferences kept = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		assertTrue(kept.getBoolean("isNotPushFavoured", false));
		assertTrue(kept.getBoolean("isNotPushFans", false));
		assertTrue(kept.getBoolean("isNotPushMedia", false));
		// A new instance without an intent reads the stored values; fans shows off, and clicking
		// it writes false while media stays true.
		SettingPushActivity again = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
		assertFalse(((SwitchCompat) again.findViewById(R.id.sw_fans)).isChecked());
		((SwitchCompat) again.findViewById(R.id.sw_fans)).performClick();
		assertFalse(kept.getBoolean("isNotPushFans", true));
		assertTrue(kept.getBoolean("isNotPushMedia", false));
	}

	@Test
	public void feedbackReachesTheServerThanksAndClosesButEmptyTextIsRefused() throws Exception {
		SettingMainActivity settings = open(mine.getView(), R.id.ll_setting, SettingMainActivity.class);
		SettingFeedbackActivity feedback = open(settings.getWindow().getDecorView(), R.id.layout_settings_feedback, SettingFeedbackActivity.class);
		Host.settle(200);
		// The stub server keeps feedback across tests, so the count before is the baseline.
		int before = StubServer.feedback().size();
		feedback.findViewById(R.id.btn_feedback_commit).performClick();
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("请输入反馈内容"), 5000));
		// Waits for any send that might still happen before checking that none did.
		Host.settle(300);
		assertEquals("nothing sent", before, StubServer.feedback().size());

		// nanoTime makes the text unique, so it can be found among earlier entries.
		String text = "settings-test feedback " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.edit_feedback_content)).setText(text);
		((EditText) feedback.findViewById(R.id.edit_feedback_tel)).setText("qq 12345");
		// The counter shows what is left of 1000 characters: the fixed prefix is 23 characters, so
		// a 13-digit nanoTime gives 36 and the counter shows 964.
		assertEquals(String.valueOf(1000 - text.length()), ((TextView) feedback.findViewById(R.id.text_feedback_left)).getText().toString());
		feedback.findViewById(R.id.btn_feedback_commit).performClick();
		assertTrue("thanks and close", Host.waitFor(() -> ShadowToast.showedToast("感谢您的反馈!") && feedback.isFinishing(), 15000));
		boolean kept = false;
		// True if any kept entry has both this text and this contact.
		for (Map<String, String> f : StubServer.feedback()) kept |= text.equals(f.get("feedback")) && "qq 12345".equals(f.get("link"));
		assertTrue("feedback kept by the server", kept);
	}

	@Test
	public void moreAppsListFromTheServerOpensTheAppsPage() throws Exception {
		SettingMoreActivity more = open(mine.getView(), R.id.ll_more_app, SettingMoreActivity.class);
		SettingMoreFragment list = Screens.fragment(more, SettingMoreFragment.class);
		// The list is filled from the server in the background, so poll for up to 15 seconds.
		assertTrue("apps from the server", Host.waitFor(() -> list.getData() != null && !list.getData().isEmpty(), 15000));
		RecyclerView rv = list.getRecyclerView();
		// Measured and laid out at 480 by 1600 so the recycler binds rows and position 0 has a
		// view holder to click.
		rv.measure(0, 0);
		rv.layout(0, 0, 480, 1600);
		Host.settle(100);
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click).performClick();
		Host.settle(50);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The first app's title and an http URL are passed to the web page through these extras.
		assertEquals("手写字体制作", page.getStringExtra("bundle_title_key"));
		assertTrue(page.getStringExtra("bundle_url_key").startsWith("http://"));
	}

	@Test
	public void aboutUsShowsNameAndVersionAndTheAgreementItsText() throws Exception {
		SettingAboutUsActivity about = open(mine.getView(), R.id.layout_settings_about, SettingAboutUsActivity.class);
		String version = ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString();
		// The version line is the app name followed by the version string.
		assertTrue(version, version.startsWith(about.getString(R.string.app_name)) && version.endsWith("3.1.2"));

		// The agreement is reached from the login screen.
		mine.getView().findViewById(R.id.vg_header).performClick();
		Host.settle(50);
		Intent login = shadowOf(app).getNextStartedActivity();
		FragmentActivity account = (FragmentActivity) Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
		Host.settle(200);
		SettingAgreementActivity agreement = open(account.getWindow().getDecorView(), R.id.btn_login_agreement, SettingAgreementActivity.class);
		String text = ((TextView) agreement.findViewById(R.id.text_agreement)).getText().toString();
		assertTrue("agreement text", text.length() > 100);
	}

	// ---- as a user would ----

	/** Taps the view and opens the screen it starts. */
	private <A extends Activity> A open(View root, int id, Class<A> cls) {
		assertTrue(root.findViewById(id).performClick());
		Host.settle(50);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(cls.getSimpleName() + " started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// The start is only recorded; building the activity from the same intent gives it the
		// extras, and the settle lets its first work run.
		A a = Robolectric.buildActivity(cls, next).setup().get();
		Host.settle(100);
		return a;
	}

	private void dialogButton(FragmentActivity activity, int button) {
		// Waits up to 5 seconds for the dialog fragment, clicks the button with the given id and
		// then waits for the fragment to be removed; that last wait is not asserted.
		assertTrue("dialog", Host.waitFor(() -> Screens.fragment(activity, ColorSimpleDialogFragment.class) != null, 5000));
		ColorSimpleDialogFragment dialog = Screens.fragment(activity, ColorSimpleDialogFragment.class);
		assertTrue(dialog.getView().findViewById(button).performClick());
		Host.waitFor(() -> Screens.fragment(activity, ColorSimpleDialogFragment.class) == null, 5000);
	}
}
