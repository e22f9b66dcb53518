package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;


import font.model2.FontInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.widget.richeditor.RichEditor;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.media.fragment.FontMediaLocalFontListFragment;
import me.myfont.fonts.media.fragment.FontMediaOnlineFontListFragment;
import me.myfont.fonts.media.fragment.MediaFragment;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.photo.PhotoViewLocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Writing and publishing an article, from the home "+". */
@RunWith(RobolectricTestRunner.class)
public class WriteMediaTest {

	/**
	 * Phone number that write() registers and logs in with, so every test writes as the same
	 * account.
	 */
	private static final String WRITER = "13615000016";

	@Test
	public void anArticleWrittenWithStylesAndAFontIsPublishedAsAWebPageAndOpens() throws Exception {
		ActivityController<MediaActivity> screen = write();
		MediaActivity editorScreen = screen.get();
		WebView editor = (WebView) editorScreen.findViewById(R.id.editor);
		// A font from the online list in the font drawer: downloaded, then picked from the local list.
		click(editorScreen.findViewById(R.id.action_fonttypeface));
		// The online list lives in the font drawer that the typeface button opened, so the
		// fragment can only be looked up after that click.
		ListView online = Screens.fragment(editorScreen, FontMediaOnlineFontListFragment.class).getmListView();
		View[] cell = new View[1];
		// A lambda cannot assign a local, so the found cell is passed out through a one-slot
		// array. Each poll lets a frame run, then searches the visible rows for font "1001" using
		// the online row's left and right cell ids.
		assertTrue("online fonts", Host.waitFor(() -> MediaUser.frame() && (cell[0] = cell(online, "1001", R.id.chtpb_left, R.id.chtpb_right)) != null, 15000));
		// The tap lands on the bar's full-size mask.
		click(((ViewGroup) cell[0]).getChildAt(0));
		// On mobile data the app asks first; the user goes on.
		ColorSimpleDialogFragment ask = Screens.fragment(editorScreen, ColorSimpleDialogFragment.class);
		// The ask only appears on mobile data, so a null fragment means the download started
		// without it.
		if (ask != null) click(ask.getDialog().findViewById(R.id.j2w_button_negative));
		FontMediaLocalFontListFragment local = Screens.fragment(editorScreen, FontMediaLocalFontListFragment.class);
		ListView downloaded = local.getmListView();
		// Same search as above, but local rows use different cell ids. The timeout is 30 s because
		// the font must download first.
		assertTrue("downloaded into the local list", Host.waitFor(() -> MediaUser.frame() && (cell[0] = cell(downloaded, "1001", R.id.vg_left, R.id.vg_right)) != null, 30000));
		click(cell[0]);
		assertTrue(shadowOf(editor).getLastEvaluatedJavascript().startsWith("RE.setFontFace('file://"));

		((EditText) editorScreen.findViewById(R.id.et_title)).setText("网页发布文章");
		// Sets the body as though the user had typed it; the bold and plain runs must come back
		// unchanged in the published page.
		type(editor, "<b>你好</b>世界");

		click(editorScreen.findViewById(R.id.action_bold));
		assertEquals("RE.setBold();", shadowOf(editor).getLastEvaluatedJavascript());
		click(editorScreen.findViewById(R.id.action_color));
		AlertDialog colours = null;
		// Keeps the last AlertDialog in the shown list, so an earlier dialog cannot be mistaken
		// for the colour picker.
		for (Object d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) colours = (AlertDialog) d;
		assertNotNull("colour picker", colours);
		// Accepting without choosing a colour still sends setTextColor; the hex value is not fixed
		// here, so only the prefix is checked.
		click(colours.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(shadowOf(editor).getLastEvaluatedJavascript().startsWith("RE.setTextColor('#"));
		click(editorScreen.findViewById(R.id.action_font));
		// One step up from the editor's starting size must produce size 5 exactly.
		click(editorScreen.findViewById(R.id.ib_font_size_add));
		assertEquals("RE.setFontSize(5);", shadowOf(editor).getLastEvaluatedJavascript());

		click(editorScreen.findViewById(R.id.tv_right));
		// Publishing opens a popup menu, so the latest popup window holds the publish choices.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		MediaUser.tap(menu.getContentView(), "网页");
		View share = editorScreen.findViewById(R.id.layout_share);
		// The share panel turning visible is the only sign on screen that publishing finished, so
		// it is polled for up to 20 s.
		assertTrue("published, share panel", Host.waitFor(() -> MediaUser.frame() && share.getVisibility() == View.VISIBLE, 20000));
		click(editorScreen.findViewById(R.id.img_share_media_close));
		// Closing the panel opens the article's detail screen, and that intent carries the new
		// media id used to query the server.
		Intent read = MediaUser.waitStarted(5000);
		assertEquals(MediaDetailActivity.class.getName(), read.getComponent().getClassName());
		String id = read.getStringExtra("bundle_mediaid_key");
		String published = MediaDetailTest.get(id);
		assertTrue(published, published.contains("\"title\":\"网页发布文章\""));
		// A published record whose zip carries font subsets reports mediaVersion "2".
		assertTrue("font subsets in the zip: version 2", published.contains("\"mediaVersion\":\"2\""));
		String page = MediaUser.get("media/page?id=" + id);
		// The rendered page must show the title as its h1 and the typed HTML verbatim.
		assertTrue(page, page.contains("<h1>网页发布文章</h1>") && page.contains("<b>你好</b>世界"));
	}

	@Test
	public void aPictureFromThePickerGoesInAndTheArticleIsSavedAsAPictureSharedAndPosted() throws Exception {
		ActivityController<MediaActivity> screen = write();
		MediaActivity editorScreen = screen.get();
		WebView editor = (WebView) editorScreen.findViewById(R.id.editor);
		((EditText) editorScreen.findViewById(R.id.et_title)).setText("图片发布文章");
		type(editor, "有图的正文");

		click(editorScreen.findViewById(R.id.action_insert_image));
		Intent pick = MediaUser.waitStarted(5000);
		assertEquals(PhotoViewLocalActivity.class.getName(), pick.getComponent().getClassName());
		// The editor must ask the picker for state 32; the test only checks that this value is
		// passed through.
		assertEquals(32, pick.getIntExtra("BUNDLE_KEY_STATE", 0));
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 60×40 JPEG, so the path handed back points to a file that can be decoded.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		ArrayList<String> chosen = new ArrayList<>();
		chosen.add(photo.getAbsolutePath());
		// Stands in for the picker returning, with RESULT_OK, a list holding one chosen path.
		shadowOf(editorScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("bundle_key_photo_choose_list", chosen));
		assertTrue("picture in the editor", Host.waitFor(() -> MediaUser.frame()
				&& String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).startsWith("RE.insertImage('"), 15000));

		click(editorScreen.findViewById(R.id.tv_right));
		MediaUser.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "图片");
		View share = editorScreen.findViewById(R.id.layout_share);
		assertTrue("picture saved, share panel", Host.waitFor(() -> MediaUser.frame() && share.getVisibility() == View.VISIBLE, 20000));
		// Saving as a picture must leave exactly one file ending in media.jpg under DCIM/Camera.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles((d, n) -> n.endsWith("media.jpg"));
		assertTrue("saved picture", saved != null && saved.length == 1);
		// Marks that package as installed, so the share button has a target app to hand off to.
		MediaUser.installed("com.tencent.mm");
		click(editorScreen.findViewById(R.id.img_wechat));
		assertTrue("shared", Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// Closing the panel also posts the web version.
		click(editorScreen.findViewById(R.id.img_share_media_close));
		// The server list is polled; any exception while posting counts as not posted yet, so the
		// wait keeps trying until 20 s pass.
		assertTrue("posted", Host.waitFor(() -> {
			try {
				return MediaUser.post("fontstore/fontmedia/getlist", "{\"searchMap\":{\"requestSort\":\"1\"}}").contains("图片发布文章");
			} catch (Exception e) {
				return false;
			}
		}, 20000));
	}

