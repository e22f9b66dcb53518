/*
 * Checks WebViewActivity's loading, downloads, back handling and share button, every route of
 * DeepLinkUtils.navigate, and how two services react to their start extras. Before each test, the
 * home screen is launched and the test waits until the recommendation tab shows its server
 * banners. Then every start recorded so far is drained, so getNextStartedActivity later returns
 * only what the test itself causes. The next helper keeps that rule between steps: it pops one
 * start, checks its class and drains the rest.
 */
package me.myfont.fonts.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import app.common.DeepLinkUtils;
import app.model.FontListResponse;
import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.common.service.OtherFontsDownloadService;
import me.myfont.fonts.common.service.UpdateService;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.settings.SettingAboutUsActivity;
import me.myfont.fonts.settings.SettingFeedbackActivity;
import me.myfont.fonts.settings.SettingMainActivity;
import me.myfont.fonts.themedetail.ThemeDetailActivity;
import me.myfont.fonts.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** In-app web pages, the deep links of the banners, and the manifest's services. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesAndLinksTest {

	private Application app;
	private HomeActivity home;
	private HotRecommendFragment recommend;

	@Before
	public void startWithBanners() throws Exception {
		home = (HomeActivity) Screens.launch();
		app = RuntimeEnvironment.getApplication();
		// Waits up to 15000 ms until HotRecommendFragment exists, has a view and shows its
		// prl_recommend carousel; assigning recommend inside the condition keeps the fragment
		// found for the tests.
		assertTrue("banners from the server", Host.waitFor(() -> (recommend = Screens.fragment(home, HotRecommendFragment.class)) != null
				&& recommend.getView() != null && recommend.getView().findViewById(R.id.prl_recommend).getVisibility() == View.VISIBLE, 15000));
		Host.settle(200);
		// Drops every start recorded while the home screen loaded, so each test sees only the
		// starts it causes.
		while (shadowOf(app).getNextStartedActivity() != null) { /* earlier starts */ }
	}

	@Test
	public void bannerPageOpensInTheAppWithBackInsideThePageAndShareWhenGiven() throws Exception {
		recommend.onImageItemClick(2); // the carousel's third picture: a /webview banner
		Host.settle(50);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		// The banner's link must become an in-app WebViewActivity page on the running server, at
		// media/page?id=1.
		String url = intent.getStringExtra("bundle_url_key");
		assertTrue(url, url.startsWith(Host.startServer().baseUrl()) && url.contains("media/page?id=1"));

		// Built from the same intent, so the web view's first load must be that intent's URL.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		Host.settle(100);
		WebView web = page.findViewById(R.id.web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// A download the page starts is opened, when done, as what it is.
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		// Starts a download as the page would: a URL, an empty user agent and content disposition,
		// MIME type image/png and length 0.
		shadowOf(web).getDownloadListener().onDownloadStart(Host.startServer().baseUrl() + "img/subject_1.png", "", "", "image/png", 0);
		// A one-element array lets the polling lambda store the intent it finds, since lambdas
		// capture only effectively final locals.
		Intent[] opened = new Intent[1];
		assertTrue("opened when done", Host.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
		assertEquals("image/png", opened[0].getType());
		// Without "bundle_share_title_key" and "bundle_share_url_key" the share button stays GONE.
		assertEquals("no share without share extras", View.GONE, page.findViewById(R.id.tv_right).getVisibility());
		// While the web view has history, back steps back once inside the page and the activity
		// stays; once none is left, back finishes it.
		shadowOf(web).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("back inside the page", 1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		shadowOf(web).setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("back at the first page closes", page.isFinishing());

		// A copy of the banner intent with both share extras added makes tv_right VISIBLE, and its
		// click opens ShareDialog.
		Intent shared = new Intent(intent);
		shared.putExtra("bundle_share_title_key", "字媒体");
		shared.putExtra("bundle_share_url_key", url);
		WebViewActivity sharing = Robolectric.buildActivity(WebViewActivity.class, shared).setup().get();
		View share = sharing.findViewById(R.id.tv_right);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		assertTrue("share panel", Host.waitFor(() -> Screens.fragment(sharing, ShareDialog.class) != null, 5000));
	}

	@Test
	public void eachKnownLinkOpensItsScreenOrTabAndAnUnknownOneIsRefused() throws Exception {
		// The recommendation picture's link (/fontdetail) from the server.
		assertTrue(recommend.getView().findViewById(R.id.view_click).performClick());
		// The server's recommendation picture links to /fontdetail with id 1001, which arrives as
		// the "fontid" extra.
		assertEquals("1001", next(FontDetailActivity.class).getStringExtra("fontid"));

		// A second argument is the link's id, passed on as an extra ("id" for a theme).
		assertTrue(DeepLinkUtils.navigate("/subjectdetail", "1"));
		assertEquals("1", next(ThemeDetailActivity.class).getStringExtra("id"));
		assertTrue(DeepLinkUtils.navigate("/setting"));
		next(SettingMainActivity.class);
		assertTrue(DeepLinkUtils.navigate("/feedback"));
		next(SettingFeedbackActivity.class);
		assertTrue(DeepLinkUtils.navigate("/aboutus"));
		next(SettingAboutUsActivity.class);
		assertTrue(DeepLinkUtils.navigate("/login"));
		// /login opens the account screen and also passes it the link that led there.
		assertEquals("/login", next(UserAccountActivity.class).getStringExtra("deeplink_type"));
		assertTrue(DeepLinkUtils.navigate("/webview", "http://127.0.0.1/x"));
		assertEquals("http://127.0.0.1/x", next(WebViewActivity.class).getStringExtra("bundle_url_key"));

		// /minelist and /homelist switch the home tab instead of starting an activity, so the
		// check is the current fragment.
		assertTrue(DeepLinkUtils.navigate("/minelist"));
		assertTrue(Host.waitFor(() -> home.getCurrentFragment() instanceof me.myfont.fonts.home.fragment.PersonalFragment, 5000));
		assertTrue(DeepLinkUtils.navigate("/homelist"));
		assertTrue(Host.waitFor(() -> home.getCurrentFragment() == recommend, 5000));
		assertTrue(DeepLinkUtils.navigate("/static"));

		// A known link missing its id still returns true, but only shows the parameter_lose toast.
		assertTrue("a link without its id", DeepLinkUtils.navigate("/fontdetail"));
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast(home.getString(R.string.parameter_lose)), 5000));
		// An unknown path and an empty one both return false.
		assertFalse(DeepLinkUtils.navigate("/nosuchpage", "1"));
		assertFalse(DeepLinkUtils.navigate(""));
		Host.settle(50);
		// The last next() drained the queue, so this proves that none of /minelist, /homelist,
		// /static, the id-less /fontdetail or the refused links started an activity.
		assertEquals("nothing opens for unknown links", null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void servicesStartWithTheExtrasTheirCodeReads() throws Exception {
		// One font with a name and a download URL on the server is enough to keep the font service
		// running.
		FontListResponse.FontItem font = new FontListResponse.FontItem();
		font.fontName = "hand";
		font.fontDownloadurl = Host.startServer().baseUrl() + "fontzip/hand.zip";
		ArrayList<FontListResponse.FontItem> fonts = new ArrayList<>();
		fonts.add(font);
		Intent withFonts = new Intent(app, OtherFontsDownloadService.class);
		Bundle extras = new Bundle();
		// The list goes in as a Serializable under "fonts", the key the service reads.
		extras.putSerializable("fonts", fonts);
		withFonts.putExtras(extras);
		// startCommand(0, 1) means no flags and start id 1.
		ServiceController<OtherFontsDownloadService> other = Robolectric.buildService(OtherFontsDownloadService.class, withFonts).create().startCommand(0, 1);
		assertFalse(shadowOf(other.get()).isStoppedBySelf());
		Intent none = new Intent(app, OtherFontsDownloadService.class);
		// An empty list under the same key makes the service stop itself.
		none.putExtra("fonts", new ArrayList<FontListResponse.FontItem>());
		ServiceController<OtherFontsDownloadService> empty = Robolectric.buildService(OtherFontsDownloadService.class, none).create().startCommand(0, 1);
		assertTrue("no fonts: it stops", shadowOf(empty.get()).isStoppedBySelf());

		// Without an "app_update_download_url" extra, the update service reports the empty URL in
		// a toast.
		Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)).create().startCommand(0, 1);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("download url is empty"), 5000));
		Intent update = new Intent(app, UpdateService.class).putExtra("app_update_download_url", Host.startServer().baseUrl() + "download/app.apk");
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		// A second start (id 2) with the same URL while the first download is running is refused
		// with a toast.
		service.withIntent(update).startCommand(0, 2);
		assertTrue("a second start while downloading", Host.waitFor(() -> ShadowToast.showedToast("下载中，请勿重复下载"), 5000));
	}

	/**
	 * Lets starts settle for 50 ms, takes the oldest started intent and checks that it targets
	 * cls. It then drains the rest, so the next call sees only new starts, and returns the intent
	 * so its extras can be checked.
	 */
	private Intent next(Class<?> cls) {
		Host.settle(50);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(cls.getSimpleName() + " opened", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		while (shadowOf(app).getNextStartedActivity() != null) { /* drain */ }
		return next;
	}
}
