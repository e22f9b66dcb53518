/*
 * Exercises phone registration from the login screen's register link; @Before opens that login
 * screen from the Mine tab header for each test. One test follows a successful registration,
 * including the send button's countdown, which a TextWatcher records. The other feeds a wrong
 * code, a too-short password and then a phone the server already knows, and checks the toast or
 * dialog that each produces. @After drops the login so no account carries into the next test.
 */
package me.myfont.fonts.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.data.UserConfig;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.LoginFragment;
import me.myfont.fonts.account.fragment.RegisterFragment;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** register by phone from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private PersonalFragment mine;
	/**
	 * The account activity holding the login and register fragments. register() switches fragments
	 * inside it, and the tests keep using it until a new account activity is started.
	 */
	private UserAccountActivity account;

	@Before
	public void openLogin() throws Exception {
		mine = User.openMine(User.launch());
		User.tap(mine.getView(), R.id.vg_header);
		account = User.next(UserAccountActivity.class);
	}

	/** Taps the register link and types the phone; returns the register screen. */
	private View register(String phone) {
		// shown() waits for the login fragment to be resumed, which after a back press from the
		// register screen is again the case.
		User.tap(User.shown(account, LoginFragment.class).getView(), R.id.tv_phone_register);
		View view = User.shown(account, RegisterFragment.class).getView();
		User.type(view, R.id.et_phone, phone);
		return view;
	}

	@After
	public void forget() throws Exception {
		User.forget();
	}

	@Test
	public void registerWithTheSmsCode() {
		View view = register("13511190101");
		// the countdown's labels, as shown (Robolectric's SystemClock.sleep does not wait)
		TextView send = view.findViewById(R.id.tv_sendcode);
		List<String> labels = new ArrayList<>();
		send.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				// Records each label together with its enabled state, so the assertions below can
				// tell a disabled countdown label from the final, enabled one.
				labels.add(s + (send.isEnabled() ? "" : " (disabled)"));
			}
		});
		String code = User.sendCode(send, "13511190101");
		assertTrue("countdown: " + labels, Host.waitFor(() -> labels.contains("重新发送 (disabled)"), 15000));
		// The first label is the 60-second one and is disabled, so a second tap cannot request
		// another code during the countdown.
		assertEquals("no second code during the countdown", "60秒后重发 (disabled)", labels.get(0));
		assertEquals("1秒后重发 (disabled)", labels.get(59));
		// There are 61 labels: 60 countdown steps from 60 down to 1 at indices 0 to 59, plus the
		// final re-send label.
		assertEquals(61, labels.size());
		assertTrue("send again", send.isEnabled());
		User.type(view, R.id.et_verify, code);
		User.type(view, R.id.et_password, "secret1");
		User.tap(view, R.id.tv_submit);
		assertTrue("account screen closes", Host.waitFor(() -> account.isFinishing() && UserConfig.getInstance().isLoggedIn(), 15000));
		assertEquals("13511190101", UserConfig.getInstance().getPhone());
		assertTrue("Mine header shows the new user", Host.waitFor(() -> UserConfig.getInstance().getNick()
				.equals(((TextView) mine.getView().findViewById(R.id.tv_username)).getText().toString()), 15000));
	}

	@Test
	public void wrongCodeShortPasswordAndRegisteredPhoneAreTold() {
		View view = register("13800138000");
		String code = User.sendCode(view.findViewById(R.id.tv_sendcode), "13800138000");
		// Picks a code that differs from the real one: "1111" if the real code is "0000",
		// otherwise "0000".
		User.type(view, R.id.et_verify, code.equals("0000") ? "1111" : "0000");
		User.type(view, R.id.et_password, "secret1");
		User.tap(view, R.id.tv_submit);
		assertTrue(User.toasted(app.getString(R.string.smssdk_virificaition_code_wrong)));
		User.type(view, R.id.et_verify, code);
		// With the right code, the three-letter password gets past the code check and fails on
		// length instead.
		User.type(view, R.id.et_password, "abc");
		User.tap(view, R.id.tv_submit);
		assertTrue(User.toasted(app.getString(R.string.password_length_not_match)));
		// a fresh register screen for a new code: the phone is taken (105), the dialog leads to login
		account.onBackPressed();
		view = register("13800138000");
		User.type(view, R.id.et_verify, User.sendCode(view.findViewById(R.id.tv_sendcode), "13800138000"));
		User.type(view, R.id.et_password, "secret1");
		User.tap(view, R.id.tv_submit);
		// The dialog's go-to-login button starts a new account activity whose login fragment is
		// prefilled with the phone, and no login takes place.
		User.answerDialog(account, app.getString(R.string.this_phone_has_logined), app.getString(R.string.go_to_login));
		UserAccountActivity login = User.next(UserAccountActivity.class);
		assertEquals("13800138000", ((TextView) User.shown(login, LoginFragment.class).getView().findViewById(R.id.et_phone)).getText().toString());
		assertFalse(UserConfig.getInstance().isLoggedIn());
	}
}
