/*
 * Presenter for the account screen with two actions. requestConfigData runs on a background thread
 * and fetches the app config with an AuthRequest. When the call succeeds with data and a user is
 * logged in, it replaces the stored user with the userBo the config carries; every other outcome
 * posts EmptyBytes2 directly, so the screen refreshes either way. requestOpenCamera checks the
 * camera permission, picks a new JPEG file in a cache directory, and hands the view a capture
 * intent that writes to that file, together with the file and its Uri.
 */
package presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import app.data.AuthRequest;
import app.data.UserConfig;
import app.datamodel.ByteHolders;
import app.httpapi.HomepageApi;
import app.userinfo.presenter.UserInfoActionsContract;

import fonts.model.AppConfigResponse;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

import me.myfont.fonts.userinfo.fragment.UserInfoFragmentView;
import share.presenter.SharePresenter;

/**
 * Account screen actions: re-reads the user from the server config, and prepares the camera for a
 * new avatar.
 */
public class UserInfoActionsPresenter extends SharePresenter<UserInfoFragmentView> implements UserInfoActionsContract {

    @Background
    @Override
    public void requestConfigData() {
        HomepageApi homepageApi = J2WHelper.initRestAdapter().create(HomepageApi.class);
        // A blocking network call, which is why the method is marked @Background to keep it off
        // the main thread.
        AppConfigResponse response = homepageApi.getAdvertising(new AuthRequest());
        // A failed or empty response, or a logged-out user, falls through to the direct event
        // post.
        if (isSuccess(response, false) && response.responseData != null && UserConfig.getInstance().isLoggedIn()) {
            // Posts EmptyBytes2 itself, which refreshes the screen.
            UserConfig.getInstance().updateUserInfo(response.responseData.userBo);
        } else {
            J2WHelper.eventPost(new ByteHolders.EmptyBytes2());
        }
    }

    @Override
    public void requestOpenCamera() {
        Context context = getView().getContext();
        // Without the permission it only logs and returns. The view gets no call, so asking for
        // the permission is left to the caller.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            L.e("camera permission not granted");
            return;
        }
        // getExternalCacheDir returns null when shared storage is unavailable; the internal cache
        // is the fallback.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name is avatar_ followed by the current milliseconds, so each capture gets its own
        // file.
        File destImage = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        Uri cameraUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", destImage)
                : Uri.fromFile(destImage);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // These flags let the camera app write the photo through the content Uri.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The view receives the intent with the target file and Uri; nothing is started here.
        getView().onCameraCaptured(captureIntent, destImage, cameraUri);
    }
}
