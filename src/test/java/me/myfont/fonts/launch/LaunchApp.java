/*
 * Opens the manifest's launcher activity against the stub server, grants storage permissions, and
 * gives start-up 8 s. It then prints the visible view tree with TextView texts, indented by depth,
 * and saves the drawn decor view as a PNG at the launcher.screenshot property or
 * target/launch.png. NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix
 * the screen at 360 by 760 dp.
 */
package me.myfont.fonts.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host's part (not a test of its own: AppLauncher runs it): starts the API stand-in
 * server, points the app at it, opens the manifest's launcher activity as a user would, lets its
 * start-up run, prints the visible view tree and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Host.startServer();
		Application app = RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Any activity the manifest marks as launcher is used, and it is loaded by class name;
		// without one the run fails at once.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (intent == null) throw new AssertionError("no launcher activity in the manifest");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Launching " + intent.getComponent().flattenToShortString());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs the looper and background work for 8 s so the start-up network calls can fill the
		// screen before the dump.
		Host.settle(8000);
		View root = activity.getWindow().getDecorView();
		dump(root, "");
		String out = System.getProperty("launcher.screenshot", "target/launch.png");
		// The bitmap takes the decor view's laid-out size, which setup has already measured.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream os = new FileOutputStream(out)) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screenshot: " + out + " (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	private static void dump(View v, String indent) {
		// A hidden or gone view is skipped with its whole subtree, so only what a user sees is
		// printed.
		if (v.getVisibility() != View.VISIBLE) return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
		}
	}
}
