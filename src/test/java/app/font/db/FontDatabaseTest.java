/*
 * Robolectric test of the font database's round trip for one downloaded font: insert it, read it
 * back as a list and by id, change its install state, filter by that state, and delete it. It
 * relies on the shared instance starting empty, since the first check expects exactly one row.
 */
package app.font.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import font.model2.FontInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontDatabaseTest {

	private static FontInfo downloaded(String id) {
		FontInfo f = new FontInfo();
		f.id = id;
		f.isFree = FontInfo.IS_FREE_YES;
		f.installState = FontInfo.STATE_CHANGE;
		f.path = "font" + id + ".zip";
		f.fontSet = "font" + id;
		f.size = 1024;
		f.font_version = "1";
		f.font_type = "0";
		return f;
	}

	@Test
	public void recordsADownloadedFontAndListsItBack() {
		FontDatabase db = FontDatabase.getInstance();
		db.insertFont(downloaded("101"), false);

		List<FontInfo> all = db.getAllFonts();
		// Exactly one row is expected, so anything stored by another test in the same instance
		// would fail this check.
		assertEquals(1, all.size());
		assertEquals("101", all.get(0).id);
		assertEquals(FontInfo.STATE_CHANGE, all.get(0).installState);
		assertEquals("font101", db.getFont("101").fontSet);
		assertTrue(db.hasFont("101"));

		db.updateInstallState("101", FontInfo.STATE_USING);
		assertEquals(1, db.getFontsByInstallState(FontInfo.STATE_USING, FontInfo.STATE_USING).size());

		db.deleteFont("101");
		assertTrue(db.getAllFonts().isEmpty());
		// Once the row is deleted, the lookup by id returns null rather than throwing.
		assertNull(db.getFont("101"));
	}
}
