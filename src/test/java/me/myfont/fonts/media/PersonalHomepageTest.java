/*
 * Covers two ways into PersonalFontMediaActivity under Robolectric. In the first, a reader taps an
 * author's name in the font-media feed, follows them on their page and opens their article. In the
 * second, the owner opens their own page from the mine tab and deletes articles in edit mode,
 * checking the server each time and, at the end, the empty layout. Both tests build the personal
 * activity by hand from the intent the app recorded, because Robolectric records activity starts
 * without running them. Row lookup, dialogs and server reads come from MediaDetailTest helpers,
 * and accounts and articles from MediaUser.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.media.fragment.FontMediaRecommendListFragment;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;
import me.myfont.fonts.myfontmedia.fragment.PersonalFontMediaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A user's font-media homepage: someone else's (follow), my own (edit, delete). */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {

	@Test
	public void anAuthorsHomepageFromTheFeedShowsHeaderAndArticlesAndFollows() throws Exception {
		// writer publishes exactly one article. The second account is the reader who logs in and
		// does the following.
		String writer = MediaUser.account("13615000005");
		String id = MediaUser.publish(writer, "作者主页文章");
		MediaUser.account("13615000006");
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.login(null, "13615000006");
		MediaUser.tap(home.getWindow().getDecorView(), "字媒体");
		FontMediaRecommendListFragment feed = Screens.fragment(home, FontMediaRecommendListFragment.class);
		LinearLayout authors = (LinearLayout) feed.getView().findViewById(R.id.ll_content);
		// Waits for writer's display name to appear in the feed's author strip before tapping it.
		assertTrue(Host.waitFor(() -> MediaUser.withText(authors, "用户0005") != null, 15000));
		MediaUser.tap(authors, "用户0005");
		Intent intent = MediaUser.waitStarted(5000);
		// The tap starts writer's homepage, with the author's id under "userid".
		assertEquals(writer, intent.getStringExtra("userid"));

		// The recorded intent is built into a real activity here, because the start itself was
		// only recorded.
		PersonalFontMediaActivity page = Robolectric.buildActivity(PersonalFontMediaActivity.class, intent).setup().get();
		PersonalFontMediaFragment fragment = Screens.fragment(page, PersonalFontMediaFragment.class);
		// Ready when the header shows the name and the fragment's data holds the single published
		// article.
		assertTrue("header and articles", Host.waitFor(() -> MediaUser.withText(page.getWindow().getDecorView(), "用户0005") != null
				&& fragment.getData().size() == 1, 15000));
		TextView follow = (TextView) page.findViewById(R.id.tv_attention);
		// The button reads "关注" before the follow and "取消关注" after it. The count then shows "1",
		// this reader's follow.
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		assertTrue("followed", Host.waitFor(() -> "取消关注".equals(follow.getText().toString()), 15000));
		assertEquals("1", ((TextView) page.findViewById(R.id.tv_attention_count)).getText().toString());

		// The article's row opens it.
		View[] row = new View[1];
		// The one-element array lets the lambda keep the row it finds. frame() lays the list out
		// on each poll.
		assertTrue(Host.waitFor(() -> MediaUser.frame() && (row[0] = MediaDetailTest.row(fragment.getmListView(), "作者主页文章")) != null, 15000));
		// tapRow asserts that the row and its picture are on screen with a height, then clicks
		// ll_item. The started intent must carry the id returned by publish.
		MediaUser.tapRow(row[0], R.id.ll_item);
		assertEquals(id, MediaUser.openedArticle(MediaUser.waitStarted(5000)));
	}

	@Test
	public void myHomepageFromMineDeletesTheArticlesPickedInEditMode() throws Exception {
		// Two articles are set up: `gone` is deleted first, and `kept` is deleted last to reach
		// the empty layout.
		String me = MediaUser.account("13615000007");
		String gone = MediaUser.publish(me, "要删的文章");
		String kept = MediaUser.publish(me, "留下的文章");
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.login(null, "13615000007");
		MediaUser.tap(home.getWindow().getDecorView(), "我的");
		PersonalFragment mine = Screens.fragment(home, PersonalFragment.class);
		// The ctv_font_media entry on the mine tab starts the user's own homepage.
		mine.getView().findViewById(R.id.ctv_font_media).performClick();
		Intent intent = MediaUser.waitStarted(5000);
		assertEquals(PersonalFontMediaActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<PersonalFontMediaActivity> screen = Robolectric.buildActivity(PersonalFontMediaActivity.class, intent).setup();
		PersonalFontMediaActivity page = screen.get();
		PersonalFontMediaFragment fragment = Screens.fragment(page, PersonalFontMediaFragment.class);
		ListView list = fragment.getmListView();
		assertTrue("my articles", Host.waitFor(() -> MediaUser.frame() && MediaDetailTest.row(list, "要删的文章") != null, 15000));
		// Turns edit mode on. The 300 ms of frames let the rows lay out again before one is
		// tapped.
		page.findViewById(R.id.img_personal_edit).performClick();
		MediaUser.settleFrames(300);
		View row = MediaDetailTest.row(list, "要删的文章");
		// In edit mode the row tap picks the article instead of opening it, so its checkbox must
		// be shown and checked.
		MediaUser.tapRow(row, R.id.ll_item);
		assertTrue("picked", row.findViewById(R.id.cb_check).isShown() && ((CheckBox) row.findViewById(R.id.cb_check)).isChecked());
		page.findViewById(R.id.tv_delete).performClick();
		// Delete asks for confirmation in a ColorSimpleDialogFragment, and its positive button
		// confirms.
		ColorSimpleDialogFragment confirm = MediaDetailTest.dialog(page, ColorSimpleDialogFragment.class);
		confirm.getDialog().findViewById(R.id.j2w_button_positive).performClick();
		// A deleted article's server answer contains code "404". `kept` must not, which proves
		// only the picked row was deleted.
		assertTrue("deleted on the server", Host.waitFor(() -> MediaDetailTest.get(gone).contains("\"code\":\"404\""), 15000));
		assertFalse(MediaDetailTest.get(kept).contains("\"code\":\"404\""));
		// The list reloads from the server down to the one remaining article.
		assertTrue("list reloaded", Host.waitFor(() -> fragment.getData().size() == 1, 15000));

		// With the last one deleted, the empty layout shows my header; its back control leaves.
		page.findViewById(R.id.img_personal_edit).performClick();
		// Edit mode again; the same pick, delete and confirm steps now remove the last article.
		MediaUser.settleFrames(300);
		MediaUser.tapRow(MediaDetailTest.row(list, "留下的文章"), R.id.ll_item);
		page.findViewById(R.id.tv_delete).performClick();
		MediaDetailTest.dialog(page, ColorSimpleDialogFragment.class).getDialog().findViewById(R.id.j2w_button_positive).performClick();
		TextView nick = (TextView) page.findViewById(R.id.text_personal_nick_empty);
		// With no articles left, both the empty layout's nickname and tv_empty must be shown.
		assertTrue("empty layout", Host.waitFor(() -> nick.isShown() && page.findViewById(R.id.tv_empty).isShown(), 15000));
		assertEquals("用户0007", nick.getText().toString());
		// The "返回" control finishes the page, which is checked straight after the tap.
		MediaUser.tap(page.getWindow().getDecorView(), "返回");
		assertTrue(page.isFinishing());
	}
}
