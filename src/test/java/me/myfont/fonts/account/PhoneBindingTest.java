/*
 * Drives the account screens under Robolectric in two tests: one binds a phone number to an
 * account that logged in through WeChat, and one replaces the phone already bound to a
 * phone-registered account. Each test logs in from the Mine tab's header, reaches the profile
 * through profile() and taps its phone row. Depending on the account, that row opens the bind
 * screen or the change screen. The results are checked three ways: the phone saved in UserConfig,
 * the masked number on the profile, and a direct login call to the server. The @After method
 * clears the login and the WeChat data, so nothing carries into the next test.
 */
package me.myfont.fonts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import app.data.UserConfig;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.ChangePhoneBindFragment;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.account.fragment.PhoneBindFragment;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.userinfo.UserInfoActivity;
import me.myfont.fonts.userinfo.fragment.UserInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** bind a phone to a WeChat account, change the bound phone, from the profile's phone row. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

	/**
	 * The Mine tab fragment. Each test sets it after launching, and profile() reads it, so it must
	 * be assigned before that call.
	 */
	private PersonalFragment mine;

	@After
	public void noAccount() throws Exception {
		User.forget();
		// Passes null for the WeChat platform, so the user record the bind test supplies is not
		// seen by the next test.
		PlatformDb.supply(Wechat.NAME, null);
	}

	/** The profile screen, opened from the Mine header once logged in; waits for the phone row. */
	private View profile() {
		User.tap(mine.getView(), R.id.vg_header);
		UserInfoActivity info = User.next(UserInfoActivity.class);
		View view = User.shown(info, UserInfoFragment.class).getView();
		// The row's progress indicator going GONE is taken as the sign that the bound-phone state
		// has loaded. Only then are is_bind and phone_number read.
		assertTrue("phone state known", Host.waitFor(() -> view.findViewById(R.id.progress_settings_phone).getVisibility() == View.GONE, 15000));
		return view;
	}

	@Test
	public void bindAPhoneToAWeChatAccount() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registers a package with the name set above in Robolectric's package manager, so a
		// lookup of that package by the app during the WeChat login finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		Map<String, String> wx = new HashMap<>();
		wx.put(PlatformDb.USER_ID, "WXOPENID_BIND");
		wx.put(PlatformDb.USER_NAME, "绑定者");
		wx.put("unionid", "WXUNION_ACCT_BIND");
		// Fills the WeChat platform's user record with an id, a name and a union id before the app
		// is launched.
		PlatformDb.supply(Wechat.NAME, wx);
		mine = User.openMine(User.launch());
		User.tap(mine.getView(), R.id.vg_header);
		UserAccountActivity account = User.next(UserAccountActivity.class);
		User.tap(User.shown(account, LoginFragment.class).getView(), R.id.btn_login_wx);
		// Both conditions are awaited, because the login screen finishing alone does not show that
		// the login was saved.
		assertTrue(Host.waitFor(() -> account.isFinishing() && UserConfig.getInstance().isLoggedIn(), 15000));

		View info = profile();
		// An account without a phone shows the bind prompt in is_bind rather than a number.
		assertEquals("点击绑定", ((TextView) info.findViewById(R.id.is_bind)).getText().toString());
		User.tap(info, R.id.layout_settings_bind_phone);
		UserAccountActivity bindScreen = User.next(UserAccountActivity.class);
		View bind = User.shown(bindScreen, PhoneBindFragment.class).getView();
		User.type(bind, R.id.et_phone, "13511190401");
		// sendCode taps the send button and reads the newest code logged for this phone, so the
		// code typed is the one just issued.
		User.type(bind, R.id.et_verify, User.sendCode(bind.findViewById(R.id.tv_sendcode), "13511190401"));
		User.type(bind, R.id.et_password, "bindpass1");
		User.tap(bind, R.id.tv_submit);
		assertTrue("bind screen closes", Host.waitFor(bindScreen::isFinishing, 15000));
		assertEquals("13511190401", UserConfig.getInstance().getPhone());
		// The profile shows the bound number masked, keeping the first three and last four digits:
		// 13511190401 becomes 135****0401.
		assertTrue(Host.waitFor(() -> "135****0401".equals(((TextView) info.findViewById(R.id.phone_number)).getText().toString()), 15000));
		assertEquals("the phone and password now log in", "0", User.serverLogin("13511190401", "bindpass1"));
	}

	@Test
	public void changeTheBoundPhone() throws Exception {
		// The account is registered directly on the server, so it already has a phone, and the
		// same phone row opens the change screen instead of the bind screen.
		User.registered("13511190402", "keepme1");
		mine = User.openMine(User.launch());
		User.tap(mine.getView(), R.id.vg_header);
		User.logIn(User.next(UserAccountActivity.class), "13511190402", "keepme1");

		View info = profile();
		User.tap(info, R.id.layout_settings_bind_phone);
		UserAccountActivity changeScreen = User.next(UserAccountActivity.class);
		View change = User.shown(changeScreen, ChangePhoneBindFragment.class).getView();
		assertTrue(((TextView) change.findViewById(R.id.change_phone_tip)).getText().toString().contains("135****0402"));
		User.type(change, R.id.edit_phonenum, "13511190403");
		// Unlike binding, changing asks for no password; the account keeps its old one, as the
		// login check below shows.
		User.type(change, R.id.edit_code, User.sendCode(change.findViewById(R.id.text_sendcode), "13511190403"));
		User.tap(change, R.id.text_sure);
		assertTrue("change screen closes", Host.waitFor(changeScreen::isFinishing, 15000));
		assertEquals("13511190403", UserConfig.getInstance().getPhone());
		assertTrue(Host.waitFor(() -> "135****0403".equals(((TextView) info.findViewById(R.id.phone_number)).getText().toString()), 15000));
		assertEquals("the new phone logs in with the same password", "0", User.serverLogin("13511190403", "keepme1"));
		// Once the old number is no longer bound, the server answers it with code 301.
		assertEquals("the old phone is no longer bound", "301", User.serverLogin("13511190402", "keepme1"));
	}
}