	@Test
	public void anEmptyTitleOrTextIsRefusedAndTheDraftIsKeptOnLeaving() throws Exception {
		ActivityController<MediaActivity> screen = write();
		MediaActivity editorScreen = screen.get();
		WebView editor = (WebView) editorScreen.findViewById(R.id.editor);
		EditText title = (EditText) editorScreen.findViewById(R.id.et_title);
		// With both fields empty, the title is checked first, so its toast is the one shown.
		click(editorScreen.findViewById(R.id.tv_right));
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		title.setText("草稿标题");
		// The title is now filled, so the next check, an empty body, refuses the publish.
		click(editorScreen.findViewById(R.id.tv_right));
		assertEquals("正文不能为空", ShadowToast.getTextOfLatestToast());

		// Back with unsaved content asks; "save" keeps the draft for the next time.
		type(editor, "草稿正文");
		editorScreen.onBackPressed();
		ColorSimpleDialogFragment ask = MediaDetailTest.dialog(editorScreen, ColorSimpleDialogFragment.class);
		click(ask.getDialog().findViewById(R.id.j2w_button_positive));
		assertTrue(editorScreen.isFinishing());
		// A fresh editor built from a plain intent must restore the saved draft's title and body.
		ActivityController<MediaActivity> again = Robolectric.buildActivity(MediaActivity.class, new Intent(editorScreen, MediaActivity.class)).setup();
		assertEquals("草稿标题", ((EditText) again.get().findViewById(R.id.et_title)).getText().toString());
		assertEquals("草稿正文", ((RichEditor) again.get().findViewById(R.id.editor)).getHtml());
	}

