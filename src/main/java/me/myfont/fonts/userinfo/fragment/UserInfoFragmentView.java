/*
 * Lets the fragment receive a prepared camera intent with its target file and Uri, so it can start
 * the capture.
 */
package me.myfont.fonts.userinfo.fragment;

import android.content.Intent;
import android.net.Uri;

import j2w.team.mvp.fragment.J2WIViewFragment;

import java.io.File;

public interface UserInfoFragmentView extends J2WIViewFragment {

    void onCameraCaptured(Intent captureIntent, File destImage, Uri mCameraUri);
}
