/*
 * Drives the font detail screen under Robolectric against the stub server. Each test first seeds
 * tb_font rows and font files through downloaded, then opens the detail from the home activity
 * that Detail.launch returns. The tests check which button a saved install state and the presence
 * of the .ttf lead to, and that a paused download resumes from a half-written temp zip. They also
 * check that the served download URL decrypts with DesUtils, that a paid font asks for purchase
 * and then login before any order or use, and how an off-sale or unknown font id is handled. Taps,
 * dialog answers and looper waits go through Detail, User.find and Host.
 */
package me.myfont.fonts.fontdetail;

import static me.myfont.fonts.fontdetail.Detail.answer;
import static me.myfont.fonts.account.User.find;
import static me.myfont.fonts.fontdetail.Detail.tap;
import static me.myfont.fonts.fontdetail.Detail.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.common.DesUtils;
import app.font.db.FontDatabase;
import app.lorvitia.SystemFontManager;
import font.model2.FontInfo;
import fontconfig.FontPathConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import me.myfont.fonts.fontdetail.fragment.FontImportViewFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The rules the detail's jobs rest on: install states, the download URL's decryption, the paid-font gate, off-sale and missing fonts. */
@RunWith(RobolectricTestRunner.class)
public class FontDetailRulesTest {

	/**
	 * A real TrueType file on the host that is copied in as each seeded font's .ttf;
	 * pausedDownloadContinues also uses its length as the expected size of the file the download
	 * produces.
	 */
	private static final String TTF = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	/** Set-up: the font as an earlier download left it in tb_font and, if {@code withFile}, its .ttf in the font folder. */
	private static FontInfo downloaded(String id, String name, String version, int state, boolean withFile) throws Exception {
		// The fields describe a finished download: path names the zip after the id (1005 gives
		// 1005.zip), size is the real .ttf length, and installState is whatever the caller passes,
		// so the detail reads the row as the test sets it.
		FontInfo f = new FontInfo();
		f.id = id;
		f.fontSet = name;
		f.font_version = version;
		f.installState = state;
		f.path = id + ".zip";
		f.font_type = "0";
		f.size = (int) new File(TTF).length();
		FontDatabase.getInstance().insertFont(f, true);
		// The .ttf path is taken from the FontInfo itself so the test never spells out the font
		// folder; mkdirs covers a folder that does not exist yet.
		File ttf = new File(f.getFontTTFFilePath());
		ttf.getParentFile().mkdirs();
		// Without withFile any earlier copy is deleted, so the row points at a .ttf that is not
		// there, which is the lost-file case.
		if (withFile) Files.copy(Paths.get(TTF), ttf.toPath(), StandardCopyOption.REPLACE_EXISTING);
		else ttf.delete();
		return f;
	}

	@Test
	public void installStatesDecideTheButtonAndItsAction() throws Exception {
		FragmentActivity home = Detail.launch();
		// Three rows: 1005 at version 3 with its file, 1001 whose file is missing, and 1002 at
		// version 1 with its file but older than the server's.
		downloaded("1005", "行云楷书", "3", FontInfo.STATE_CHANGE, true);
		downloaded("1001", "清秀黑体", "1", FontInfo.STATE_CHANGE, false);
		downloaded("1002", "雅致宋体", "1", FontInfo.STATE_CHANGE, true);

		// downloaded: use; system-wide use runs the app's root check, which finds no root here
		FontDetailActivity detail = Detail.openFromHome(home, "1005", "行云楷书");
		tap(find(detail.getWindow().getDecorView(), "使用"));
		View use = Detail.dialog(detail, "设为系统字体");
		// With no root found, the set-as-system-font tap must end at the root prompt rather than
		// apply anything.
		assertFalse("no rooted Android here", SystemFontManager.hasRootAccess());
		tap(find(use, "设为系统字体"));
		answer(detail, "更换系统字体需要Root权限，更换后手机将重启", "取消");
		// Cancelling the root prompt starts no activity at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// the .ttf is gone: the app asks to download again and resets the font
		detail = Detail.openFromHome(home, "1001", "清秀黑体");
		tap(find(detail.getWindow().getDecorView(), "使用"));
		answer(detail, "字体文件已丢失，请重新下载", "确定");
		assertNotNull(find(detail.getWindow().getDecorView(), "下 载"));
		// The reset is saved too: the row goes back to STATE_DOWNLOAD, not just the button label.
		assertEquals(FontInfo.STATE_DOWNLOAD, FontDatabase.getInstance().getFont("1001").installState);

		// the server has a newer version: download again
		detail = Detail.openFromHome(home, "1002", "雅致宋体");
		// On failure the message lists every visible text of the detail.
		assertNotNull(texts(detail).toString(), find(detail.getWindow().getDecorView(), "下 载"));
	}

