/*
 * Robolectric tests for the app's my-fonts screens: favourites, downloaded fonts, importing a font
 * file from another app, and author and user font lists. Each test is prepared by resetting the
 * app's singletons and storage in freshDevice. The server is seeded over plain HTTP with post()
 * and its wrappers, and local records and .ttf files are made with local() from a DejaVu font on
 * the machine. Screens are then opened the way a user would, mostly through clickMine() and
 * login(). Asynchronous results are polled with Host.waitFor, and the outcome is checked on the
 * screen, in FontDatabase, on disk and on the server.
 */
package me.myfont.fonts.myfonts;

import static me.myfont.fonts.account.User.next;
import static me.myfont.fonts.account.User.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.data.AppConfig;
import app.data.UserConfig;
import app.font.db.FontDatabase;
import font.model2.FontInfo;
import j2w.team.mvp.presenter.J2WHelper;
import fontconfig.FontPathConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.favorite.FavoriteActivity;
import me.myfont.fonts.common.dialog.UseFontDialog;
import me.myfont.fonts.favorite.fragment.FontFavoriteFragment;
import me.myfont.fonts.font.UserFontActivity;
import me.myfont.fonts.font.fragment.LocalFontFragment;
import me.myfont.fonts.font.fragment.UserGenerateFontFragment;
import me.myfont.fonts.fontdetail.FontColorDetailActivity;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.fontdetail.FontImportDetailActivity;
import me.myfont.fonts.fontdetail.PersonalFontListActivity;
import me.myfont.fonts.fontdetail.fragment.FontImportViewFragment;
import me.myfont.fonts.fontdetail.fragment.PersonalFontFragmentNew;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** My fonts: favourites, downloaded fonts, importing a .ttf, an author's fonts. */
@RunWith(RobolectricTestRunner.class)
public class MyFontsTest {

	/**
	 * Sent to the server as its md5 when registering, and typed in plain into the verify field at
	 * login, so both must match.
	 */
	private static final String PASSWORD = "123456";

