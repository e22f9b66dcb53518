/*
 * Robolectric tests of logging in. Each test launches the app as a guest, opens the Mine tab, taps
 * its header and lands on LoginFragment inside UserAccountActivity. The tests cover
 * phone-and-password login, the errors for empty fields, a wrong password and an unregistered
 * phone, and QQ and WeChat logins whose platform answers are supplied through PlatformDb. After
 * each test the stored user is forgotten and both platform answers are cleared, so the next test
 * starts logged out.
 */
package me.myfont.fonts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.data.UserConfig;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.account.fragment.RegisterFragment;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.launch.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** log in from the Mine tab's header, by phone and password, QQ or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private PersonalFragment mine;
	private UserAccountActivity account;
	private LoginFragment login;

	@Before
	public void openLogin() throws Exception {
		FragmentActivity home = User.launch();
		mine = User.openMine(home);
		// Precondition: the header reads 点击登录 only for a guest, so a user left over from an
		// earlier test fails here.
		assertEquals("点击登录", ((TextView) mine.getView().findViewById(R.id.tv_username)).getText().toString());
		User.tap(mine.getView(), R.id.vg_header);
		account = User.next(UserAccountActivity.class);
		login = User.shown(account, LoginFragment.class);
	}

	@After
	public void noAccounts() throws Exception {
		User.forget();
		PlatformDb.supply(QZone.NAME, null);
		PlatformDb.supply(Wechat.NAME, null);
	}

	private void assertLoggedIn(String userId) {
		// Waits up to 15 seconds for the account activity to finish, then checks the stored id. It
		// also waits for the Mine header to show the stored nickname, which can appear later than
		// the login itself.
		assertTrue("login screen closes", Host.waitFor(() -> account.isFinishing(), 15000));
		assertEquals(userId, UserConfig.getInstance().getUserId());
		String nick = UserConfig.getInstance().getNick();
		assertTrue("Mine header shows " + nick, Host.waitFor(() ->
				nick.equals(((TextView) mine.getView().findViewById(R.id.tv_username)).getText().toString()), 15000));
	}

	@Test
	public void phoneAndPasswordLogIn() {
		User.type(login.getView(), R.id.et_phone, "13800138000");
		// The password goes into et_verify; this phone and password pair logs in as user 10001, as
		// asserted below.
		User.type(login.getView(), R.id.et_verify, "123456");
		User.tap(login.getView(), R.id.tv_submit);
		assertLoggedIn("10001");
		assertTrue(User.toasted(RuntimeEnvironment.getApplication().getString(R.string.login_success)));
	}

	@Test
	public void emptyFieldsWrongPasswordAndUnknownPhoneAreTold() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// nothing typed: the app's own check
		User.tap(login.getView(), R.id.tv_submit);
		// With both fields empty, the tap only toasts and nothing is sent.
		assertTrue(User.toasted(app.getString(R.string.phone_and_password_cannot_empty)));
		User.type(login.getView(), R.id.et_phone, "13800138000");
		// A phone without a password leaves the submit button disabled.
		assertFalse("login needs a password", login.getView().findViewById(R.id.tv_submit).isEnabled());
		// wrong password: 101
		User.type(login.getView(), R.id.et_verify, "654321");
		User.tap(login.getView(), R.id.tv_submit);
		// The rejected attempt must leave the user logged out.
		assertTrue(User.toasted(app.getString(R.string.login_failed_pwderror)));
		assertFalse(UserConfig.getInstance().isLoggedIn());
		// unknown phone: 301 offers to register, with the phone filled in
		User.type(login.getView(), R.id.et_phone, "13511190001");
		User.tap(login.getView(), R.id.tv_submit);
		// Answers the not-registered dialog with its go-to-register button.
		User.answerDialog(account, app.getString(R.string.you_hasnot_register), app.getString(R.string.go_to_register));
		RegisterFragment register = User.shown(account, RegisterFragment.class);
		assertEquals("13511190001", ((TextView) register.getView().findViewById(R.id.et_phone)).getText().toString());
		// Switching to registration keeps the account activity open.
		assertFalse(account.isFinishing());
	}

	/**
	 * Registers a bare package with Robolectric's package manager, so the app sees that client as
	 * installed.
	 */
	private static void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void qqLogIn() throws Exception {
		installed("com.tencent.mobileqq");
		Map<String, String> qq = new HashMap<>();
		qq.put(PlatformDb.TOKEN, "qq-token-acct-1");
		qq.put(PlatformDb.USER_ID, "QQOPENID1");
		qq.put(PlatformDb.USER_NAME, "QQ小明");
		// The icon URL points at the server started by Host.
		qq.put(PlatformDb.USER_ICON, Host.startServer().baseUrl() + "img/qq_acct.png");
		PlatformDb.supply(QZone.NAME, qq);
		User.tap(login.getView(), R.id.btn_login_qq);
		// The test first waits for the login flag, because the user id passed to assertLoggedIn is
		// read as soon as that call is made.
		assertTrue("logged in", Host.waitFor(() -> UserConfig.getInstance().isLoggedIn(), 15000));
		assertLoggedIn(UserConfig.getInstance().getUserId());
		assertEquals("QQ小明", UserConfig.getInstance().getNick());
		// The avatar shown is the icon URL QQ supplied, unchanged.
		assertEquals(qq.get(PlatformDb.USER_ICON), UserConfig.getInstance().getShowPicUrl());
	}

	@Test
	public void weChatLogIn() throws Exception {
		installed("com.tencent.mm");
		Map<String, String> wx = new HashMap<>();
		wx.put(PlatformDb.TOKEN, "wx-token-acct-1");
		wx.put(PlatformDb.USER_ID, "WXOPENID1");
		wx.put(PlatformDb.USER_NAME, "微信小红");
		wx.put(PlatformDb.USER_ICON, Host.startServer().baseUrl() + "img/wx_acct.png");
		// The WeChat answer also carries a unionid, which the QQ answer does not.
		wx.put("unionid", "WXUNION_ACCT_1");
		PlatformDb.supply(Wechat.NAME, wx);
		User.tap(login.getView(), R.id.btn_login_wx);
		assertTrue("logged in", Host.waitFor(() -> UserConfig.getInstance().isLoggedIn(), 15000));
		assertLoggedIn(UserConfig.getInstance().getUserId());
		assertEquals("微信小红", UserConfig.getInstance().getNick());
	}
}
