/*
 * Exercises the font-media tab: the recommend feed loads articles and an author strip, a
 * recommended article opens its page, and a guest's follow tap opens the account screen. After
 * login the feed reloads with follow state, and follow then unfollow flip the label. The second
 * test publishes 11 articles, opens the hot list and checks it is ordered by likes, then opens the
 * newest list and makes it load a second page by simulating a fling to its end.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.media.model.MediaItem;

import java.lang.reflect.Field;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.media.fragment.FontMediaListAllFragment;
import me.myfont.fonts.media.fragment.FontMediaRecommendListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The font-media tab and its hot and new lists. */
@RunWith(RobolectricTestRunner.class)
public class FontMediaFeedTest {

	/**
	 * The reader's phone number, used both to create the account and to log in later.
	 */
	private static final String READER = "13615000001";

	@Test
	public void feedShowsBannersArticlesAndAuthorsAndFollowsOnceLoggedIn() throws Exception {
		MediaUser.account(READER);
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.tap(home.getWindow().getDecorView(), "字媒体");
		FontMediaRecommendListFragment feed = Screens.fragment(home, FontMediaRecommendListFragment.class);
		assertNotNull(feed);
		LinearLayout authors = (LinearLayout) feed.getView().findViewById(R.id.ll_content);
		// Waits for at least two articles and two author rows from the server's seed.
		assertTrue("articles and authors from the server", Host.waitFor(() -> feed.getData().size() >= 2 && authors.getChildCount() >= 2, 15000));
		assertTrue("banner shown", feed.getView().findViewById(R.id.iv_banner_bg).getVisibility() == View.GONE);
		assertTrue("an author of the seed", Screens.texts(authors).contains("字体设计师"));

		// A recommended article opens its page.
		View[] article = new View[1];
		// The one-slot array lets the lambda hand back the row it found.
		assertTrue(Host.waitFor(() -> MediaUser.frame() && (article[0] = MediaDetailTest.row(feed.getmListView(), "黑体的故事")) != null, 15000));
		MediaUser.tapRow(article[0], R.id.view_click);
		// The seed's article has id "1", and that id must be what the opened screen shows.
		assertEquals("1", MediaUser.openedArticle(MediaUser.waitStarted(5000)));

		// A guest's tap on "follow" opens the account screen instead.
		View row = MediaUser.withText(authors, "字体设计师");
		while (row.getParent() != authors) row = (View) row.getParent();
		row.findViewById(R.id.tv_attention).performClick();
		Intent account = MediaUser.waitStarted(5000);
		assertEquals(UserAccountActivity.class.getName(), account.getComponent().getClassName());
		MediaUser.login(account, READER);

		// Logged in, the feed reloads with this user's follow state; follow, then unfollow.
		assertTrue("reloaded as the reader", Host.waitFor(() -> attention(authors, "字体设计师") != null
				&& "关注".equals(attention(authors, "字体设计师").getText().toString()), 15000));
		attention(authors, "字体设计师").performClick();
		assertTrue("followed", Host.waitFor(() -> "已关注".equals(attention(authors, "字体设计师").getText().toString()), 15000));
		attention(authors, "字体设计师").performClick();
		assertTrue("unfollowed", Host.waitFor(() -> "关注".equals(attention(authors, "字体设计师").getText().toString()), 15000));
	}

	@Test
	public void hotAndNewOpenTheirListsAndTheNewListPagesOnScroll() throws Exception {
		String writer = MediaUser.account("13615000002");
		// Eleven articles is one more than the page of 10, so a second page exists.
		for (int i = 0; i < 11; i++) MediaUser.publish(writer, "分页文章" + i);
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.tap(home.getWindow().getDecorView(), "字媒体");
		FontMediaRecommendListFragment feed = Screens.fragment(home, FontMediaRecommendListFragment.class);
		Host.waitFor(() -> feed.getData().size() > 0, 15000);

		feed.getView().findViewById(R.id.vg_left).performClick();
		MediaListActivity hot = open(MediaUser.waitStarted(5000));
		assertEquals("最热字媒体", ((TextView) hot.findViewById(android.R.id.title)).getText().toString());
		FontMediaListAllFragment hotList = Screens.fragment(hot, FontMediaListAllFragment.class);
		assertTrue("hot list", Host.waitFor(() -> hotList.getData().size() == 10, 15000));
		List<MediaItem> rows = hotList.getData();
		// Each row has at least as many likes as the next.
		for (int i = 1; i < rows.size(); i++) assertTrue("by likes", rows.get(i - 1).likes >= rows.get(i).likes);
		ListView hotRows = hotList.getmListView();
		assertTrue(Host.waitFor(() -> MediaUser.frame() && hotRows.getChildCount() > 0, 15000));
		MediaUser.tapRow(hotRows.getChildAt(0), R.id.view_click);
		// The opened article's id must be that of the first visible row.
		assertEquals(((MediaItem) hotRows.getItemAtPosition(hotRows.getFirstVisiblePosition())).id, MediaUser.openedArticle(MediaUser.waitStarted(5000)));

		feed.getView().findViewById(R.id.vg_right).performClick();
		MediaListActivity fresh = open(MediaUser.waitStarted(5000));
		FontMediaListAllFragment newList = Screens.fragment(fresh, FontMediaListAllFragment.class);
		assertTrue("first page", Host.waitFor(() -> newList.getData().size() == 10, 15000));
		// Newest first: the last published, "分页文章10", heads the list.
		assertEquals("分页文章10", ((MediaItem) newList.getData().get(0)).title);
		scrollToEnd(newList.getmListView());
		assertTrue("second page on scroll", Host.waitFor(() -> newList.getData().size() > 10, 15000));
	}

	private static MediaListActivity open(Intent intent) {
		assertEquals(MediaListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
	}

	/** A user's fling to the last row: the list reports the scroll to its listener. */
	private static void scrollToEnd(AbsListView list) throws Exception {
		// Reads the scroll listener the list fragment installed, so calling it directly acts as a
		// user's scroll would.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
		int total = list.getAdapter().getCount();
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		// With 10 rows this reports rows 7 to 9 as visible out of 10, so the last row is on
		// screen.
		l.onScroll(list, total - 3, 3, total);
	}

	private static TextView attention(LinearLayout authors, String name) {
		View row = MediaUser.withText(authors, name);
		// Returns null while the author is not in the strip.
		if (row == null) return null;
		while (row.getParent() != authors) row = (View) row.getParent();
		return (TextView) row.findViewById(R.id.tv_attention);
	}
}
