/*
 * Signs the user in by phone and password, by QQ or WeChat authorization through ShareSDK, or by
 * registering a third-party identity with the server. For QQ, startQQOauth authorizes and then
 * getQQUnidonId looks up the unionid at graph.qq.com. For WeChat, the unionid is read from the
 * platform's exported data. Both hand the identity to the view's showUserInfo in
 * thirdAccountLogin's argument order. A successful server login runs a nested chain before posting
 * success: clear UserConfig, then set the id in AppConfig, then store the profile. Outcomes go
 * through postLoginEvent, which posts a StateResult and picks a toast or dialog from the result
 * code.
 */
package app.account.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.data.AppConfig;
import app.data.UserConfig;
import app.common.AppPackageUtil;
import app.datamodel.StateHolders;
import app.httpapi.LoginApi;
import app.httpapi.OAuthApi;
import app.model.OAuthUserInfo;
import app.model.PhonePasswordRequest;
import app.model.ThirdPartyTokenModel;
import app.model.UserDetailResponse;
import app.model.UserProfile;

import okhttp3.ResponseBody;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import j2w.team.common.log.L;
import j2w.team.modules.appconfig.PropertyCallback;
import j2w.team.modules.http.J2WRequestInterceptor;
import j2w.team.modules.http.J2WRestAdapter;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.ThirdUserLoginView;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

import share.presenter.SharePresenter;

import com.google.gson.Gson;

public class LoginPresenter extends SharePresenter<ThirdUserLoginView> implements LoginView {

    /**
     * Created on the first thirdAccountLogin call and reused afterwards. requestLogin builds its
     * own LoginApi instead.
     */
    private LoginApi http;

