/*
 * Drives the app from its launch intent and checks what a user meets at start: the logo splash
 * with no package-check dialog, the five home tabs, the server config stored in the "AppConfig"
 * preferences, an advert downloaded on one start and shown on the next, and back-twice-to-exit.
 * Each test clears StubServer's advert and AppConfig.hasAdverts before it runs. Afterwards it
 * clears them again and calls commit() on AppConfig, so no test starts with an earlier test's
 * advert. Each nested shadow takes effect only in the test whose @Config names it.
 */
package me.myfont.fonts.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ImageDecoder;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import app.data.AppConfig;
import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.AdvertsSplashDialog;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.SuperSplashDialog;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** the app's start from the launcher — splash, config, the five tabs, the advert splash, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * The page URL the server offers with its advert; after the second start, clicking the advert
	 * picture must pass exactly this string to WebViewActivity as "bundle_url_key".
	 */
	private static final String ADVERT = "http://ad.example/page";

	/** The host's clock for the back-to-exit window: SystemClock.sleep waits as a device's does. */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class WaitingSystemClock extends ShadowPausedSystemClock {
		/**
		 * Replaces the paused clock's sleep with a real Thread.sleep, so a call to
		 * SystemClock.sleep blocks the calling thread for the full millis of wall time.
		 */
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so callers further up can still see the
				// interruption; the sleep then ends early without throwing.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** The host's image decoder reads a picture opened by file descriptor (ImageView.setImageURI) as a device's does. */
	@Implements(value = ImageDecoder.class, minSdk = 28, isInAndroidSdk = false)
	public static class FileImageDecoder extends ShadowImageDecoder {
		/**
		 * From API 31 a decoder is opened on a file descriptor. This routes that call to
		 * ShadowImageDecoder's stream-based nCreate by wrapping the descriptor in a
		 * FileInputStream with a 16 * 1024 = 16384-byte buffer, so a picture set by URI can be
		 * decoded. The length argument is not passed on.
		 */
		@Implementation(minSdk = 31)
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
			return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
		}
	}

	@Before
	public void noAdvertYet() {
		// With no advert set on the server, the first test expects the stored "hasAdverts" to be
		// false.
		StubServer.setAdvert(null);
		// The app's singletons outlive a test in this JVM: start without a kept advert.
		AppConfig.getInstance().hasAdverts = false;
	}

	@After
	public void advertOff() {
		StubServer.setAdvert(null);
		AppConfig.getInstance().hasAdverts = false;
		AppConfig.getInstance().commit();
	}

	@Test
	public void startShowsSplashKeepsServerConfigAndShowsFiveTabs() throws Exception {
		ShadowChoreographer.setPaused(true); // the splash's animation waits for the host's frames
		// Screens.launch returns the started activity, which the launcher intent makes a
		// HomeActivity.
		HomeActivity home = (HomeActivity) Screens.launch();
		assertNotNull("the logo splash", Screens.fragment(home, SuperSplashDialog.class));
		assertNull("the real package passes the package check", Screens.fragment(home, ColorSimpleDialogFragment.class));
		// The home pager holds one model per tab, five in all.
		assertEquals(5, home.getModelPagers().length);
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		// Polls for up to 15000 ms. The key reads as 0 until the config is stored, so any positive
		// count shows the server's response was kept.
		assertTrue("config from getadvertising kept", Host.waitFor(() -> kept.getInt("totalFontCount", 0) > 0, 15000));
		assertTrue(kept.getBoolean("showMoreApp", false));
		// The default of true makes a missing key fail; only a stored false passes.
		assertFalse("no advert offered", kept.getBoolean("hasAdverts", true));
	}

	@Test
	@Config(shadows = FileImageDecoder.class)
	public void advertFromTheServerIsSavedShownOnNextStartAndOpensItsPage() throws Exception {
		// The advert is set before the first start so that start's config request receives it.
		StubServer.setAdvert(ADVERT);
		Host.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// The app gets WRITE_EXTERNAL_STORAGE before the first start; the advert picture it saves
		// is then checked as a non-empty file at splashImagePath.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		assertTrue("advert kept", Host.waitFor(() -> AppConfig.getInstance().hasAdverts, 15000));
		File picture = new File(AppConfig.getInstance().splashImagePath);
		assertTrue(picture + " saved", picture.isFile() && picture.length() > 0);
		assertEquals(ADVERT, AppConfig.getInstance().advertisingUrl);
		// The first activity is taken down before the second start, as when the user leaves the
		// app.
		first.pause().stop().destroy();

		// Empties the queue of started intents so the next getNextStartedActivity returns the page
		// the advert click opens, not something queued by the first start.
		while (shadowOf(app).getNextStartedActivity() != null) { /* drain */ }
		ShadowChoreographer.setPaused(true); // the advert's countdown waits for the host's frames
		HomeActivity second = (HomeActivity) Screens.launch();
		assertTrue("advert splash", Host.waitFor(() -> Screens.fragment(second, AdvertsSplashDialog.class) != null, 5000));
		AdvertsSplashDialog advert = Screens.fragment(second, AdvertsSplashDialog.class);
		// performClick returns true only when the view has a click listener, so the advert picture
		// must react to clicks.
		assertTrue(advert.getDialog().findViewById(R.id.iv_advert).performClick());
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(ADVERT, page.getStringExtra("bundle_url_key"));
	}

	@Test
	@Config(shadows = WaitingSystemClock.class)
	public void backOnceShowsTheHintTwiceWithinTwoSecondsExits() throws Exception {
		HomeActivity home = (HomeActivity) Screens.launch();
		String hint = home.getString(R.string.press_again_to_exit_program);
		// First back: the press_again_to_exit_program toast appears and the activity stays open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("hint", Host.waitFor(() -> hint.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("second back exits", Host.waitFor(home::isFinishing, 5000));

		HomeActivity again = (HomeActivity) Screens.launch();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Waiting 2600 ms, longer than the two-second window the test names, makes the next back
		// count as a first press again.
		Host.settle(2600);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Gives any finish 500 ms to happen before checking that none did.
		Host.settle(500);
		assertFalse("a second back after two seconds only shows the hint again", again.isFinishing());
	}
}
