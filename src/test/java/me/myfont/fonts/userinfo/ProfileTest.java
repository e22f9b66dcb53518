/*
 * Opens the profile the way a user does and checks nickname, logout and avatar changes in three
 * places: the profile view, the Mine header and the server's user record read through
 * User.serverUser. Each test registers its own phone number with password "profile1", logs in from
 * the Mine header, then opens UserInfoActivity from the same header. User.forget() runs after
 * every test. NATIVE graphics mode lets Bitmap encode and decode real pixels, which the avatar
 * tests need for JPEG files and crop output.
 */
package me.myfont.fonts.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.data.UserConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import me.myfont.fonts.R;
import me.myfont.fonts.account.User;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.launch.Host;
import me.myfont.fonts.photo.PhotoCutActivityNew;
import me.myfont.fonts.photo.PhotoViewLocalActivity;
import me.myfont.fonts.userinfo.fragment.ChangeNicknameFragment;
import me.myfont.fonts.userinfo.fragment.UserInfoFragment;

import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** the profile, from the Mine header: nickname, avatar, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private PersonalFragment mine;
	private UserInfoActivity info;
	private View profile;

	@After
	public void forget() throws Exception {
		User.forget();
	}

	/** Logs in from the Mine header as a user of this class, then opens the profile from it. */
	private void openProfile(String phone) throws Exception {
		User.registered(phone, "profile1");
		mine = User.openMine(User.launch());
		// While logged out, the header tap opens UserAccountActivity; after login, the same tap
		// opens UserInfoActivity.
		User.tap(mine.getView(), R.id.vg_header);
		User.logIn(User.next(UserAccountActivity.class), phone, "profile1");
		User.tap(mine.getView(), R.id.vg_header);
		info = User.next(UserInfoActivity.class);
		profile = User.shown(info, UserInfoFragment.class).getView();
	}

	private String header() {
		return ((TextView) mine.getView().findViewById(R.id.tv_username)).getText().toString();
	}

	@Test
	public void changeTheNickname() throws Exception {
		openProfile("13511190501");
		User.tap(profile, R.id.layout_nick);
		View nick = User.shown(info, ChangeNicknameFragment.class).getView();
		// A nickname of three spaces counts as empty and only brings the nick_not_null toast.
		User.type(nick, R.id.edit_nick, "   ");
		User.tap(nick, R.id.text_submit);
		assertTrue(User.toasted(app.getString(R.string.nick_not_null)));
		User.type(nick, R.id.edit_nick, "字友小林");
		User.tap(nick, R.id.text_submit);
		// Waits up to 15000 ms until the profile fragment is shown again with the new nickname.
		assertTrue("back on the profile", Host.waitFor(() -> {
			View shown = User.shown(info, UserInfoFragment.class).getView();
			return shown.isShown() && "字友小林".equals(((TextView) shown.findViewById(R.id.nickname)).getText().toString());
		}, 15000));
		assertEquals("字友小林", header());
		assertEquals("字友小林", User.serverUser("13511190501", "profile1").getAsJsonObject("responseData").get("nick").getAsString());
	}

	@Test
	public void logOut() throws Exception {
		openProfile("13511190502");
		User.tap(profile, R.id.text_login_out);
		User.answerDialog(info, app.getString(R.string.make_sure_exit), app.getString(R.string.str_ok));
		assertTrue("profile closes", Host.waitFor(info::isFinishing, 15000));
		assertFalse(UserConfig.getInstance().isLoggedIn());
		// After logout the header falls back to its not-logged-in text.
		assertTrue(Host.waitFor(() -> "点击登录".equals(header()), 15000));
	}

	@Test
	public void pickCropAndUploadAnAvatar() throws Exception {
		// A 400 x 300 JPEG at quality 90 in a folder named Camera, which the album lists by that
		// folder name.
		File picture = new File(app.getExternalFilesDir(null), "Camera/holiday.jpg");
		picture.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 80, 40));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		PicturesProvider.pictures.clear();
		PicturesProvider.pictures.add(picture.getAbsolutePath());
		// MediaStore's authority is "media", so the app's image queries reach PicturesProvider and
		// see the one picture just listed.
		Robolectric.buildContentProvider(PicturesProvider.class).create("media");

		openProfile("13511190503");
		// Kept so the test can prove the avatar URL changed after the upload.
		String before = UserConfig.getInstance().getShowPicUrl();
		User.tap(profile, R.id.avatar_icon);
		User.answerDialog(info, "从相册选择", "从相册选择");
		PhotoViewLocalActivity album = User.next(PhotoViewLocalActivity.class);
		assertTrue("album listed", Host.waitFor(() -> User.find(album.getWindow().getDecorView(), "Camera") != null, 15000));
		User.tap(User.find(album.getWindow().getDecorView(), "Camera"));
		GridView grid = album.findViewById(R.id.gv_photo_local);
		assertTrue("pictures shown", Host.waitFor(() -> grid.getChildCount() == 1, 15000));
		// Clicks the single grid item: position 0, id 0.
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		PhotoCutActivityNew cut = User.next(PhotoCutActivityNew.class);
		UCropView crop = cut.findViewById(R.id.ucrop);
		assertTrue("picture loaded", Host.waitFor(() -> crop.getCropImageView().getDrawable() != null, 15000));
		User.tap(cut.findViewById(R.id.tv_right));
		assertTrue("crop screen closes", Host.waitFor(cut::isFinishing, 15000));
		String url = UserConfig.getInstance().getShowPicUrl();
		assertFalse(url.equals(before));
		// the server keeps and serves the very picture the crop screen made
		ByteArrayOutputStream cropped = new ByteArrayOutputStream();
		// Re-encodes the crop output with the crop screen's own format and quality, so the served
		// bytes must equal exactly that encoding.
		Uri output = shadowOf(cut).getResultIntent().getParcelableExtra("me.myfont.fonts.OutputUri");
		BitmapFactory.decodeFile(output.getPath()).compress(PhotoCutActivityNew.compressFormat, PhotoCutActivityNew.COMPRESS_QUALITY, cropped);
		try (InputStream served = new URL(url).openStream()) {
			assertArrayEquals(cropped.toByteArray(), served.readAllBytes());
		}
		assertEquals(url, User.serverUser("13511190503", "profile1").getAsJsonObject("responseData").get("showPicUrl").getAsString());
	}

	@Test
	public void takeCropAndUploadAnAvatar() throws Exception {
		// The camera permission is granted up front so choosing the camera option can reach the
		// camera intent.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		openProfile("13511190504");
		String before = UserConfig.getInstance().getShowPicUrl();
		User.tap(profile, R.id.avatar_icon);
		User.answerDialog(info, "拍照", "拍照");
		// the camera app: takes the picture into the place the app gives
		ShadowActivity.IntentForResult[] camera = new ShadowActivity.IntentForResult[1];
		assertTrue("camera opened", Host.waitFor(() -> (camera[0] = shadowOf(info).getNextStartedActivityForResult()) != null, 15000));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera[0].intent.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 120, 200));
		// Writes a 300 x 400 JPEG to the EXTRA_OUTPUT URI the app supplied, as a camera app would.
		try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// RESULT_OK with no data intent: the app must read the photo from the URI it gave, not
		// from the result.
		shadowOf(info).receiveResult(camera[0].intent, Activity.RESULT_OK, null);

		PhotoCutActivityNew cut = User.next(PhotoCutActivityNew.class);
		UCropView crop = cut.findViewById(R.id.ucrop);
		assertTrue("photo loaded", Host.waitFor(() -> crop.getCropImageView().getDrawable() != null, 15000));
		User.tap(cut.findViewById(R.id.tv_right));
		assertTrue("crop screen closes", Host.waitFor(cut::isFinishing, 15000));
		String url = UserConfig.getInstance().getShowPicUrl();
		assertFalse(url.equals(before));
		assertEquals(url, User.serverUser("13511190504", "profile1").getAsJsonObject("responseData").get("showPicUrl").getAsString());
	}
}
