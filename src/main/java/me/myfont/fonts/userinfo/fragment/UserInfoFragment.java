/*
 * Shows the signed-in user's account page: avatar, nickname and a masked bound phone, which
 * updateUserInfo reads from UserConfig at start and again when an EmptyBytes2 event arrives.
 * onItemViewClick branches taps into a logout confirmation, an avatar picker, the nickname editor
 * on the back stack, or UserAccountActivity for phone binding. Taking a photo is a round trip: a
 * granted CAMERA permission asks the presenter to open the camera, onCameraCaptured receives the
 * capture intent and target file, and onActivityResult passes the saved photo to the cropper.
 */
package me.myfont.fonts.userinfo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.datamodel.StateHolders;
import app.datamodel.ByteHolders;

import app.data.AppConfig;
import app.data.UserConfig;

import app.common.EventTracker;
import app.common.NetworkInfoUtil;

import app.userinfo.presenter.UserInfoActionsContract;
import presenter.UserInfoActionsPresenter;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.appconfig.PropertyCallback;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.OfflineExchangeNetworkDialog;
import me.myfont.fonts.common.dialog.SelectIconDialog;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.photo.PhotoCutActivityNew;
import me.myfont.fonts.photo.PhotoViewLocalActivity;

import org.greenrobot.eventbus.Subscribe;

@Presenter(UserInfoActionsPresenter.class)
public class UserInfoFragment extends J2WFragment<UserInfoActionsContract> implements UserInfoFragmentView {

    @Bind(R.id.text_login_out)
    ColorTextView text_login_out;
    @Bind(R.id.avatar_icon)
    ImageView avatar_icon;
    @Bind(R.id.layout_nick)
    RelativeLayout layout_nick;
    @Bind(R.id.layout_settings_bind_phone)
    RelativeLayout layout_settings_bind_phone;
    @Bind(R.id.nickname)
    ColorTextView nickname;
    @Bind(R.id.is_bind)
    ColorTextView is_bind;
    @Bind(R.id.btn_settings_bind)
    ImageView btn_settings_bind;
    @Bind(R.id.phone_number)
    ColorTextView phone_number;
    @Bind(R.id.phone_show)
    ColorTextView phone_show;
    @Bind(R.id.progress_settings_phone)
    ProgressBar progress_settings_phone;
    @Bind(R.id.tv_exchange_network)
    View tv_exchange_network;


