/*
 * Publishes articles with MediaUser and opens them through openFromFeed, which goes from launch
 * via the font-media tab and its newest list to MediaDetailActivity. The first test checks the
 * loaded page URL and the like count, a like that needs login first, a WeChat share the server
 * counts, and the author link. It also checks that a closewebview link closes the screen with its
 * message. The second test shows that a guest who logs in from the like button sees the article as
 * that user, so an earlier like is refused. The static helpers row, dialog and get are shared with
 * the other media tests.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.media.model.MediaItem;

import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.media.fragment.FontMediaListAllFragment;
import me.myfont.fonts.media.fragment.FontMediaRecommendListFragment;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reading an article from the font-media tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

	@Test
	public void articleShowsItsPageLikesAfterLoginSharesAndLeadsToItsAuthor() throws Exception {
		String writer = MediaUser.account("13615000003");
		String reader = "13615000004";
		MediaUser.account(reader);
		// The writer publishes the article; publish returns its server id, used in the URL and the
		// getMedia checks.
		String id = MediaUser.publish(writer, "阅读测试文章");
		ActivityController<MediaDetailActivity> screen = openFromFeed("阅读测试文章");
		MediaDetailActivity detail = screen.get();
		WebView web = (WebView) detail.findViewById(R.id.web_view);
		// The page URL is the stub server's base URL with the article id and appshow=1.
		assertEquals(Host.startServer().baseUrl() + "media/page?id=" + id + "&appshow=1", shadowOf(web).getLastLoadedUrl());
		TextView likes = (TextView) detail.findViewById(R.id.text_mediadetail_favour);
		// The like button shows only once the likes have come back from the server.
		assertTrue("likes from the server", Host.waitFor(() -> detail.findViewById(R.id.btn_favour).getVisibility() == View.VISIBLE, 15000));
		// A fresh article starts at 0 likes.
		assertEquals("0", likes.getText().toString());

		// A guest's like asks for the login first; logged in, the like counts on the server.
		detail.findViewById(R.id.btn_favour).performClick();
		Intent login = MediaUser.waitStarted(5000);
		assertEquals(UserAccountActivity.class.getName(), login.getComponent().getClassName());
		MediaUser.login(login, reader, screen);
		detail.findViewById(R.id.btn_favour).performClick();
		assertTrue("liked", Host.waitFor(() -> "1".equals(likes.getText().toString()), 15000));
		// The like is stored on the server, not just shown in the label.
		assertTrue(MediaUser.post("fontstore/fontmedia/getMedia", "{\"searchMap\":{\"mediaId\":\"" + id + "\"}}").contains("\"likes\":1"));

		// Share to WeChat through the share panel; the server counts it.
		MediaUser.installed("com.tencent.mm");
		detail.findViewById(R.id.btn_share).performClick();
		ShareDialog share = dialog(detail, ShareDialog.class);
		share.getDialog().findViewById(R.id.layout_popmenus_share_wechat).performClick();
		assertTrue("shared", Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// The share count reaches the server asynchronously, so the check polls; get gives "" on a
		// failed request, which keeps the wait going.
		assertTrue(Host.waitFor(() -> get(id).contains("\"shareNum\":1"), 15000));

		// The author's homepage.
		detail.findViewById(R.id.btn_author).performClick();
		Intent author = MediaUser.waitStarted(5000);
		assertEquals(PersonalFontMediaActivity.class.getName(), author.getComponent().getClassName());
		// The author screen gets the writer's id in its userid extra.
		assertEquals(writer, author.getStringExtra("userid"));

		// A founder://…/closewebview link in the page closes the screen with its message.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "founder://127.0.0.1/closewebview?code=1&message=%E5%AE%8C%E6%88%90");
		Host.settle(200);
		assertEquals("完成", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aGuestWhoLogsInFromTheLikeButtonSeesTheArticleAsThatUser() throws Exception {
		String writer = MediaUser.account("13615000017");
		String reader = MediaUser.account("13615000018");
		String id = MediaUser.publish(writer, "已赞过的文章");
		// The reader's like is made on the server beforehand, so the server already counts 1 like.
		MediaUser.post("fontstore/fontmedia/like", "{\"userId\":\"" + reader + "\",\"searchMap\":{\"mediaId\":\"" + id + "\"}}");
		ActivityController<MediaDetailActivity> screen = openFromFeed("已赞过的文章");
		MediaDetailActivity detail = screen.get();
		assertTrue(Host.waitFor(() -> detail.findViewById(R.id.btn_favour).getVisibility() == View.VISIBLE, 15000));
		detail.findViewById(R.id.btn_favour).performClick();
		MediaUser.login(MediaUser.waitStarted(5000), "13615000018", screen);
		// Reloaded for the reader, who liked it before: a second like is refused, the count stays.
		detail.findViewById(R.id.btn_favour).performClick();
		// After login the screen knows this reader already liked the article, so the second like
		// is refused and the count stays at 1.
		assertTrue(Host.waitFor(() -> "您已赞过".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertEquals("1", ((TextView) detail.findViewById(R.id.text_mediadetail_favour)).getText().toString());
	}

	/**
	 * Returns the article JSON from getMedia, or "" if the request throws, so it can be used
	 * inside waitFor.
	 */
	static String get(String id) {
		try {
			return MediaUser.post("fontstore/fontmedia/getMedia", "{\"searchMap\":{\"mediaId\":\"" + id + "\"}}");
		} catch (Exception e) {
			return "";
		}
	}

	/** Launches the app, opens the font-media tab, its newest list, and taps the article with the title. */
	static ActivityController<MediaDetailActivity> openFromFeed(String title) throws Exception {
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.tap(home.getWindow().getDecorView(), "字媒体");
		FontMediaRecommendListFragment feed = Screens.fragment(home, FontMediaRecommendListFragment.class);
		Host.waitFor(() -> feed.getData().size() > 0, 15000);
		// vg_right opens the newest list, where a just-published article appears.
		feed.getView().findViewById(R.id.vg_right).performClick();
		MediaListActivity fresh = Robolectric.buildActivity(MediaListActivity.class, MediaUser.waitStarted(5000)).setup().get();
		ListView list = Screens.fragment(fresh, FontMediaListAllFragment.class).getmListView();
		View[] row = new View[1];
		// The row must be laid out before it can be tapped, so the search runs inside the wait.
		assertTrue("the article in the newest list", Host.waitFor(() -> MediaUser.frame() && (row[0] = row(list, title)) != null, 15000));
		MediaUser.tapRow(row[0], R.id.view_click);
		Intent intent = MediaUser.waitStarted(5000);
		assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The controller is returned rather than the activity alone, so callers can pass it on
		// with the screen.
		ActivityController<MediaDetailActivity> detail = Robolectric.buildActivity(MediaDetailActivity.class, intent).setup();
		// Gives the new screen's first requests a short start.
		Host.settle(200);
		return detail;
	}

	/** The shown row of the list that holds the article with the title. */
	static View row(ListView list, String title) {
		// Child i of the list shows item firstVisiblePosition + i; only rows on screen are
		// searched, and a miss gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof MediaItem && title.equals(((MediaItem) item).title)) return list.getChildAt(i);
		}
		return null;
	}

	static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> cls) {
		Object[] found = new Object[1];
		// Polls up to 5 s for the dialog fragment, since it is shown asynchronously after the tap;
		// the assert then fails with the class name if it never appeared.
		Host.waitFor(() -> (found[0] = Screens.fragment(activity, cls)) != null, 5000);
		assertNotNull(cls.getSimpleName() + " shown", found[0]);
		return cls.cast(found[0]);
	}
}
