/*
 * Drives the font detail screens end to end under Robolectric. Each test starts with
 * Detail.launch, which clears the singletons, the event bus and the font folders, and then taps
 * home tiles, buttons and dialogs as a user would. Results are checked on screen texts, toasts,
 * the intents the app starts, the font database, AppConfig and the HTTP server's own answers
 * through Detail.serverFont. Activities the app opens are created with Detail.next after the tap
 * that starts them and are torn down with Detail.closes. Tests that need an account call
 * Detail.registered before launch; if adding the phone fails, it looks up the existing user
 * instead.
 */
package me.myfont.fonts.fontdetail;

import static me.myfont.fonts.fontdetail.Detail.answer;
import static me.myfont.fonts.account.User.find;
import static me.myfont.fonts.fontdetail.Detail.first;
import static me.myfont.fonts.fontdetail.Detail.tap;
import static me.myfont.fonts.fontdetail.Detail.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.common.AppTypefaceManager;
import app.data.AppConfig;
import app.data.ColorFonts;
import app.font.db.FontDatabase;
import app.fontdata.FontSearchRequest;
import font.model2.FontInfo;
import fontconfig.FontPathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.account.User;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.photo.PhotoViewActivity;
import me.myfont.fonts.search.SearcherActivity;
import me.myfont.fonts.web.WebViewActivity;
import photo.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The jobs of a font's detail, each run from the home screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FontDetailJobsTest {

	@Test
	public void detailShowsTheServersFontAndLeadsToPicturesAuthorAndLabel() throws Exception {
		FragmentActivity home = Detail.launch();
		// The count is read before the detail opens, so the expected "N次下载" text uses the number
		// the server will send. A null user asks for the public view.
		int downloads = Detail.serverFont("1002", null).get("downloadNum").getAsInt();
		FontDetailActivity detail = Detail.openFromHome(home, "1002", "雅致宋体");
		List<String> texts = texts(detail);
		for (String t : new String[]{"雅致宋体", "字体设计师", "3.12 MB", downloads + "次下载", "宋体", "典雅的宋体，适合标题。"}) {
			assertTrue(t + " in " + texts, texts.contains(t));
		}
		// The fragment's private currentFont is read by reflection. Its download path must equal
		// the server's zip URL, which shows that the detail decrypted it.
		FontInfo font = (FontInfo) field(detailFragment(detail), "currentFont");
		assertEquals("download URL decrypted", Host.startServer().baseUrl() + "fontzip/1002.zip", font.downloadpath);

		// The first ImageView inside the picture pager is a slide. Tapping it opens the photo
		// viewer with the whole list of pictures.
		tap(first(first(detail.getWindow().getDecorView(), AutoScrollViewPager.class), ImageView.class));
		@SuppressWarnings("unchecked")
		ArrayList<PhotoInfo> pictures = (ArrayList<PhotoInfo>) User.nextIntent(PhotoViewActivity.class).getSerializableExtra("bundle_key_photo_list");
		assertEquals(2, pictures.size());
		assertTrue(pictures.get(0).pic, pictures.get(0).pic.endsWith("img/pic_1002_2.png"));

		tap(detail.findViewById(R.id.ll_font_author));
		Intent author = User.nextIntent(PersonalFontListActivity.class);
		assertEquals("10002", author.getStringExtra("fontuserid"));
		assertEquals("字体设计师", author.getStringExtra("fontusername"));

		// Tapping the view that shows the label starts a search, and the search request carries
		// that label as its search string.
		tap(find(detail.getWindow().getDecorView(), "宋体"));
		FontSearchRequest search = (FontSearchRequest) User.nextIntent(SearcherActivity.class).getSerializableExtra("bundle_key_search_model");
		assertEquals("宋体", search.searchMap.searchStr);
	}

	@Test
	public void downloadUnzipsTheFontCountsItAndAppliesItInTheApp() throws Exception {
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1001", "清秀黑体");
		// This is the count the detail showed before the download, so both the screen and the
		// server must end at exactly one more. A second count report would make the checks fail.
		int shown = Detail.serverFont("1001", null).get("downloadNum").getAsInt();
		View operate = detail.findViewById(R.id.font_operate_btn);
		tap(find(operate, "下 载"));
		File ttf = new File(FontPathConfig.FSTORE_DIR, "1001.ttf");
		// The wait ends only when the unzipped ttf exists and the button has switched to 使用. The
		// 20 s covers both the download and the unzip.
		assertTrue("downloaded and unzipped", Host.waitFor(() -> ttf.isFile() && find(detail.getWindow().getDecorView(), "使用") != null, 20000));
		FontInfo row = FontDatabase.getInstance().getFont("1001");
		assertEquals(2, row.installState);
		// The database row keeps the zip's name, while the usable ttf sits in FSTORE_DIR.
		assertEquals("1001.zip", row.path);
		assertTrue("download count sent", Host.waitFor(() -> texts(detail).contains((shown + 1) + "次下载"), 15000));
		assertEquals(shown + 1, Detail.serverFont("1001", null).get("downloadNum").getAsInt());

		tap(find(detail.getWindow().getDecorView(), "使用"));
		// The option's dialog message and its button share the same text.
		answer(detail, "应用内使用", "应用内使用");
		assertEquals(ttf.getPath(), new File(AppConfig.getInstance().appFontPath).getPath());
		assertEquals(1, FontDatabase.getInstance().getFont("1001").isAppUsing);
		User.nextIntent(HomeActivity.class); // the app restarts
		// Dropping both singletons makes getTypeface rebuild from what was saved, as a fresh
		// process would, so a non-null typeface shows the choice was stored.
		field0(AppConfig.class, "instance");
		field0(AppTypefaceManager.class, "instance");
		assertNotNull("the app's typeface after the restart", J2WHelper.getInstance().getTypeface());
	}

	@Test
	public void paidFontNeedsLoginAndStaysUnboughtUntilTheOrderIsPaid() throws Exception {
		// The account is set up on the server before launch. Reruns still work because registered
		// falls back to looking up the existing user.
		Detail.registered("13613613001", "buy123");
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1003", "浓墨粗黑");
		tap(find(detail.getWindow().getDecorView(), "购买(¥6.00)"));
		answer(detail, "该字体需要购买后才能使用，是否购买？", "确定");
		// The first buy attempt stops here because no one is logged in; after the login, buy
		// repeats the tap.
		answer(detail, "登录后才能使用此功能，是否登录？", "登录");
		Detail.logIn("13613613001", "buy123");

		// The first order is left unpaid. Following the page's close link then shows 未支付, and the
		// font stays unbought with no database row.
		WebViewActivity pay = buy(detail);
		payPageAnswers(pay, "未支付");
		// Any status other than "1" passes.
		assertFalse("the font stays unbought", "1".equals(Detail.serverFont("1003", userId()).get("purchaseStatus").getAsString()));
		assertNull("nothing downloaded", FontDatabase.getInstance().getFont("1003"));
		assertNotNull(find(detail.getWindow().getDecorView(), "购买(¥6.00)"));

		pay = buy(detail);
		// The last listed order is taken as the one buy just created. It is marked paid before the
		// close link is followed, so the page reports 支付成功.
		List<String> orders = StubServer.orderIds();
		assertTrue(StubServer.markOrderPaid(orders.get(orders.size() - 1)));
		payPageAnswers(pay, "支付成功");
		File ttf = new File(FontPathConfig.FSTORE_DIR, "1003.ttf");
		// After the payment, the download starts without another tap.
		assertTrue("bought and downloaded", Host.waitFor(() -> ttf.isFile() && find(detail.getWindow().getDecorView(), "使用") != null, 20000));
	}

	/** Buys through the detail's button: the order's payment page opens in the app's web page. */
	private static WebViewActivity buy(FontDetailActivity detail) {
		tap(find(detail.getWindow().getDecorView(), "购买(¥6.00)"));
		answer(detail, "该字体需要购买后才能使用，是否购买？", "确定");
		WebViewActivity pay = Detail.next(WebViewActivity.class);
		// The payment page is keyed by the font id in request_code.
		assertEquals("1003", pay.getIntent().getStringExtra("request_code"));
		return pay;
	}

	/** The payment page's close link, followed as the page's web view would follow it. */
	private static void payPageAnswers(WebViewActivity pay, String message) throws Exception {
		WebView web = first(pay.getWindow().getDecorView(), WebView.class);
		String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
		// Robolectric's WebView records the URL but renders nothing, so the page is fetched
		// directly to get its link.
		String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(founder://[^\"]+)\"").matcher(page);
		assertTrue(page, link.find());
		// The ampersands are unescaped from the HTML source, and the link goes to the page's
		// WebViewClient as if the user had tapped it.
		org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
		// Both the toast and the page finishing must hold; Detail.closes then destroys the page so
		// the detail comes back.
		assertTrue(message, Host.waitFor(() -> ShadowToast.showedToast(message) && pay.isFinishing(), 15000));
		Detail.closes(pay);
	}

	private static String userId() {
		// The logged-in user's id is passed to serverFont for per-user fields such as
		// purchaseStatus, isCollect and isScore.
		return app.data.UserConfig.getInstance().getUserId();
	}

	@Test
	public void favouriteAndUnfavouriteCountOnTheServer() throws Exception {
		Detail.registered("13613613002", "fav123");
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1004", "童趣手写");
		View heart = detail.findViewById(R.id.layout_favourite);
		tap(heart);
		answer(detail, "登录后才能使用此功能，是否登录？", "登录");
		Detail.logIn("13613613002", "fav123");
		// The total is read after the login and before the first real tap. A null user is used
		// because the total does not depend on who asks.
		int before = Detail.serverFont("1004", null).get("totalCollectPersonNum").getAsInt();

		tap(heart);
		// The wait needs both the toast and the heart selected, so the server call has finished
		// before the counts are checked.
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("收藏成功") && detail.findViewById(R.id.btn_favourite).isSelected(), 15000));
		assertEquals("1", Detail.serverFont("1004", userId()).get("isCollect").getAsString());
		assertEquals(before + 1, Detail.serverFont("1004", null).get("totalCollectPersonNum").getAsInt());

		Detail.pass(3000); // the heart's bounce ends
		tap(heart);
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("已取消收藏") && !detail.findViewById(R.id.btn_favourite).isSelected(), 15000));
		assertEquals("0", Detail.serverFont("1004", userId()).get("isCollect").getAsString());
		// After unfavouriting, the public total must return to its value before the test.
		assertEquals(before, Detail.serverFont("1004", null).get("totalCollectPersonNum").getAsInt());
	}

	@Test
	public void rateOnce() throws Exception {
		Detail.registered("13613613003", "rate123");
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1005", "行云楷书");
		View score = detail.findViewById(R.id.layout_score);
		tap(score);
		answer(detail, "登录后才能使用此功能，是否登录？", "登录");
		Detail.logIn("13613613003", "rate123");
		Host.settle(1000);

		// After the login, the same tap opens the rating dialog instead of asking to log in.
		tap(score);
		View dialog = Detail.dialog(detail, "给字体评分");
		((android.widget.RatingBar) dialog.findViewById(R.id.score_picker)).setRating(4);
		tap(find(dialog, "确定"));
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("评分已提交!"), 15000));
		assertEquals("1", Detail.serverFont("1005", userId()).get("isScore").getAsString());

		tap(score);
		// A second rating is refused with a toast, and no dialog opens.
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("你已经评过分了"), 15000));
	}

	@Test
	public void shareThroughQqCountsTheShare() throws Exception {
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1002", "雅致宋体");
		// The count is relative, so earlier shares of 1002 on the same server do not affect the
		// check.
		int before = StubServer.shares("1002");
		tap(detail.findViewById(R.id.btn_share));
		answer(detail, "QQ好友", "QQ好友");
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("分享成功"), 15000));
		// The share count is sent after the success toast, so it gets its own wait.
		assertTrue("share counted", Host.waitFor(() -> StubServer.shares("1002") == before + 1, 15000));
	}

	@Test
	public void colourFontDownloadsFromTheCdnAndAppliesInTheApp() throws Exception {
		FragmentActivity home = Detail.launch();
		// The colour font's id and name come from the first entry of ColorFonts, and its home tile
		// is tagged with "###" in front of the id.
		String id = ColorFonts.fonts_id[0];
		Detail.tapTile(home, "###" + id);
		FontColorDetailActivity detail = Detail.next(FontColorDetailActivity.class);
		assertTrue(Host.waitFor(() -> texts(detail).contains(ColorFonts.fonts_name[0]), 15000));
		ImageView picture = detail.findViewById(R.id.img_fontcolor_detail);
		// Only a BitmapDrawable counts, so the wait ends once a decoded bitmap is set on the
		// picture.
		assertTrue("picture from the CDN", Host.waitFor(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 15000));

		tap(find(detail.getWindow().getDecorView(), "下 载"));
		File ttf = new File(FontPathConfig.FSTORE_DIR, id + ".ttf");
		// On this screen the use button reads 使 用, with a space, unlike the plain detail's 使用.
		assertTrue("downloaded and unzipped", Host.waitFor(() -> ttf.isFile() && find(detail.getWindow().getDecorView(), "使 用") != null, 20000));
		assertEquals("5", FontDatabase.getInstance().getFont(id).font_type);

		tap(find(detail.getWindow().getDecorView(), "使 用"));
		answer(detail, "请选择更换方式", "更换应用字体");
		// Changing the app font to a colour font stores its ttf path in colorFontPath, not
		// appFontPath.
		assertEquals(ttf.getPath(), new File(AppConfig.getInstance().colorFontPath).getPath());
		assertEquals("", AppConfig.getInstance().appFontPath);
		User.nextIntent(HomeActivity.class); // the app restarts
	}

	/**
	 * The fragment is returned as an Object because it is only passed to field.
	 */
	static Object detailFragment(FontDetailActivity detail) {
		return me.myfont.fonts.launch.Screens.fragment(detail, me.myfont.fonts.fontdetail.fragment.FontDetailFragment.class);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Drops a singleton, as a new process would start without it. */
	static void field0(Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Passing null as the target works only for static fields.
		f.set(null, null);
	}
}