	@Test
	public void pausedDownloadContinues() throws Exception {
		FragmentActivity home = Detail.launch();
		// A paused row with no .ttf yet; only the temp zip written below exists.
		FontInfo paused = downloaded("1004", "童趣手写", "1", FontInfo.STATE_PAUSE, false);
		// Fetches the whole zip from the stub server so the test can write its first half as the
		// partial download.
		byte[] zip = new java.net.URL(Host.startServer().baseUrl() + "fontzip/1004.zip").openStream().readAllBytes();
		paused.getFontZipTempFile().getParentFile().mkdirs();
		// Leaves exactly half the bytes, for example 5,000 of a 10,000-byte zip, so "继续下载" must
		// carry on from the middle of the file.
		Files.write(paused.getFontZipTempFile().toPath(), java.util.Arrays.copyOf(zip, zip.length / 2));

		FontDetailActivity detail = Detail.openFromHome(home, "1004", "童趣手写");
		tap(find(detail.getWindow().getDecorView(), "继续下载"));
		File ttf = new File(FontPathConfig.FSTORE_DIR, "1004.ttf");
		// Both conditions are needed: the file can exist before the button switches to "使用".
		assertTrue("download completed", Host.waitFor(() -> ttf.isFile() && find(detail.getWindow().getDecorView(), "使用") != null, 20000));
		// The finished .ttf must match DejaVuSans byte for byte in length, which shows the resumed
		// half joined the saved half.
		assertEquals(new File(TTF).length(), ttf.length());
		assertEquals(FontInfo.STATE_CHANGE, FontDatabase.getInstance().getFont("1004").installState);
	}

	@Test
	public void downloadUrlIsDecryptedWithTheAppsKey() throws Exception {
		String url = Host.startServer().baseUrl() + "fontzip/1001.zip";
		// The server's fontZipDownUrl is encrypted; decrypting it must give the stub server's zip
		// URL.
		assertEquals(url, DesUtils.decrypt(Detail.serverFont("1001", null).get("fontZipDownUrl").getAsString()));
		assertEquals(url, DesUtils.decrypt(DesUtils.encrypt(url)));
		// Input that was never encrypted decrypts to an empty string, not to itself.
		assertEquals("a plain URL does not decrypt", "", DesUtils.decrypt(url));
	}

	@Test
	public void paidFontIsNeverUsedOrOrderedWithoutBuyingAndLoggingIn() throws Exception {
		FragmentActivity home = Detail.launch();
		downloaded("1003", "浓墨粗黑", "1", FontInfo.STATE_CHANGE, true);
		// The order count before the taps; the check below allows no new order.
		int orders = StubServer.orderIds().size();
		FontDetailActivity detail = Detail.openFromHome(home, "1003", "浓墨粗黑");
		tap(find(detail.getWindow().getDecorView(), "使用"));
		// The buy prompt is accepted, then the login prompt that follows is declined.
		answer(detail, "该字体需要购买后才能使用，是否购买？", "确定");
		answer(detail, "登录后才能使用此功能，是否登录？", "取消");
		// Gives any background order request time to reach the server before counting.
		Host.settle(500);
		assertEquals("no order", orders, StubServer.orderIds().size());
		Intent started;
		// Drains every started intent; none of them may be a WebViewActivity.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			assertFalse(started.toString(), started.getComponent().getClassName().equals(WebViewActivity.class.getName()));
		}
		// An empty appFontPath means the font was not applied inside the app.
		assertTrue("not applied", android.text.TextUtils.isEmpty(app.data.AppConfig.getInstance().appFontPath));
	}

	@Test
	public void offSaleFontShowsItsLocalCopyAndAnUnknownFontCloses() throws Exception {
		Detail.launch();
		// With fontid 1090 and no local row, the server's answer alone decides the view.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FontDetailActivity.class)
				.putExtra("fontid", "1090").putExtra("fontversion", "1");
		FontDetailActivity offSale = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
		assertTrue("off-sale view", Host.waitFor(() -> find(offSale.getWindow().getDecorView(), "已下架") != null, 15000));

		// The same intent after a local row exists must show that local copy instead of the
		// off-sale view.
		downloaded("1090", "旧版圆体", "1", FontInfo.STATE_CHANGE, true);
		FontDetailActivity local = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
		assertTrue("the local copy", Host.waitFor(() -> Screens.fragment(local, FontImportViewFragment.class) != null
				&& texts(local).contains("旧版圆体"), 15000));

		// Id 9999 with no version extra: the detail shows the failure toast and closes itself.
		intent = new Intent(RuntimeEnvironment.getApplication(), FontDetailActivity.class).putExtra("fontid", "9999");
		FontDetailActivity unknown = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
		assertTrue(Host.waitFor(() -> ShadowToast.showedToast("字体信息获取失败！") && unknown.isFinishing(), 15000));
	}
}
