/*
 * Checks password reset, reached from the login screen's forgot-password link. The first test
 * resets a registered account's password through the SMS code. It then confirms on the new login
 * screen that the old password is refused and the new one logs in. The second test stays on one
 * reset screen and checks, in turn, a short password with the right code, then a wrong code, then
 * the right code for a phone nobody registered.
 */
package me.myfont.fonts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.data.UserConfig;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.GetBackPasswordFragment;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.home.fragment.PersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** reset the password from the login screen's "forgot password" link. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void forget() throws Exception {
		User.forget();
	}

	@Test
	public void newPasswordWorksAndTheOldOneNoLonger() throws Exception {
		User.registered("13511190201", "oldpass1");
		PersonalFragment mine = User.openMine(User.launch());
		User.tap(mine.getView(), R.id.vg_header);
		UserAccountActivity account = User.next(UserAccountActivity.class);
		View login = User.shown(account, LoginFragment.class).getView();
		User.type(login, R.id.et_phone, "13511190201");
		// The phone typed on the login screen is carried over to the reset screen, as the next
		// assertion checks.
		User.tap(login, R.id.tv_forget_password);
		View reset = User.shown(account, GetBackPasswordFragment.class).getView();
		assertEquals("13511190201", ((TextView) reset.findViewById(R.id.et_phonenum)).getText().toString());
		User.type(reset, R.id.et_code, User.sendCode(reset.findViewById(R.id.tv_sendcode), "13511190201"));
		User.type(reset, R.id.et_new_password, "newpass1");
		User.tap(reset, R.id.tv_submit);
		assertTrue(User.toasted(app.getString(R.string.get_back_password_success)));
		// On success the account activity finishes and a new one is started with the login
		// fragment, prefilled with the same phone.
		UserAccountActivity again = User.next(UserAccountActivity.class);
		assertTrue(account.isFinishing());
		login = User.shown(again, LoginFragment.class).getView();
		assertEquals("13511190201", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
		// The login screen takes the password in its et_verify field, as User.logIn does.
		User.type(login, R.id.et_verify, "oldpass1");
		User.tap(login, R.id.tv_submit);
		assertTrue(User.toasted(app.getString(R.string.login_failed_pwderror)));
		assertFalse(UserConfig.getInstance().isLoggedIn());
		User.logIn(again, "13511190201", "newpass1");
	}

	@Test
	public void codeAndPasswordLengthAreCheckedFirst() throws Exception {
		PersonalFragment mine = User.openMine(User.launch());
		User.tap(mine.getView(), R.id.vg_header);
		UserAccountActivity account = User.next(UserAccountActivity.class);
		User.tap(User.shown(account, LoginFragment.class).getView(), R.id.tv_forget_password);
		View reset = User.shown(account, GetBackPasswordFragment.class).getView();
		User.type(reset, R.id.et_phonenum, "13511190202");
		String code = User.sendCode(reset.findViewById(R.id.tv_sendcode), "13511190202");
		User.type(reset, R.id.et_new_password, "short");
		User.type(reset, R.id.et_code, code);
		User.tap(reset, R.id.tv_submit);
		// The length check fails here even though the code typed is the right one.
		assertTrue(User.toasted(app.getString(R.string.password_length_not_match)));
		User.type(reset, R.id.et_new_password, "newpass1");
		// The same wrong-code choice as in registration: "1111" if the real code is "0000",
		// otherwise "0000".
		User.type(reset, R.id.et_code, code.equals("0000") ? "1111" : "0000");
		User.tap(reset, R.id.tv_submit);
		assertTrue(User.toasted(app.getString(R.string.smssdk_virificaition_code_wrong)));
		// the right code for a phone nobody registered: the server's 301 is told
		User.type(reset, R.id.et_code, code);
		User.tap(reset, R.id.tv_submit);
		assertTrue(User.toasted("该手机号未注册"));
	}
}