	/**
	 * The host's device: external storage mounted, with room to spare. The app's singletons live in
	 * statics that outlast one test's application, so they start afresh here (logged out, empty
	 * tb_font); so does ButterKnife's click debounce, which a test that ends right after a click
	 * leaves shut.
	 */
	@Before
	public void freshDevice() throws Exception {
		// Each class keeps its singleton in a static field named "instance". Nulling it makes the
		// next getInstance build a new one for this test's application.
		for (Class<?> c : new Class<?>[]{UserConfig.class, AppConfig.class, FontDatabase.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// The flag is a private static field, so reflection is the only way to set it back to
		// true.
		Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		debounce.setAccessible(true);
		debounce.set(null, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		sd.mkdirs();
		// Registers 100,000 blocks for the storage root with 50,000 free and available, enough
		// room for font downloads.
		ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
	}

	@Test
	public void favouritesListCancelDownloadAllAndOpenDetail() throws Exception {
		String phone = "15514140001";
		String userId = register(phone);
		// Favourites are added as 1001, 1002, 1004, so the newest-first list should read 1004,
		// 1002, 1001.
		favourites(userId, "1001", "1002", "1004");

		Activity home = Screens.launch();
		clickMine(home, R.id.ll_my_favorite);
		// The Mine row is login-gated, so the first tap opens the account screen; once login
		// finishes, the favourites screen follows.
		login(next(UserAccountActivity.class), phone);
		FavoriteActivity favorite = (FavoriteActivity) next(FavoriteActivity.class);
		FontFavoriteFragment fragment = Screens.fragment(favorite, FontFavoriteFragment.class);
		assertTrue("favourites from the server", Host.waitFor(() -> ids(fragment.getData()).size() == 3, 15000));
		assertEquals("newest first", List.of("1004", "1002", "1001"), ids(fragment.getData()));
		FontInfo first = (FontInfo) fragment.getData().get(0);
		assertTrue("decrypted download url " + first.downloadpath, first.downloadpath.startsWith("http://"));

		// a row opens the detail
		row(fragment.getmListView(), 1).findViewById(R.id.ll_item).performClick();
		Intent detail = nextIntent(FontDetailActivity.class);
		assertEquals("1002", detail.getStringExtra("fontid"));

		// edit mode: check two rows, cancel them on the server
		TextView edit = (TextView) favorite.findViewById(R.id.tv_right);
		// The right title button switches to edit mode and changes its text to cancel.
		edit.performClick();
		Host.settle(300);
		assertEquals(favorite.getString(R.string.cancel), edit.getText().toString());
		// Checks rows 0 and 2, which are 1004 and 1001, leaving 1002.
		row(fragment.getmListView(), 0).findViewById(R.id.ll_item).performClick();
		row(fragment.getmListView(), 2).findViewById(R.id.ll_item).performClick();
		fragment.getView().findViewById(R.id.tv_cancel_collection).performClick();
		positive();
		assertTrue("cancelled on the server", Host.waitFor(() -> ids(fragment.getData()).equals(List.of("1002")), 15000));
		// The cancel must reach the server, not only the local list.
		assertEquals(List.of("1002"), serverFavourites(userId));

		// download all, on a mobile network: asked first, then the one left is downloaded into tb_font
		ConnectivityManager cm = (ConnectivityManager) favorite.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network, so download-all must warn first with the no-wifi tip.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Edit mode is entered again and the single remaining row, 1002, is checked.
		edit.performClick();
		Host.settle(300);
		row(fragment.getmListView(), 0).findViewById(R.id.ll_item).performClick();
		fragment.getView().findViewById(R.id.tv_download_all).performClick();
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(favorite.getString(R.string.download_tips_no_wifi)), 10000));
		positive();
		assertTrue("downloaded", Host.waitFor(() -> {
			FontInfo f = FontDatabase.getInstance().getFont("1002");
			// A finished download must show both in the record's install state and as a .ttf file
			// on disk.
			return f != null && f.installState == FontInfo.STATE_CHANGE && new File(f.getFontTTFFilePath()).exists();
		}, 30000));

		// a paid font never bought: its row's 下载 fetches nothing until the user's order is paid
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Replaces the favourites with only 1003, the paid font.
		favourites(userId, "1003");
		File paidTtf = new File(FontPathConfig.FSTORE_DIR, "1003.ttf");
		View unbought = paidFavouriteRow(home);
		Host.settle(700);
		// With no paid order, the row's download button must fail with a toast and fetch nothing.
		tab(unbought, favorite.getString(R.string.download)).performClick();
		assertTrue(Host.waitFor(() -> favorite.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue("row stays 下载", Screens.texts(unbought).contains(favorite.getString(R.string.download)));
		assertFalse(paidTtf.exists());
		assertTrue("not in 已下载", FontDatabase.getInstance().getFont("1003") == null);
		// Places an order for 1003, then marks the most recent order paid on the server, so the
		// same tap now succeeds.
		post("store/order/addtradeorder", "{\"userId\":\"" + userId + "\",\"searchMap\":{\"fontId\":\"1003\"}}");
		List<String> orders = StubServer.orderIds();
		assertTrue(StubServer.markOrderPaid(orders.get(orders.size() - 1)));
		View bought = paidFavouriteRow(home);
		Host.settle(700);
		tab(bought, favorite.getString(R.string.download)).performClick();
		assertTrue("bought: downloaded", Host.waitFor(paidTtf::exists, 30000));
	}

	/** Opens 我的收藏 from Mine again; its one row, the paid font 1003. */
	private static View paidFavouriteRow(Activity home) {
		// Each call opens a new favourites screen and waits until its only row is 1003.
		clickMine(home, R.id.ll_my_favorite);
		FontFavoriteFragment list = Screens.fragment((FragmentActivity) next(FavoriteActivity.class), FontFavoriteFragment.class);
		assertTrue(Host.waitFor(() -> ids(list.getData()).equals(List.of("1003")), 15000));
		return row(list.getmListView(), 0);
	}

	@Test
	public void downloadedFontsNewestFirstOpenApplyAndDelete() throws Exception {
		Activity home = Screens.launch();
		// Times 1000, 2000 and 3000 set the order, and types "0", "1" and "5" choose which detail
		// screen each row opens.
		FontInfo online = local("1001", "0", "清秀黑体", "qxht", 1000);
		FontInfo imported = local("5f0d1e2c", "1", "DejaVu Sans", "dejavusans", 2000);
		FontInfo colour = local("2001", "5", "彩色", "cs", 3000);
		clickMine(home, R.id.ll_my_download);
		UserFontActivity screen = (UserFontActivity) next(UserFontActivity.class);
		LocalFontFragment fragment = Screens.fragment(screen, LocalFontFragment.class);
		assertTrue("local fonts", Host.waitFor(() -> ids(fragment.getData()).size() == 3, 10000));
		// Sorted by time, largest first: 3000, 2000, 1000.
		assertEquals("newest first", List.of("2001", "5f0d1e2c", "1001"), ids(fragment.getData()));

		// each row opens its own detail
		recyclerRow(fragment.getRecyclerView(), 0).findViewById(R.id.ll_item).performClick();
		// Type "5" opens the colour-font detail.
		assertEquals("2001", nextIntent(FontColorDetailActivity.class).getStringExtra("fontid"));
		recyclerRow(fragment.getRecyclerView(), 1).findViewById(R.id.ll_item).performClick();
		Intent importDetail = nextIntent(FontImportDetailActivity.class);
		// Type "1" opens the import detail, with its id and .ttf path in the ffont_ extras.
		assertEquals("5f0d1e2c", importDetail.getStringExtra("ffont_id"));
		assertEquals(imported.getFontTTFFilePath(), importDetail.getStringExtra("ffont_path"));
		recyclerRow(fragment.getRecyclerView(), 2).findViewById(R.id.ll_item).performClick();
		Intent detail = nextIntent(FontDetailActivity.class);
		assertEquals("1001", detail.getStringExtra("fontid"));
		// Type "0" opens the online detail, with the version "1" that local() set.
		assertEquals("1", detail.getStringExtra("fontversion"));

		// apply the imported font in the app from its row
		Host.settle(1100);
		// Tapping the row's content area, not the item, opens the use-font menu.
		recyclerRow(fragment.getRecyclerView(), 1).findViewById(R.id.rl_content).performClick();
		assertTrue("use-font menu", Host.waitFor(() -> {
			UseFontDialog d = Screens.fragment(screen, UseFontDialog.class);
			return d != null && d.getDialog() != null && d.getDialog().findViewById(R.id.layout_popmenus_changeapp) != null;
		}, 10000));
		Screens.fragment(screen, UseFontDialog.class).getDialog().findViewById(R.id.layout_popmenus_changeapp).performClick();
		// Compared as File objects so the path strings must match as paths. String.valueOf turns a
		// not-yet-set null into text so the poll keeps going.
		assertTrue("applied in the app", Host.waitFor(() -> new File(imported.getFontTTFFilePath()).equals(new File(String.valueOf(AppConfig.getInstance().appFontPath))), 10000));
		assertEquals(1, FontDatabase.getInstance().getFont("5f0d1e2c").isAppUsing);

		// edit mode deletes the checked rows and their files
		TextView edit = (TextView) screen.findViewById(R.id.tv_right);
		edit.performClick();
		Host.settle(500);
		assertEquals(screen.getString(R.string.cancel), edit.getText().toString());
		// Rows 0 and 2 are 2001 and 1001, leaving the imported font as the only row.
		recyclerRow(fragment.getRecyclerView(), 0).findViewById(R.id.ll_item).performClick();
		recyclerRow(fragment.getRecyclerView(), 2).findViewById(R.id.ll_item).performClick();
		fragment.getView().findViewById(R.id.rl_button).findViewById(R.id.tv_button).performClick();
		positive();
		assertTrue("deleted", Host.waitFor(() -> FontDatabase.getInstance().getFont("1001") == null
				&& FontDatabase.getInstance().getFont("2001") == null && !new File(online.getFontTTFFilePath()).exists(), 10000));
		assertEquals(List.of("5f0d1e2c"), ids(fragment.getData()));
		assertFalse(new File(colour.getFontTTFFilePath()).exists());
		// The imported font was not checked, so its file must survive.
		assertTrue(new File(imported.getFontTTFFilePath()).exists());
	}

	@Test
	public void importSentTtfRecordsPreviewsAndAppliesInApp() throws Exception {
		Screens.launch();
		File sent = copyOf(dejaVu(), "Shared Font.ttf");
		Intent send = new Intent(Intent.ACTION_SEND).setType("application/x-font-ttf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent));
		// The manifest, not the test, chooses the activity that receives the send intent.
		FontImportDetailActivity screen = (FontImportDetailActivity) startResolved(send);
		FontImportViewFragment fragment = Screens.fragment(screen, FontImportViewFragment.class);
		// An imported font's id is its file's md5, so the record can be looked up by it.
		String md5 = CommonUtils.fileMd5(sent);
		assertTrue("recorded", Host.waitFor(() -> FontDatabase.getInstance().getFont(md5) != null, 10000));
		FontInfo font = FontDatabase.getInstance().getFont(md5);
		assertEquals("1", font.font_type);
		assertEquals("DejaVu Sans", font.fontSet);
		File copied = new File(font.getFontTTFFilePath());
		// The import must copy the file into the font folder, not point at the sent file in
		// Download/.
		assertTrue("copied into the font folder " + copied, copied.exists() && copied.getParentFile().equals(new File(FontPathConfig.FSTORE_DIR)));
		TextView name = (TextView) fragment.getView().findViewById(R.id.text_fontimport_name);
		assertTrue("preview", Host.waitFor(() -> "DejaVu Sans".equals(name.getText().toString()), 10000));
		assertNotNull(name.getTypeface());
		// The preview must be drawn in a typeface loaded from the file, not the default one.
		assertFalse("drawn in the font's own typeface", Typeface.DEFAULT.equals(name.getTypeface()));

		fragment.getView().findViewById(R.id.btn_fontimport_use).performClick();
		// Taps the use dialog's neutral button, which here is the choice that applies the font in
		// the app, as the next assertion checks.
		neutral();
		assertTrue("applied in the app", Host.waitFor(() -> copied.equals(new File(String.valueOf(AppConfig.getInstance().appFontPath))), 10000));
		assertEquals(1, FontDatabase.getInstance().getFont(md5).isAppUsing);
	}

	@Test
	public void importRefusesAFileThatIsNoFont() throws Exception {
		Screens.launch();
		File empty = copyOf(dejaVu(), "empty.ttf");
		// A zero-byte file.
		Files.write(empty.toPath(), new byte[0]);
		File broken = copyOf(dejaVu(), "broken.ttf");
		// A real font cut to its first 200 bytes.
		try (RandomAccessFile f = new RandomAccessFile(broken, "rw")) { f.setLength(200); }
		for (File file : new File[]{broken, empty}) {
			Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream");
			Activity screen = startResolved(view);
			Host.settle(1500);
			// Each unreadable file must close the screen, show a toast and leave no record keyed
			// by its md5.
			assertTrue(file.getName() + " refused", screen.isFinishing());
			assertEquals("字体文件无法读取", ShadowToast.getTextOfLatestToast());
			assertEquals(null, FontDatabase.getInstance().getFont(CommonUtils.fileMd5(file)));
		}
	}

	@Test
	public void authorsFontsFromADetailAndMyFontsFromMine() throws Exception {
		Activity home = Screens.launch();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FontDetailActivity.class).putExtra("fontid", "1001").putExtra("fontversion", "1");
		// The detail is built directly from an intent with font 1001, version 1, instead of being
		// reached through the store.
		Activity detail = Robolectric.buildActivity(FontDetailActivity.class, open).setup().get();
		assertTrue("author row", Host.waitFor(() -> {
			View author = detail.findViewById(R.id.ll_font_author);
			return author != null && ((TextView) detail.findViewById(R.id.font_author)).getText().length() > 0;
		}, 15000));
		detail.findViewById(R.id.ll_font_author).performClick();
		Activity list = next(PersonalFontListActivity.class);
		PersonalFontFragmentNew fragment = Screens.fragment((FragmentActivity) list, PersonalFontFragmentNew.class);
		assertTrue("author's fonts", Host.waitFor(() -> fragment.getData() != null && fragment.getData().size() == 3, 15000));
		assertEquals("3", ((TextView) list.findViewById(R.id.tv_font_count)).getText().toString());
		assertTrue(((TextView) list.findViewById(R.id.text_personal_nick)).getText().toString().startsWith("字体设计师"));
		// The author's picture URL on the server. The drawable's bitmap must be the very object
		// Picasso cached for that URL.
		String picture = Host.startServer().baseUrl() + "img/avatar_10002.png";
		ImageView header = (ImageView) list.findViewById(R.id.img_personal_header);
		assertTrue("the author's picture", Host.waitFor(() -> header.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) header.getDrawable()).getBitmap() == J2WHelper.getPicassoHelper().getLoader().getCache().get(picture), 15000));

		// mine: login-gated from the Mine tab; after login the row opens my own list
		clickMine(home, R.id.ll_my_typeface);
		login(next(UserAccountActivity.class), "13700137000");
		clickMine(home, R.id.ll_my_typeface);
		Activity mine = next(PersonalFontListActivity.class);
		PersonalFontFragmentNew own = Screens.fragment((FragmentActivity) mine, PersonalFontFragmentNew.class);
		assertTrue("my fonts", Host.waitFor(() -> own.getData() != null && own.getData().size() == 2, 15000));
		assertTrue(((TextView) mine.findViewById(R.id.text_personal_nick)).getText().toString().startsWith("手写达人"));
	}

	@Test
	public void aUserWithNoFontsIsOfferedTheFontMakingAppAndCanLeave() throws Exception {
		Activity home = Screens.launch();
		clickMine(home, R.id.ll_my_typeface);
		login(next(UserAccountActivity.class), "13800138000");
		clickMine(home, R.id.ll_my_typeface);
		Activity mine = next(PersonalFontListActivity.class);
		View prompt = mine.findViewById(R.id.tv_empty);
		assertTrue("create-font prompt", Host.waitFor(() -> prompt.isShown() && prompt.getHeight() > 0, 15000));
		assertTrue(mine.findViewById(R.id.tv_to_write_02).isShown());

		// Allows package installs, so the app goes straight to the installer intent.
		shadowOf(mine.getPackageManager()).setCanRequestPackageInstalls(true);
		prompt.performClick();
		Intent[] install = new Intent[1];
		// Drains the started activities and keeps the first ACTION_VIEW; other intents started
		// along the way are skipped.
		assertTrue("installer asked", Host.waitFor(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
			return install[0] != null;
		}, 15000));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded APK must exist and be non-empty under Download/.
		assertTrue("APK in Download/", new File(Environment.getExternalStorageDirectory(), "Download/HandWriting_SJZT.apk").length() > 0);

		tab(mine.getWindow().getDecorView(), "返回").performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void userMadeFontsWhenTheHostStartsUserFontActivityWithoutExtras() throws Exception {
		Activity home = Screens.launch();
		clickMine(home, R.id.ll_my_typeface);
		login(next(UserAccountActivity.class), "13700137000");
		// No extras: the screen must still show the user-made fonts and the matching title.
		Intent plain = new Intent(RuntimeEnvironment.getApplication(), UserFontActivity.class);
		UserFontActivity screen = Robolectric.buildActivity(UserFontActivity.class, plain).setup().get();
		UserGenerateFontFragment fragment = Screens.fragment(screen, UserGenerateFontFragment.class);
		assertTrue("fonts the user made", Host.waitFor(() -> ids(fragment.getData()).equals(List.of("1004")), 15000));
		assertEquals(screen.getString(R.string.minefont_str), ((TextView) screen.findViewById(android.R.id.title)).getText().toString());
	}

	@Test
	public void favouriteEditNeedsAChoiceAndARowCancelsAlone() throws Exception {
		String phone = "15514140002";
		String userId = register(phone);
		favourites(userId, "1001", "1005");
		Activity home = Screens.launch();
		clickMine(home, R.id.ll_my_favorite);
		login(next(UserAccountActivity.class), phone);
		FavoriteActivity favorite = (FavoriteActivity) next(FavoriteActivity.class);
		FontFavoriteFragment fragment = Screens.fragment(favorite, FontFavoriteFragment.class);
		assertTrue(Host.waitFor(() -> ids(fragment.getData()).equals(List.of("1005", "1001")), 15000));

		favorite.findViewById(R.id.tv_right).performClick();
		Host.settle(300);
		for (int button : new int[]{R.id.tv_cancel_collection, R.id.tv_download_all}) {
			// Clears the last toast so one left over from the previous button cannot satisfy the
			// check.
			ShadowToast.reset();
			fragment.getView().findViewById(button).performClick();
			assertTrue(Host.waitFor(() -> favorite.getString(R.string.please_choose_fonts).equals(ShadowToast.getTextOfLatestToast()), 5000));
		}
		// Neither button may change the server while nothing is checked.
		assertEquals(List.of("1005", "1001"), serverFavourites(userId));
		// Leaves edit mode so each row's own cancel button is used.
		favorite.findViewById(R.id.tv_right).performClick();
		Host.settle(300);

		// the row's own cancel names the font and cancels just that one
		row(fragment.getmListView(), 1).findViewById(R.id.tv_cancel).performClick();
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定取消收藏“清秀黑体”吗？"));
		positive();
		assertTrue(Host.waitFor(() -> ids(fragment.getData()).equals(List.of("1005")), 15000));
		assertEquals(List.of("1005"), serverFavourites(userId));
	}

	@Test
	public void offlineTheLocalListOpensAStoredFontAsAnImportWithoutImportingItAgain() throws Exception {
		Activity home = Screens.launch();
		FontInfo stored = local("1002", "0", "雅致宋体", "yzst", 1000);
		FontInfo gone = local("1005", "0", "行云楷书", "xykx", 2000);
		// The record stays, but its .ttf is gone.
		new File(gone.getFontTTFFilePath()).delete();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		clickMine(home, R.id.ll_my_download);
		UserFontActivity screen = (UserFontActivity) next(UserFontActivity.class);
		LocalFontFragment fragment = Screens.fragment(screen, LocalFontFragment.class);
		assertTrue(Host.waitFor(() -> ids(fragment.getData()).equals(List.of("1005", "1002")), 10000));

		recyclerRow(fragment.getRecyclerView(), 0).findViewById(R.id.ll_item).performClick();
		// With its file gone, the row falls back to the online detail.
		assertEquals("no file: the online detail", "1005", nextIntent(FontDetailActivity.class).getStringExtra("fontid"));
		recyclerRow(fragment.getRecyclerView(), 1).findViewById(R.id.ll_item).performClick();
		Intent open = nextIntent(FontImportDetailActivity.class);
		// A font whose .ttf exists opens as an import, keyed by its own id.
		assertEquals("1002", open.getStringExtra("ffont_id"));

		FontImportDetailActivity detail = Robolectric.buildActivity(FontImportDetailActivity.class, open).setup().get();
		FontImportViewFragment view = Screens.fragment(detail, FontImportViewFragment.class);
		TextView name = (TextView) view.getView().findViewById(R.id.text_fontimport_name);
		assertTrue("the stored record", Host.waitFor(() -> "雅致宋体".equals(name.getText().toString()), 10000));
		// Opening a stored font must not add a record; its md5 must not appear as a new id.
		assertEquals("no new record", 2, FontDatabase.getInstance().getAllFonts().size());
		assertEquals(null, FontDatabase.getInstance().getFont(CommonUtils.fileMd5(new File(stored.getFontTTFFilePath()))));
	}

	@Test
	public void importTheSameFileTwiceKeepsOneRecordAndASentNonTtfIsIgnored() throws Exception {
		Screens.launch();
		File sent = copyOf(dejaVu(), "Again.ttf");
		String md5 = CommonUtils.fileMd5(sent);
		// The same file is sent twice; both times the preview must load.
		for (int i = 0; i < 2; i++) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("font/ttf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent));
			FontImportViewFragment fragment = Screens.fragment((FragmentActivity) startResolved(send), FontImportViewFragment.class);
			TextView name = (TextView) fragment.getView().findViewById(R.id.text_fontimport_name);
			assertTrue(Host.waitFor(() -> "DejaVu Sans".equals(name.getText().toString()), 10000));
		}
		assertEquals(1, FontDatabase.getInstance().getAllFonts().size());
		assertEquals(md5, FontDatabase.getInstance().getAllFonts().get(0).id);
		// Exactly one copy whose name begins with "again" may sit in the font folder.
		assertEquals("copied once", 1, new File(FontPathConfig.FSTORE_DIR).listFiles((d, n) -> n.startsWith("again")).length);

		File otf = copyOf(dejaVu(), "Other.otf");
		// An .otf sent as a generic byte stream must open no import view and add no record.
		Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(otf));
		FragmentActivity screen = (FragmentActivity) startResolved(send);
		Host.settle(1000);
		assertEquals(null, Screens.fragment(screen, FontImportViewFragment.class));
		assertEquals(1, FontDatabase.getInstance().getAllFonts().size());
	}