    @Override
    @Background
    public void requestLogin(String mobileNumber, String password, Bundle extras) {
        getView().loading();
        // extras must not be null. A missing "code" reads as 0, and the value is only echoed back
        // in the posted StateResult.
        final int code = extras.getInt("code");
        LoginApi loginApi = J2WHelper.getInstance().getRestAdapter().create(LoginApi.class);
        final PhonePasswordRequest phonePasswordRequest = new PhonePasswordRequest();
        phonePasswordRequest.mobileNumber = mobileNumber;
        phonePasswordRequest.password = password;
        // Runs synchronously, which is acceptable because @Background keeps it off the caller's
        // thread.
        final UserDetailResponse response = loginApi.findLoginUser(phonePasswordRequest);
        getView().loadingClose();
        // Success also requires response data with a non-empty userId. A null response posts no
        // event and shows no toast.
        if (isSuccess(response, false) && response.responseData != null && !TextUtils.isEmpty(response.responseData.userId)) {
            // The old user config is cleared first, then the new id is set, then the profile is
            // stored. The success event fires only inside the innermost callback, so listeners run
            // after all three steps.
            UserConfig.getInstance().clear(new PropertyCallback() {
                @Override
                public void onSuccess() {
                    AppConfig.getInstance().setUserId(response.responseData.userId, new PropertyCallback() {
                        @Override
                        public void onSuccess() {
                            UserConfig.getInstance().updateUserInfo(response.responseData);
                            postLoginEvent(StateHolders.LoginState.STATE_SUCCESS, code, response.code);
                        }
                    });
                }
            });
        } else if (response != null) {
            // The server's code picks the feedback in postLoginEvent. For example, "101" shows the
            // wrong-password toast and "301" opens the register dialog.
            postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, response.code);
        }
    }

    @Override
    public void startQQOauth(Context context, final int code) {
        // Without the QQ app installed, loading closes and a tip dialog appears. No login event is
        // posted for this attempt.
        if (!AppPackageUtil.isPackageInstalled("com.tencent.mobileqq")) {
            getView().loadingClose();
            ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.login_tip_title).setMessageRes(R.string.login_tip_qqnull)
                    .setPositiveTextRes(R.string.dlgbtn_str_ok).setRequestCode(0).showAllowingStateLoss();
        } else {
            Platform qq = ShareSDK.getPlatform(QZone.NAME);
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.e("LoginFragmentPresenter", "startQQOauth......onComplete:" + i);
                    String token = platform.getDb().getToken();
                    String qq_id = platform.getDb().getUserId();
                    String qq_name = platform.getDb().getUserName();
                    String qq_icon = platform.getDb().getUserIcon();
                    // accessSecret is passed empty. getQQUnidonId uses only the token for the
                    // lookup.
                    getQQUnidonId(token, "", qq_id, qq_name, qq_icon, code);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.e("LoginFragmentPresenter", "startQQOauth......onError:" + throwable.getMessage());
                    getView().loadingClose();
                    // "result_code_fail" and "result_code_cancel" are local codes that
                    // postLoginEvent maps to the failure and cancel toasts.
                    postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_fail");
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.e("LoginFragmentPresenter", "startQQOauth......onCancel:" + i);
                    getView().loadingClose();
                    postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_cancel");
                }
            });
            qq.SSOSetting(false);
            ShareSDK.removeCookieOnAuthorize(true);
            // authorize() returns at once. The result arrives later in one of the listener methods
            // above.
            qq.authorize();
        }
    }

    @Background
    @Override
    public void getQQUnidonId(String accessToken, String accessSecret, final String qq_id, final String qq_name, final String qq_icon, final int code) {
        // Uses a dedicated adapter aimed at graph.qq.com rather than the app's default one. Its
        // interceptor adds nothing to requests.
        J2WRestAdapter.Builder builder = new J2WRestAdapter.Builder();

        J2WRequestInterceptor requestInterceptor = new J2WRequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
            }
        };
        OAuthApi authApi = builder.setEndpoint("https://graph.qq.com").setRequestInterceptor(requestInterceptor).build().create(OAuthApi.class);
        // The body is read as raw text rather than through a converter, so the JSONP wrapper can
        // be removed before Gson parses it.
        ResponseBody responseBody = authApi.getUserIdentity(accessToken, "1").body();
        BufferedReader br = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        ThirdPartyTokenModel model = null;
        try {
            // Decoding defaults to UTF-8. It switches to the Content-Type charset only when the
            // response declares one.
            Charset charset = Charset.forName("UTF-8");
            if (responseBody.contentType() != null) {
                charset = responseBody.contentType().charset(charset);
            }

            inputStream = responseBody.byteStream();
            inputStreamReader = new InputStreamReader(inputStream, charset);

            br = new BufferedReader(inputStreamReader);
            StringBuilder builder2 = new StringBuilder();
            String line;
            // Lines are rejoined with "\n", so the text ends with a newline. Gson accepts the
            // surrounding whitespace.
            while ((line = br.readLine()) != null) {
                builder2.append(line).append("\n");
            }
            String bodyValue = builder2.toString();
            // strip the JSONP wrapper around the response
            if (!TextUtils.isEmpty(bodyValue)) {
                // For example, callback( {"unionid":"u1"} );\n becomes  {"unionid":"u1"} \n once
                // both markers are removed.
                bodyValue = bodyValue.replace("callback(", "");
                bodyValue = bodyValue.replace(");", "");
            }
            L.i(bodyValue);
            Gson jsonParser = new Gson();
            model = jsonParser.fromJson(bodyValue, ThirdPartyTokenModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are ignored, so they cannot replace the parsed result.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {

            }
        }
        // Requires both a non-empty QQ id and a unionid. Otherwise loading closes and a failure
        // event with the generic message is posted.
        if (!TextUtils.isEmpty(qq_id) && model != null && !TextUtils.isEmpty(model.unionid)) {
            L.i("unionid = " + model.unionid);

            String realQQIcon = qq_icon;
            // prefer the larger avatar when it can be loaded
            if (realQQIcon.endsWith("/40")) {
                try {
                    String hdIcon = realQQIcon.substring(0, realQQIcon.length() - 2) + "100";
                    if (J2WHelper.getPicassoHelper().load(hdIcon).get() != null) {
                        realQQIcon = hdIcon;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            L.i("qq_id=" + qq_id + "\r\n" + "qq_name=" + qq_name + "\r\n" + "qq_icon=" + realQQIcon);
            // "2" marks QQ as the source, while the WeChat flow passes "1". thirdAccountLogin
            // stores this value as userType.
            getView().showUserInfo("2", model.unionid, qq_id, qq_name, realQQIcon, code);
        } else {
            getView().loadingClose();
            postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_fail");
        }
    }

    @Override
    public void startWeChatOauth(Context context, final int code) {
        // Follows the same pattern as the QQ flow, but checks for the WeChat package.
        if (!AppPackageUtil.isPackageInstalled("com.tencent.mm")) {
            getView().loadingClose();
            ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.login_tip_title).setMessageRes(R.string.login_tip_wxnull)
                    .setPositiveTextRes(R.string.dlgbtn_str_ok).setRequestCode(0).showAllowingStateLoss();
        } else {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    String weixin_id = platform.getDb().getUserId();
                    String weixin_name = platform.getDb().getUserName();
                    String weixin_icon = platform.getDb().getUserIcon();

                    L.i("weixin_id=" + weixin_id + "\r\n" + "weixin_name=" + weixin_name + "\r\n" + "weixin_icon=" + weixin_icon);

                    // The unionid is taken from the JSON that exportData returns. A parse failure
                    // leaves info null, which leads to the failure branch.
                    String extra = platform.getDb().exportData();

                    OAuthUserInfo info = null;
                    try {
                        Gson jsonParser = new Gson();
                        info = jsonParser.fromJson(extra, OAuthUserInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (info != null && !TextUtils.isEmpty(info.unionid)) {
                        getView().showUserInfo("1", info.unionid, weixin_id, weixin_name, weixin_icon, code);
                    } else {
                        getView().loadingClose();
                        postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_fail");
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Unlike QQ, both errors and cancellation report the generic failure code
                    // here, so a cancelled WeChat login shows the failure toast.
                    getView().loadingClose();
                    postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_fail");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    getView().loadingClose();
                    postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, "result_code_fail");
                }
            });
            wechat.SSOSetting(true);
            ShareSDK.removeCookieOnAuthorize(true);
            wechat.authorize();
        }
    }

    @Override
    @Background
    public void thirdAccountLogin(String source, String unionid, String openid, String name, String icon, final int code) {
        if (http == null) {
            http = J2WHelper.getInstance().getRestAdapter().create(LoginApi.class);
        }
        UserProfile rawUser = new UserProfile();
        rawUser.openId = openid;
        rawUser.unionId = unionid;
        rawUser.showPicUrl = icon;
        rawUser.nick = name;
        // source is stored as userType. The OAuth code above uses "1" for WeChat and "2" for QQ.
        rawUser.userType = source;
        // Blocking call made on the background thread. Loading closes right after it, whatever the
        // result.
        final UserDetailResponse response = http.addNewUser(rawUser);
        getView().loadingClose();
        // On success, runs the same clear, set-id and store-profile chain as requestLogin before
        // posting success. A null response posts nothing.
        if (isSuccess(response) && response.responseData != null && !TextUtils.isEmpty(response.responseData.userId)) {
            UserConfig.getInstance().clear(new PropertyCallback() {
                @Override
                public void onSuccess() {
                    AppConfig.getInstance().setUserId(response.responseData.userId, new PropertyCallback() {
                        @Override
                        public void onSuccess() {
                            UserConfig.getInstance().updateUserInfo(response.responseData);
                            postLoginEvent(StateHolders.LoginState.STATE_SUCCESS, code, response.code);
                        }
                    });
                }
            });
        } else if (response != null) {
            postLoginEvent(StateHolders.LoginState.STATE_FAIL, code, response.code);
        }
    }

    /**
     * The StateResult is posted first for every code. The code then chooses the feedback: "0"
     * shows the success toast, "101" the wrong-password toast, and "301" a dialog offering
     * registration. The two local codes show the failure or cancel toasts, and any other code
     * shows the generic failure toast.
     */
    private void postLoginEvent(StateHolders.LoginState loginState, int code, String resultCode) {
        J2WHelper.eventPost(new StateHolders.StateResult(loginState, code));
        switch (resultCode) {
            case "0":
                J2WToast.show(getString(R.string.login_success));
                break;
            case "result_code_fail":
                J2WToast.show(getString(R.string.login_failed));
                break;
            case "result_code_cancel":
                J2WToast.show(getString(R.string.login_cancel));
                break;
            case "101":
                J2WToast.show(getString(R.string.login_failed_pwderror));
                break;
            case "301":
                // Only the positive button acts, by calling dismissLoading on the view. The
                // negative and neutral handlers are empty.
                ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.tip_title).setMessageRes(R.string.you_hasnot_register)
                        .setPositiveTextRes(R.string.go_to_register)
                        .setNegativeTextRes(R.string.str_cancel).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNegativeButtonClick(int requestCode) {

                    }

                    @Override
                    public void onNeutralButtonClick(int requestCode) {

                    }
                }).setRequestCode(0).showAllowingStateLoss();

                break;
            default:
                J2WToast.show(getString(R.string.login_failed));
                break;
        }
    }

}