    @Override
    public int layoutId() {
        return R.layout.fragment_myinfo;
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.account_manage));
    }

    /**
     * When reached from UserInfoActivity, args is never null, because the activity substitutes an
     * empty Bundle.
     */
    public static UserInfoFragment create(Bundle args) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        userInfoFragment.setArguments(args);
        return userInfoFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // true keeps the spinner visible while no valid phone is stored; the later event-driven
        // refresh passes false and shows the bind prompt instead.
        updateUserInfo(true);
        getPresenter().requestConfigData();
        // The network-switch entry is revealed and wired only when the framework's log flag is on
        // and the fragment's view exists.
        if (J2WHelper.getInstance().isLogOpen() && getView() != null) {
            View tv_exchange_network = getView().findViewById(R.id.tv_exchange_network);
            if (tv_exchange_network != null) {
                tv_exchange_network.setVisibility(View.VISIBLE);
                tv_exchange_network.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        J2WHelper.showDialog(  OfflineExchangeNetworkDialog.newInstance());
                    }
                });
            }
        }
    }

    /**
     * A stored phone counts as bound only when it is exactly 11 characters long. Otherwise
     * isInitData picks between a spinner and a visible click-to-bind label. While the spinner
     * shows, onItemViewClick ignores taps on the phone row.
     */
    private void updateUserInfo(boolean isInitData) {
        // Falls back to the default header icon when the picture URL fails to load.
        J2WHelper.getPicassoHelper()
                .load(UserConfig.getInstance().getShowPicUrl())
                .error(R.mipmap.icon_default_header)
                .into(avatar_icon);
        nickname.setText(UserConfig.getInstance().getNick());
        String phoneNum = UserConfig.getInstance().getPhone();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            progress_settings_phone.setVisibility(View.GONE);
            phone_number.setVisibility(View.VISIBLE);
            is_bind.setVisibility(View.VISIBLE);

            // Keeps the first three and last four characters and masks the middle four, so
            // 12345678901 becomes 123****8901.
            phone_number.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11));
            is_bind.setText(J2WHelper.getInstance().getResources().getString(R.string.str_change_bind));
        } else  {

            if(isInitData)
            {
                progress_settings_phone.setVisibility(View.VISIBLE);
                phone_number.setVisibility(View.GONE);
                is_bind.setVisibility(View.GONE);
            }else
            {
                progress_settings_phone.setVisibility(View.GONE);
                phone_number.setVisibility(View.GONE);
                is_bind.setVisibility(View.VISIBLE);
                is_bind.setText(J2WHelper.getInstance().getResources().getString(R.string.str_click_bind));
            }

        }

    }

    @OnClick({R.id.text_login_out, R.id.avatar_icon, R.id.layout_nick, R.id.layout_settings_bind_phone})
    public void onItemViewClick(View view) {
        switch (view.getId()) {

            case R.id.text_login_out:

                // Logout runs only from the dialog's positive button; the negative and neutral
                // buttons do nothing.
                ColorSimpleDialogFragment.ArgumentsBuilder builder = ColorSimpleDialogFragment.newBuilder()
                        .setTitleRes(R.string.tip_title)
                        .setMessageText(getString(R.string.make_sure_exit))
                        .setPositiveTextRes(R.string.str_ok)
                        .setNegativeTextRes(R.string.str_cancel)
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                logout();
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        })
                        .setRequestCode(0);

                builder.showAllowingStateLoss();
                break;

            case R.id.avatar_icon:
                EventTracker.report(EventTracker.EventType.更改头像);
                showAvatarDialog();
                break;

            case R.id.layout_nick:
                EventTracker.report(EventTracker.EventType.昵称);
                // Pushed onto the back stack, so the editor's onNavigateBack, which calls
                // onBackPressed, returns to this page.
                commitBackStackFragment(ChangeNicknameFragment.create());
                break;
            case R.id.layout_settings_bind_phone:
                // A visible spinner means the phone state is not settled yet, so taps are ignored
                // until updateUserInfo hides it.
                if (progress_settings_phone.getVisibility() == View.GONE) {
                    Bundle bundle = new Bundle();
                    // Any stored phone, even one that is not 11 characters, is passed along with
                    // state 20; no phone gives state 24.
                    if (!TextUtils.isEmpty(UserConfig.getInstance().getPhone())) {
                        bundle.putString("bundle_key_phone", UserConfig.getInstance().getPhone());
                        bundle.putInt("BUNDLE_KEY_STATE", 20);
                    } else {
                        bundle.putInt("BUNDLE_KEY_STATE", 24);
                    }
                    J2WHelper.intentTo(UserAccountActivity.class, bundle);
                }

                break;

        }

    }

    /**
     * Clears the saved login info first, then the user data, with each step started from the
     * previous step's success callback. The logout event, toast, hiding of the logout text,
     * closing of the loading indicator and finishing of the activity all happen only after both
     * steps succeed.
     */
    private void logout() {
        try {
            loading(true);

            AppConfig.getInstance().setLoginInfo("", new PropertyCallback() {
                @Override
                public void onSuccess() {
                    UserConfig.getInstance().clear(new PropertyCallback() {
                        @Override
                        public void onSuccess() {
                            // Posts STATE_LOGOUT so other subscribers learn of the logout before
                            // the activity finishes.
                            J2WHelper.eventPost(new StateHolders.StateResult(StateHolders.LoginState.STATE_LOGOUT, 0));
                            J2WToast.show("退出成功");
                            text_login_out.setVisibility(View.GONE);
                            loadingClose();
                            getActivity().finish();
                        }
                    });

                }
            });

            // Reported as soon as setLoginInfo returns, whether or not its callbacks have fired
            // yet.
            EventTracker.report(EventTracker.EventType.退出登录);
        } catch (Exception ex) {
            ex.printStackTrace();
            J2WToast.show("无法退出");

        }


    }


    /**
     * Each choice first checks the network connection: iconType 0 opens the local album, 1 starts
     * the camera permission flow, and any other value does nothing.
     */
    private void showAvatarDialog() {
        SelectIconDialog dialog = SelectIconDialog.newInstance();
        dialog.setListener(new SelectIconDialog.IconSelectListener() {
            @Override
            public void onIconSelected(int iconType) {
                if (!NetworkInfoUtil.isNetworkConnected()) {
                    J2WToast.show(getString(R.string.network_error_msg));
                    return;
                }
                switch (iconType) {
                    case 0:

                        openLocalAlbum();
                        break;
                    case 1:
                        requestCameraPermission();
                        break;
                }
            }
        });

        J2WHelper.commitDialogFragment(dialog);
    }



    /**
     * On a grant the presenter's requestOpenCamera is called; a denial ends the flow with no
     * message.
     */
    private void requestCameraPermission() {
        PermissionUtil.getInstance()
                .setActivity(getActivity())
                .setShowCustomDialog(true)
                .addWantPermission(Manifest.permission.CAMERA)
                .setListener(new PermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionCallback(int forResult, boolean isGranted) {
                        if (isGranted) {
                            getPresenter().requestOpenCamera();
                        }
                    }
                }).startRequest();
    }

    //拍照保存的文件路径
    private String imageFilePath;

    /**
     * Remembers the destination file's path before starting capture, because onActivityResult
     * needs it to locate the photo under REQUEST_KEY_CAMERA.
     */
    @Override
    public void onCameraCaptured(Intent captureIntent, File destImage, Uri mCameraUri) {
        this.imageFilePath = destImage.getAbsolutePath();
        L.e("mCameraUri  ******** imageFilePath:" + imageFilePath);
        startActivityForResult(captureIntent, REQUEST_KEY_CAMERA);
    }

    /**
     * 拍照完成后跳转裁剪页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only camera results lead anywhere: a successful capture opens PhotoCutActivityNew with
        // the photo as input and the same path plus ".cut.jpg" as output, so /x/a.jpg is cropped
        // into /x/a.jpg.cut.jpg. Album and crop results are only logged.
        switch (requestCode) {
            case REQUEST_KEY_CAMERA:
                if (resultCode == Activity.RESULT_OK
                        && !TextUtils.isEmpty(imageFilePath)) {
                    Intent cropIntent = new Intent(getActivity(),
                            PhotoCutActivityNew.class);
                    cropIntent.putExtra("me.myfont.fonts.InputUri",
                            Uri.fromFile(new File(imageFilePath)));
                    cropIntent.putExtra("me.myfont.fonts.OutputUri", Uri.fromFile(new File(imageFilePath + ".cut.jpg")));
                    L.i("onActivityResult************相机 path=" + imageFilePath);
                    startActivityForResult(cropIntent, REQUEST_KEY_CUT);
                }

                break;

            case REQUEST_KEY_ALBUM:
                L.i("onActivityResult************相册");
                // 相册
                break;

            case REQUEST_KEY_CUT:
                L.i("onActivityResult************裁剪");

                break;

            default:
                break;
        }
    }


    /**
     * These request codes let onActivityResult tell camera, album and crop results apart, so they
     * must stay distinct.
     */
    private static final int REQUEST_KEY_CAMERA = 10;

    private static final int REQUEST_KEY_ALBUM = 11;

    private static final int REQUEST_KEY_CUT = 12;

    /**
     * 打开本地相册页面
     */
    private void openLocalAlbum() {
        intent2Activity(PhotoViewLocalActivity.class  );

    }

    @Override
    public boolean fragmentState() {
        return false;
    }
    @Override
    public boolean isOpenEventBus() {
        return true;
    }
    /**
     * An EmptyBytes event restarts the camera permission flow, the same path as picking the camera
     * in the avatar dialog.
     */
    @Subscribe
    public void onEvent(ByteHolders.EmptyBytes emptyBytes) {
        L.i("onEvent  OnAlbumCameraClick");
        requestCameraPermission();
    }
    /**
     * Refreshes with isInitData false, so a missing phone now shows the click-to-bind label
     * instead of the spinner.
     */
    @Subscribe
    public void onEvent(ByteHolders.EmptyBytes2 emptyBytes) {
        L.i("onEvent  OnUserInfoDataChanged");
        updateUserInfo(false);
    }
}