	// ---- set-up through the stand-in server ----

	private static JsonObject post(String path, String json) throws Exception {
		URL url = new URL(Host.startServer().baseUrl() + path);
		// NO_PROXY so the request goes straight to the server's base URL.
		HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws on an HTTP error status, so a failed seed call stops the test. The
		// body must be a JSON object.
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** A user of this class's own, registered once per JVM; returns the userId. */
	private static String register(String phone) throws Exception {
		// The server stores the md5 of the password, so the same hash is sent on both calls.
		String body = "{\"mobileNumber\":\"" + phone + "\",\"password\":\"" + CommonUtils.md5(PASSWORD) + "\"}";
		post("fsa/app/login/addMobileUser.json", body);
		// Registration returns no id, so the user is looked up with the same body to read
		// responseData.userId.
		return post("fsa/app/login/findLoginUser.json", body).getAsJsonObject("responseData").get("userId").getAsString();
	}

	/** Leaves exactly these favourites, added in this order. */
	private static void favourites(String userId, String... ids) throws Exception {
		// First un-collects every font from 1001 to 1005, then collects the given ids one by one
		// in order, so earlier tests leave nothing behind.
		post("fontstore/fontshare/addtofavorite", "{\"userId\":\"" + userId + "\",\"searchMap\":{\"fontId\":\"1001,1002,1003,1004,1005\",\"isCollect\":\"0\"}}");
		for (String id : ids) {
			post("fontstore/fontshare/addtofavorite", "{\"userId\":\"" + userId + "\",\"searchMap\":{\"fontId\":\"" + id + "\",\"isCollect\":\"1\"}}");
		}
	}

	private static List<String> serverFavourites(String userId) throws Exception {
		// pageSize 50 is large enough to get every favourite on one page.
		JsonObject r = post("fontstore/fontshare/getfavoritelistencrypt", "{\"userId\":\"" + userId + "\",\"pageSize\":50}");
		List<String> out = new ArrayList<>();
		r.getAsJsonObject("responseData").getAsJsonArray("list").forEach(e -> out.add(e.getAsJsonObject().get("fontId").getAsString()));
		return out;
	}

	// ---- acting on the screens ----

	/** Opens the Mine tab and taps the row with the given id. */
	private static void clickMine(Activity home, int rowId) {
		// Waits for the tab bar, then for the Mine fragment's view to hold the row, before
		// tapping.
		assertTrue("tabs", Host.waitFor(() -> tab(home.getWindow().getDecorView(), "我的") != null, 15000));
		tab(home.getWindow().getDecorView(), "我的").performClick();
		assertTrue("Mine tab", Host.waitFor(() -> {
			PersonalFragment p = Screens.fragment((FragmentActivity) home, PersonalFragment.class);
			return p != null && p.getView() != null && p.getView().findViewById(rowId) != null;
		}, 15000));
		Screens.fragment((FragmentActivity) home, PersonalFragment.class).getView().findViewById(rowId).performClick();
	}

	private static View tab(View v, String text) {
		// A hidden view ends the search down its branch, so text in invisible subtrees is never
		// matched.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// Walks up from the matching text to the nearest clickable ancestor. If none is
			// clickable the match is dropped and the search goes on.
			for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
				if (p.isClickable() || p.hasOnClickListeners()) return p;
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = tab(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void login(Activity account, String phone) {
		assertTrue("login form", Host.waitFor(() -> account.findViewById(R.id.et_phone) != null, 10000));
		((EditText) account.findViewById(R.id.et_phone)).setText(phone);
		((EditText) account.findViewById(R.id.et_verify)).setText(PASSWORD);
		account.findViewById(R.id.tv_submit).performClick();
		// The account screen finishing is the sign that login succeeded.
		assertTrue("logged in", Host.waitFor(account::isFinishing, 15000));
	}

	/** Taps the positive button of the dialog on screen. */
	private static void positive() {
		assertTrue("dialog", Host.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.j2w_button_positive) != null;
		}, 10000));
		// Runs the looper for 100 ms after the tap so the dialog's action can start before the
		// next step.
		ShadowDialog.getLatestDialog().findViewById(R.id.j2w_button_positive).performClick();
		Host.settle(100);
	}