	/** Logs in, taps the home "+" and opens the editor it starts. */
	static ActivityController<MediaActivity> write() throws Exception {
		// Creates the account on the server before any screen starts.
		MediaUser.account(WRITER);
		// A phone with mounted storage and room for fonts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 1<<20 (1,048,576) blocks with 1<<19 (524,288) free and available, so space
		// checks pass.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.login(null, WRITER);
		home.findViewById(R.id.view_add).performClick();
		Intent intent = MediaUser.waitStarted(5000);
		assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent is replayed into a full setup, because Robolectric records started
		// activities but does not launch them.
		ActivityController<MediaActivity> screen = Robolectric.buildActivity(MediaActivity.class, intent).setup();
		WebView editor = (WebView) screen.get().findViewById(R.id.editor);
		// The editor page has loaded.
		shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
		MediaUser.settleFrames(200);
		return screen;
	}

	/** The left or right cell of the shown font row that holds the font. */
	static View cell(ListView list, String fontId, int left, int right) {
		// Only the visible children are searched. Each child's adapter item is found by adding the
		// first visible position.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			// Rows whose item is not a FontInfo pair, such as headers, are skipped.
			if (!(item instanceof FontInfo[])) continue;
			FontInfo[] pair = (FontInfo[]) item;
			for (int k = 0; k < pair.length; k++) {
				// Slot 0 maps to the left id and slot 1 to the right; for example, a row [f1000,
				// f1001] searched for "1001" returns its right cell. Null slots, as in a
				// half-filled last row, are skipped.
				if (pair[k] != null && fontId.equals(pair[k].id)) return list.getChildAt(i).findViewById(k == 0 ? left : right);
			}
		}
		return null;
	}

	/** A tap, then the main looper runs (the tap's debounce clears). */
	static void click(View v) {
		v.performClick();
		// Runs the main looper for 50 ms after the tap so the click debounce is cleared before the
		// next tap.
		Host.settle(50);
	}

	/** What the editor page reports after the user typed: re-callback:// with its html. */
	static void type(WebView editor, String html) throws Exception {
		// URLEncoder turns spaces into "+", which a URI decoder would leave as a plus, so they
		// become %20; "a b" goes to "a+b" and then "a%20b".
		shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
	}
}
