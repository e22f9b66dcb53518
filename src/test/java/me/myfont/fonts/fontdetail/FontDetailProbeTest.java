package me.myfont.fonts.fontdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontDetailProbeTest {

	static View byTag(View v, Object tag) {
		if (tag.equals(v.getTag())) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = byTag(g.getChildAt(i), tag);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void probe() throws Exception {
		Activity home = Screens.launch();
		View[] tile = new View[1];
		assertTrue(Host.waitFor(() -> (tile[0] = byTag(home.getWindow().getDecorView(), "1001")) != null, 20000));
		tile[0].performClick();
		Host.settle(200);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("PROBE intent " + intent);
		Activity detail = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
		Host.settle(4000);
		System.out.println("PROBE texts " + Screens.texts(detail.getWindow().getDecorView()));
	}
}