	/** A downloaded font: its .ttf in the font folder and its row in tb_font. */
	private static FontInfo local(String id, String type, String name, String file, long time) throws Exception {
		FontInfo f = new FontInfo();
		f.id = id;
		f.font_type = type;
		f.fontSet = name;
		// A record with a path and version like a downloaded font's; the .ttf is written wherever
		// getFontTTFFilePath points for it.
		f.path = file + ".zip";
		f.font_version = "1";
		f.installState = FontInfo.STATE_CHANGE;
		// Download and completion times are set equal; the lists sort by this value.
		f.downloadTime = f.completetime = time;
		File ttf = new File(f.getFontTTFFilePath());
		ttf.getParentFile().mkdirs();
		Files.copy(dejaVu().toPath(), ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Sizes come from the copied file, so the record agrees with the file on disk.
		f.size = f.downloadSize = (int) ttf.length();
		FontDatabase.getInstance().insertFont(f, true);
		return f;
	}

	/** A machine font (fonts-dejavu), found at run time. */
	private static File dejaVu() {
		File dir = new File("/usr/share/fonts/truetype/dejavu");
		File plain = new File(dir, "DejaVuSans.ttf");
		// Prefers DejaVuSans.ttf, otherwise any DejaVuSans*.ttf, and fails the test if none is
		// present.
		if (plain.exists()) return plain;
		File[] any = dir.listFiles((d, n) -> n.startsWith("DejaVuSans") && n.endsWith(".ttf"));
		assertTrue("fonts-dejavu installed", any != null && any.length > 0);
		return any[0];
	}

	/** A copy of the file where another app would keep it. */
	private static File copyOf(File src, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		File out = new File(dir, name);
		Files.copy(src.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return out;
	}

	/** Starts the activity the manifest picks for the intent, as the system would for another app. */
	private static Activity startResolved(Intent intent) throws Exception {
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		// Exactly one activity must accept the intent; zero or several fail here.
		assertEquals("one activity takes " + intent, 1, found.size());
		// Sets the component as the system would, then builds that class with the now-explicit
		// intent.
		intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void neutral() {
		assertTrue("dialog", Host.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.j2w_button_neutral) != null;
		}, 10000));
		ShadowDialog.getLatestDialog().findViewById(R.id.j2w_button_neutral).performClick();
		Host.settle(100);
	}

	/** The laid-out view of the recycler's data row at position. */
	private static View recyclerRow(RecyclerView list, int position) {
		View root = list.getRootView();
		// Measures and lays out the whole window at 480×1600 so the rows exist as children before
		// they are looked up.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		// Returns null for a position that is not laid out, which the assert turns into a failure.
		RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
		assertNotNull("row " + position, h);
		return h.itemView;
	}

	/** The laid-out view of the list's data row at position. */
	private static View row(ListView list, int position) {
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		// Adds the header count and subtracts the scroll; with 1 header, nothing scrolled and
		// position 0, this returns child 1.
		View v = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
		assertNotNull("row " + position, v);
		return v;
	}

	private static List<String> ids(List<?> data) {
		List<String> out = new ArrayList<>();
		// Null data gives an empty list, so polls on the size can wait until data arrives.
		if (data != null) for (Object o : data) out.add(((FontInfo) o).id);
		return out;
	}
}
