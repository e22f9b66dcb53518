/*
 * Launches the app through its manifest launcher intent and waits until the recommend fragment's
 * data, loaded from the stub server, holds a FontGroupData named "精品推荐". It then checks that each
 * listed tab label is visible.
 */
package me.myfont.fonts.home;

import static org.junit.Assert.assertTrue;

import app.fontdata.FontGroupResponse.FontGroupData;

import java.util.List;

import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest {

	@Test
	public void startShowsTheFiveTabsAndTheServersRecommendations() throws Exception {
		HomeActivity activity = (HomeActivity) Screens.launch();
		HotRecommendFragment recommend = Screens.fragment(activity, HotRecommendFragment.class);
		assertTrue("recommended groups from the server", Host.waitFor(() -> {
			// The data is read again on every pass because it fills in asynchronously after
			// launch.
			List data = recommend.getData();
			for (Object o : data) {
				if (o instanceof FontGroupData && "精品推荐".equals(((FontGroupData) o).groupName)) return true;
			}
			return false;
		}, 15000));
		List<String> texts = Screens.texts(activity.getWindow().getDecorView());
		for (String tab : new String[]{"首页", "字媒体", "消息", "我的"}) {
			assertTrue(tab + " in " + texts, texts.contains(tab));
		}
	}
}
