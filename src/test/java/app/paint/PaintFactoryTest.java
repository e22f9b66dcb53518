/*
 * Checks that PaintFactory carries no gradient from one layer into the next. It first builds
 * stroke and fill paints for a red-to-blue gradient layer, then asks for paints for a solid green
 * layer. It expects no shader on either paint and green on the stroke paint.
 */
package app.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import app.colorfont2.ColorFillInfo;
import app.colorfont2.FontPackage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaintFactoryTest {

	@Test
	public void aSolidLayerAfterAGradientLayerDrawsInItsColour() {
		PaintFactory paints = new PaintFactory(64, new FontPackage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack.zip")));
		ColorFillInfo gradient = new ColorFillInfo();
		gradient.strokeFillType = gradient.fontFillType = ColorFillInfo.FillType.Gradient;
		gradient.strokeGradientColors = gradient.fontGradientColors = new int[]{Color.RED, Color.BLUE};
		// The results are discarded; these calls only leave gradient state in the factory before
		// the solid layer is requested.
		paints.getStrokePaint(gradient);
		paints.getXferPaint(gradient);

		ColorFillInfo solid = new ColorFillInfo();
		solid.strokeFillType = solid.fontFillType = ColorFillInfo.FillType.Solid;
		solid.strokeSolidColor = solid.fontSolidColor = Color.GREEN;
		// A shader left on the paint would override its colour, so the solid layer would still
		// draw the gradient.
		assertNull("stroke", paints.getStrokePaint(solid).getShader());
		assertNull("fill", paints.getXferPaint(solid).getShader());
		assertEquals(Color.GREEN, paints.getStrokePaint(solid).getColor());
	}
}
