/*
 * Checks how the app turns XGPushManager text messages into notifications under Robolectric.
 * push() builds a custom JSON payload with a type, sender, target user and optional article
 * fields, delivers it, and then lets the app run. opened() reads the notification by id from the
 * shadow NotificationManager, along with the intent its content PendingIntent holds. After the
 * three message types are checked, the test switches follower pushes off through the mine,
 * settings and push screens. It then sends pushes that must post nothing.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.data.UserConfig;

import com.tencent.android.tpush.XGPushManager;

import me.myfont.fonts.R;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;
import me.myfont.fonts.settings.SettingMainActivity;
import me.myfont.fonts.settings.SettingPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push: follow, like and new-article messages for the logged-in user become notifications unless switched off. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * The application context is used both for delivering pushes and for reaching the notification
	 * service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the notification manager, used to read posted notifications by their id.
	 */
	private final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void messagesForMeBecomeNotificationsThatOpenTheirTargetUnlessSwitchedOff() throws Exception {
		MediaUser.account("13615000014");
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.login(null, "13615000014");
		// The `target` of each push is compared against this id, so it is read from UserConfig
		// after login.
		String me = UserConfig.getInstance().getUserId();

		// The type "1" (follow) push is expected as notification 12, opening a personal homepage.
		push("1", "30001", me, null);
		assertEquals(PersonalFontMediaActivity.class.getName(), opened(12).getComponent().getClassName());
		// The type "2" (like) push is expected as notification 11, opening the sender's homepage
		// with "30002" under "userid".
		push("2", "30002", me, "91");
		Intent liker = opened(11);
		assertEquals(PersonalFontMediaActivity.class.getName(), liker.getComponent().getClassName());
		assertEquals("30002", liker.getStringExtra("userid"));
		// The type "3" (new article) push is expected as notification 13, opening the detail
		// screen with media id "92".
		push("3", "30003", me, "92");
		Intent article = opened(13);
		assertEquals(MediaDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("92", article.getStringExtra("bundle_mediaid_key"));

		// Mine → settings → push: switch follows off; a new follower is not announced.
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The earlier cancelAll() clears the notifications above, so the null checks below only
		// see what later pushes post.
		MediaUser.tap(home.getWindow().getDecorView(), "我的");
		Screens.fragment(home, PersonalFragment.class).getView().findViewById(R.id.ll_setting).performClick();
		// Each settings screen is built from the intent the previous tap recorded.
		SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class, MediaUser.waitStarted(5000)).setup().get();
		settings.findViewById(R.id.layout_settings_push).performClick();
		SettingPushActivity switches = Robolectric.buildActivity(SettingPushActivity.class, MediaUser.waitStarted(5000)).setup().get();
		// Tapping sw_fans turns follower pushes off. The next type "1" push must then leave id 12
		// empty.
		switches.findViewById(R.id.sw_fans).performClick();
		push("1", "30004", me, null);
		assertNull(notes.getNotification(12));
		// Not for me, or from me: nothing either.
		push("2", "30005", "99999", "91");
		// Only sw_fans was switched, yet neither a like aimed at another user nor a like sent by
		// me may post id 11.
		push("2", me, me, "91");
		assertNull(notes.getNotification(11));
	}

	/**
	 * When mediaId is null, the media fields are left out; otherwise mediaId, a title and a URL
	 * built from the id are added. The 100 ms settle gives the app time to post before the checks
	 * run.
	 */
	private void push(String type, String from, String target, String mediaId) {
		String custom = "{\"id\":\"1\",\"type\":\"" + type + "\",\"userId\":\"" + from + "\",\"userName\":\"推送者\",\"target\":\"" + target + "\""
				+ (mediaId == null ? "" : ",\"mediaId\":\"" + mediaId + "\",\"mediaTitle\":\"推送文章\",\"mediaUrl\":\"http://127.0.0.1/media/page?id=" + mediaId + "\"") + "}";
		XGPushManager.deliverTextMessage(app, "t", "c", custom);
		Host.settle(100);
	}

	/** The notification with the id is shown; its tap opens this. */
	private Intent opened(int id) {
		// Fails when the id has no notification. getSavedIntent() returns the intent wrapped in
		// the notification's content PendingIntent.
		Notification n = notes.getNotification(id);
		assertNotNull("notification " + id, n);
		return shadowOf(n.contentIntent).getSavedIntent();
	}
}
