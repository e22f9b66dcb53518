/*
 * Starts a real download of font 1002 from its detail with the stub server slowed per chunk,
 * pauses it mid-way, and checks that the saved row and the temp zip stay at the same partial size.
 * It then resumes at full speed until the .ttf exists and the row is STATE_CHANGE. The @After puts
 * the chunk delay back to 0, because StubServer keeps the setting and would otherwise slow later
 * tests.
 */
package me.myfont.fonts.fontdetail;

import static me.myfont.fonts.account.User.find;
import static me.myfont.fonts.fontdetail.Detail.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.font.db.FontDatabase;
import font.model2.FontInfo;
import fontconfig.FontPathConfig;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.launch.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Pausing a font's download from its detail while it runs, and resuming it. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadPauseTest {

	@After
	public void fastZips() {
		StubServer.setZipChunkDelay(0);
	}

	@Test
	public void runningDownloadPausesAndResumesFromTheDetail() throws Exception {
		// The full zip length is needed to prove the paused size lies strictly between 0 and the
		// whole.
		int full = new java.net.URL(Host.startServer().baseUrl() + "fontzip/1002.zip").openStream().readAllBytes().length;
		FragmentActivity home = Detail.launch();
		FontDetailActivity detail = Detail.openFromHome(home, "1002", "雅致宋体");
		View operate = detail.findViewById(R.id.font_operate_btn);
		TextView label = operate.findViewById(R.id.downLoadBtn);
		StubServer.setZipChunkDelay(100); // ~5 s for the whole zip
		tap(find(operate, "下 载"));
		// The label matches 1% to 99% only, so the download has started but not finished.
		assertTrue("downloading: " + label.getText(), Host.waitFor(() -> label.getText().toString().matches("[1-9][0-9]?%"), 15000));

		tap(label);
		assertTrue("paused: " + label.getText(), Host.waitFor(() -> "继续下载".equals(label.getText().toString())
				&& FontDatabase.getInstance().getFont("1002").installState == FontInfo.STATE_PAUSE, 15000));
		FontInfo row = FontDatabase.getInstance().getFont("1002");
		File temp = row.getFontZipTempFile();
		// The pause saves its progress: downloadSize is above 0 and below the full length.
		assertTrue("partial: " + row.downloadSize + " of " + full, row.downloadSize > 0 && row.downloadSize < full);
		assertEquals(row.downloadSize, temp.length());
		// After 1.5 s more, neither the temp file nor the row may have grown, so the transfer
		// really stopped.
		Host.settle(1500);
		assertEquals("the download stopped", row.downloadSize, temp.length());
		assertEquals(row.downloadSize, FontDatabase.getInstance().getFont("1002").downloadSize);
		assertFalse(new File(FontPathConfig.FSTORE_DIR, "1002.ttf").exists());

		// No delay on resume, so the rest arrives well within the 20 s wait.
		StubServer.setZipChunkDelay(0);
		tap(label);
		File ttf = new File(FontPathConfig.FSTORE_DIR, "1002.ttf");
		assertTrue("resumed and completed", Host.waitFor(() -> ttf.isFile() && find(detail.getWindow().getDecorView(), "使用") != null, 20000));
		assertEquals(FontInfo.STATE_CHANGE, FontDatabase.getInstance().getFont("1002").installState);
	}
}
