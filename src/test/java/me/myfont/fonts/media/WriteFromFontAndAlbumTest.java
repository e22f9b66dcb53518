/*
 * Exercises two ways into the article editor MediaActivity under Robolectric. The first finds the
 * font tile tagged "1002" among the home recommendations, downloads the font when needed, and
 * picks write from the use-font menu. It then checks the font settings and the title's typeface.
 * The second fills PicturesProvider's static picture list with two JPEGs in one folder, picks both
 * on the album screen and feeds the result back to the editor. Started screens are built by hand
 * from recorded intents, and taps go through a helper that waits past the app's tap debounce.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.data.AppConfig;

import fontconfig.FontPathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.UseFontDialog;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.photo.PhotoViewLocalActivity;
import me.myfont.fonts.userinfo.PicturesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Writing, reached from a downloaded font's "use this font to write", and pictures from the album screen. */
@RunWith(RobolectricTestRunner.class)
public class WriteFromFontAndAlbumTest {

	/**
	 * The account used by the font test.
	 */
	private static final String WRITER = "13615000026";

	@Test
	public void aDownloadedFontsWriteOptionOpensTheEditorWithThatFont() throws Exception {
		MediaUser.account(WRITER);
		// External storage is made mounted and given free space, 1<<20 blocks in total and 1<<19
		// free and available, for the font download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		FragmentActivity home = (FragmentActivity) Screens.launch();
		MediaUser.login(null, WRITER);
		// The font's tile among the home recommendations.
		HotRecommendFragment rec = Screens.fragment(home, HotRecommendFragment.class);
		ListView list = rec.getmListView();
		// Waits until the recommendation list holds more than two items.
		assertTrue("recommendations", Host.waitFor(() -> MediaUser.frame() && list.getCount() > 2, 20000));
		View[] tile = new View[1];
		// Scrolls one position at a time and polls up to 300 ms for a shown view tagged "1002".
		// The loop stops at the first match. If none is found, tile[0] stays null and tap() fails
		// its assertion.
		for (int i = 0; i < list.getCount() && tile[0] == null; i++) {
			list.setSelection(i);
			Host.waitFor(() -> MediaUser.frame() && (tile[0] = list.findViewWithTag("1002")) != null && tile[0].isShown(), 300);
		}
		tap(tile[0]);
		// started() skips other recorded starts and returns the font detail screen's intent.
		FontDetailActivity detail = Robolectric.buildActivity(FontDetailActivity.class, started(FontDetailActivity.class)).setup().get();
		View page = detail.getWindow().getDecorView();
		// The detail page offers either "下 载" or "使用". Download is tapped only when offered, so a
		// font already showing "使用" skips it.
		assertTrue("detail", Host.waitFor(() -> MediaUser.withText(page, "下 载") != null || MediaUser.withText(page, "使用") != null, 15000));
		if (MediaUser.withText(page, "下 载") != null) tap(MediaUser.withText(page, "下 载"));
		// A dialog may appear here; when Screens.fragment finds one, its negative button is
		// tapped.
		ColorSimpleDialogFragment ask = Screens.fragment(detail, ColorSimpleDialogFragment.class);
		if (ask != null) tap(ask.getDialog().findViewById(R.id.j2w_button_negative));
		// The download gets up to 30 s, until "使用" is shown.
		assertTrue("downloaded", Host.waitFor(() -> MediaUser.frame() && MediaUser.withText(page, "使用") != null, 30000));

		tap(MediaUser.withText(page, "使用"));
		View[] write = new View[1];
		// The use-font dialog and its view are created later than the tap, so the lookup is polled
		// and the write entry kept in the array.
		assertTrue("use-font menu", Host.waitFor(() -> {
			UseFontDialog d = Screens.fragment(detail, UseFontDialog.class);
			return d != null && d.getDialog() != null && (write[0] = d.getDialog().findViewById(R.id.layout_popmenus_towrite)) != null;
		}, 10000));
		tap(write[0]);
		// The editor is built from the recorded intent, then given 200 ms of frames to apply the
		// font.
		MediaActivity editorScreen = Robolectric.buildActivity(MediaActivity.class, started(MediaActivity.class)).setup().get();
		MediaUser.settleFrames(200);
		// The editor keeps the font (a missing file would clear it) and sets the title in it.
		assertEquals("1002", AppConfig.getInstance().mediaFontName);
		assertEquals("1002", AppConfig.getInstance().mediaFontId);
		// The font file must still exist under FSTORE_DIR, and the title must be drawn in a
		// non-default typeface.
		assertTrue(new File(FontPathConfig.FSTORE_DIR, "1002.ttf").isFile());
		assertNotEquals(Typeface.DEFAULT, ((EditText) editorScreen.findViewById(R.id.et_title)).getTypeface());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void picturesChosenOnTheAlbumScreenGoIntoTheEditor() throws Exception {
		// The phone has two pictures in one album, in the media store.
		Field stored = PicturesProvider.class.getDeclaredField("pictures");
		// The field is private and static, so it lasts for the whole JVM. It is cleared so that
		// only the two files written here are listed.
		stored.setAccessible(true);
		List<String> pictures = (List<String>) stored.get(null);
		pictures.clear();
		for (String name : new String[]{"sea.jpg", "hill.jpg"}) {
			// Both files go into a "Trip" folder under the app's external files dir, the album
			// name looked for below.
			File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Trip/" + name);
			picture.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(picture)) {
				// A real 60×40 JPEG at quality 80, so the picture can be decoded.
				Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			pictures.add(picture.getAbsolutePath());
		}
		// The provider is created under the authority "media", after the list is filled.
		Robolectric.buildContentProvider(PicturesProvider.class).create("media");

		ActivityController<MediaActivity> screen = WriteMediaTest.write();
		MediaActivity editorScreen = screen.get();
		WebView editor = (WebView) editorScreen.findViewById(R.id.editor);
		// The insert-image action starts the album picker, whose intent is later used as the
		// request for the result.
		WriteMediaTest.click(editorScreen.findViewById(R.id.action_insert_image));
		Intent pick = MediaUser.waitStarted(5000);
		PhotoViewLocalActivity album = Robolectric.buildActivity(PhotoViewLocalActivity.class, pick).setup().get();
		View albums = album.getWindow().getDecorView();
		assertTrue("album listed", Host.waitFor(() -> MediaUser.frame() && MediaUser.withText(albums, "Trip") != null, 15000));
		MediaUser.tap(albums, "Trip");
		GridView grid = (GridView) album.findViewById(R.id.gv_photo_local);
		// Exactly two grid cells must be shown, one for each file written.
		assertTrue("pictures shown", Host.waitFor(() -> MediaUser.frame() && grid.getChildCount() == 2, 15000));
		// Clicks positions 0 and 1 so that both pictures are selected.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// "完成" must finish the album screen. Its result code and intent are then delivered to the
		// editor as the answer to `pick`.
		MediaUser.tap(albums, "完成");
		assertTrue(album.isFinishing());
		shadowOf(editorScreen).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

		String[] js = new String[1];
		// Polls the WebView's last evaluated script until it is an RE.insertImage call. The path
		// is the text between the first quote and "',".
		assertTrue("pictures in the editor", Host.waitFor(() -> MediaUser.frame()
				&& (js[0] = String.valueOf(shadowOf(editor).getLastEvaluatedJavascript())).startsWith("RE.insertImage('"), 15000));
		// Both pictures were copied into the draft's folder.
		File draft = new File(js[0].substring("RE.insertImage('".length(), js[0].indexOf("',"))).getParentFile();
		// The inserted image's folder must hold exactly two .jpg files, one copy of each picture.
		File[] copies = draft.listFiles((d, n) -> n.endsWith(".jpg"));
		assertNotNull(copies);
		assertEquals(2, copies.length);
	}

	/** The intent of the activity of the class the app starts next. */
	private static Intent started(Class<? extends Activity> cls) {
		// Each poll drains every recorded start, keeping the last one whose component matches
		// `cls` and dropping the others. It gives up after 15 s.
		Intent[] found = new Intent[1];
		assertTrue("starts " + cls.getSimpleName(), Host.waitFor(() -> {
			Intent i;
			while ((i = MediaUser.nextStarted()) != null) {
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
			}
			return found[0] != null;
		}, 15000));
		return found[0];
	}

	/** The app ignores a tap within 600 ms of the last one. */
	private static void tap(View v) {
		// Climbs to the nearest clickable ancestor, stopping at the root. It waits 650 ms, longer
		// than the 600 ms the app ignores, then clicks and settles.
		assertNotNull("view to tap", v);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		Host.settle(650);
		v.performClick();
		Host.settle(50);
	}
}
