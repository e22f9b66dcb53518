/*
 * Checks with Robolectric that ColorTextView counts wrapped lines for a given width and reports
 * the count to a requestLineCount callback.
 */
package me.myfont.fonts.common.widget.colorview.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorTextViewTest {

	@Test
	public void textTwoAndAHalfLinesWideTakesThreeLines() {
		ColorTextView view = new ColorTextView(RuntimeEnvironment.getApplication());
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 25; i++) text.append('字');
		view.setText(text);
		// The width holds ten glyphs plus the horizontal padding, so 25 glyphs wrap as 10, 10 and
		// 5. If the int cast leaves room for only nine, the text still takes three lines (9, 9,
		// 7).
		int line = (int) (view.getPaint().measureText("字") * 10) + view.getPaddingLeft() + view.getPaddingRight();
		int[] count = new int[1];
		// The one-slot array lets the lambda store the count, and the assert right after it
		// expects the callback to have run before requestLineCount returns.
		view.requestLineCount(lines -> count[0] = lines, line);
		assertEquals(3, count[0]);
	}
}
