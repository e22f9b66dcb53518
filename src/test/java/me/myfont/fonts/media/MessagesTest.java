/*
 * Runs the message tab end to end under Robolectric. It sets up three accounts on the server
 * through MediaUser and links them with follows and a published article. It then logs in from the
 * home screen's message control and checks the unread badge, the message list and the screens its
 * rows start. Rows are matched by the `type` of their MediaMessage adapter item, not by position.
 * Each tap's result is read from the next activity that Robolectric recorded as started.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fonts.model.MediaMessageResponse.MediaMessage;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.MessageFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: the unread badge after login, the list on tab 3, and where a message leads. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void afterLoginTheBadgeCountsNewMessagesAndTheListOpensTheirTargets() throws Exception {
		// me follows writer before writer publishes, which should give me a type "3" message for
		// the article. fan then follows me, which gives a type "1" message. Together they account
		// for the badge count of 2.
		String me = MediaUser.account("13615000010");
		String writer = MediaUser.account("13615000011");
		String fan = MediaUser.account("13615000012");
		follow(me, writer);
		String article = MediaUser.publish(writer, "消息里的文章");
		follow(fan, me);

		HomeActivity home = (HomeActivity) Screens.launch();
		// The user is still logged out, so tapping the message control starts the login screen.
		// The test checks that intent and hands it to MediaUser.login, so the login runs on that
		// very screen.
		home.findViewById(R.id.vg_message).performClick();
		Intent login = MediaUser.waitStarted(5000);
		assertEquals(UserAccountActivity.class.getName(), login.getComponent().getClassName());
		MediaUser.login(login, "13615000010");
		TextView badge = (TextView) home.findViewById(R.id.tv_message);
		// Polls for up to 15 s until the badge is visible and reads "2", one for each message set
		// up above.
		assertTrue("badge", Host.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()), 15000));

		// The badge must be gone right after the tab is opened, with no wait in between.
		MediaUser.tap(home.getWindow().getDecorView(), "消息");
		assertEquals(View.GONE, badge.getVisibility());
		MessageFragment messages = Screens.fragment(home, MessageFragment.class);
		ListView list = messages.getmListView();
		// MediaUser.frame() runs a frame and always returns true, so each poll lays out the list
		// before row() looks for both message types.
		assertTrue("two messages", Host.waitFor(() -> MediaUser.frame() && row(list, "3") != null && row(list, "1") != null, 15000));

		// The type "3" row must open the detail screen with the published article's id under
		// "bundle_mediaid_key".
		row(list, "3").findViewById(R.id.vg_container).performClick();
		Intent read = MediaUser.waitStarted(5000);
		assertEquals(MediaDetailActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(article, read.getStringExtra("bundle_mediaid_key"));
		MediaUser.settleFrames(200);
		// The type "1" row must open the follower's homepage, with fan's user id under "userid".
		row(list, "1").findViewById(R.id.vg_container).performClick();
		Intent who = MediaUser.waitStarted(5000);
		assertEquals(PersonalFontMediaActivity.class.getName(), who.getComponent().getClassName());
		assertEquals(fan, who.getStringExtra("userid"));
	}

	/**
	 * Posts a follow with followType "1": `who` becomes a follower of `whom`.
	 */
	private static void follow(String who, String whom) throws Exception {
		MediaUser.post("fontstore/fontmedia/follow", "{\"userId\":\"" + who + "\",\"searchMap\":{\"authorId\":\"" + whom + "\",\"followType\":\"1\"}}");
	}

	/**
	 * Only attached child views are searched. Child i maps to adapter position
	 * getFirstVisiblePosition() + i. The method returns null when no shown row has the type, so
	 * callers poll it.
	 */
	private static View row(ListView list, String type) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof MediaMessage && type.equals(((MediaMessage) item).type)) return list.getChildAt(i);
		}
		return null;
	}
}
