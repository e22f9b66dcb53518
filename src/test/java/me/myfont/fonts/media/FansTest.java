/*
 * Creates two accounts with MediaUser and has the fan follow the other account directly on the
 * server, then launches the app logged in as the followed user. From the Mine tab it opens
 * FansActivity once as the fans list (state 1) and follows the fan back, checking the label and
 * the server's concern list. It then opens FansActivity again as the following list (state 2) and
 * unfollows through the confirm dialog until the list is empty.
 */
package me.myfont.fonts.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.userlist.model.PersonalInfoResponse.PersonalInfo;

import me.myfont.fonts.R;
import me.myfont.fonts.home.HomeActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;
import me.myfont.fonts.myfontmedia.FansActivity;
import me.myfont.fonts.myfontmedia.fragment.MyFansFragment;

import j2w.team.modules.dialog.provided.SimpleDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and following, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

	@Test
	public void aFanIsFollowedBackFromMyFansAndUnfollowedFromMyFollowing() throws Exception {
		String me = MediaUser.account("13615000008");
		String fan = MediaUser.account("13615000009");
		// The fan's follow is posted straight to the server so it already exists when the app
		// first loads the list.
		MediaUser.post("fontstore/fontmedia/follow", "{\"userId\":\"" + fan + "\",\"searchMap\":{\"authorId\":\"" + me + "\",\"followType\":\"1\"}}");
		HomeActivity home = (HomeActivity) Screens.launch();
		MediaUser.login(null, "13615000008");
		MediaUser.tap(home.getWindow().getDecorView(), "我的");
		View mine = Screens.fragment(home, PersonalFragment.class).getView();

		mine.findViewById(R.id.ctv_fans).performClick();
		// open checks that the tap started FansActivity with key_fans_state 1 before building it.
		FansActivity fans = open(MediaUser.waitStarted(5000), 1);
		ListView list = Screens.fragment(fans, MyFansFragment.class).getmListView();
		assertTrue("my fan", Host.waitFor(() -> MediaUser.frame() && button(list, "用户0009") != null, 15000));
		// Before following back, the fan's row offers "关注".
		assertEquals("关注", button(list, "用户0009").getText().toString());
		button(list, "用户0009").performClick();
		assertTrue("followed back", Host.waitFor(() -> MediaUser.frame() && "互相关注".equals(button(list, "用户0009").getText().toString()), 15000));
		// The server's concern list for the user now holds the fan.
		assertTrue(MediaUser.post("fontstore/fontmedia/concernlist", "{\"userId\":\"" + me + "\"}").contains("\"userId\":\"" + fan + "\""));

		mine.findViewById(R.id.ctv_attention).performClick();
		FansActivity following = open(MediaUser.waitStarted(5000), 2);
		MyFansFragment followingList = Screens.fragment(following, MyFansFragment.class);
		ListView list2 = followingList.getmListView();
		assertTrue("whom I follow", Host.waitFor(() -> MediaUser.frame() && button(list2, "用户0009") != null, 15000));
		button(list2, "用户0009").performClick();
		SimpleDialogFragment confirm = MediaDetailTest.dialog(following, SimpleDialogFragment.class);
		MediaUser.tap(confirm.getDialog().getWindow().getDecorView(), "确定");
		// Unfollowing drops the row from the fragment's data once the server answers.
		assertTrue("removed from the list", Host.waitFor(() -> followingList.getData().isEmpty(), 15000));
		assertTrue(MediaUser.post("fontstore/fontmedia/concernlist", "{\"userId\":\"" + me + "\"}").contains("\"list\":[]"));
	}

	private static FansActivity open(Intent intent, int state) {
		assertEquals(FansActivity.class.getName(), intent.getComponent().getClassName());
		// A missing extra reads as 0, so it fails against both 1 and 2.
		assertEquals(state, intent.getIntExtra("key_fans_state", 0));
		return Robolectric.buildActivity(FansActivity.class, intent).setup().get();
	}

	/** The follow button on the shown row of the person with the name. */
	private static TextView button(ListView list, String name) {
		// Only rows currently laid out are searched; child i shows item firstVisiblePosition + i,
		// so a name scrolled off screen gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof PersonalInfo && name.equals(((PersonalInfo) item).author)) return (TextView) list.getChildAt(i).findViewById(R.id.tv_attention);
		}
		return null;
	}
}
