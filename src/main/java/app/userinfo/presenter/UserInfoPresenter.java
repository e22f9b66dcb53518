/*
 * Checks a new nickname, sends it to the profile API and reports the outcome in a toast. On
 * success it stores the nickname in UserConfig and tells ChangeNicknameView to navigate back. The
 * method is marked @Background and drives the view's loading indicator around the network call.
 */
package app.userinfo.presenter;

import android.text.TextUtils;

import app.httpapi.UserProfileApi;

import app.data.ResultModel;
import app.data.UserConfig;

import app.upload.model.NickChangeRequest;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.userinfo.fragment.ChangeNicknameView;

import share.presenter.SharePresenter;

public class UserInfoPresenter extends SharePresenter<ChangeNicknameView> implements UserInfoContract {


    @Override
    @Background
    public void requestChangeNick(String nickStr) {
        // TextUtils.isEmpty counts both null and "" as empty, so neither reaches the network; a
        // string of only spaces still passes.
        if (TextUtils.isEmpty(nickStr)) {
            J2WToast.show("昵称为空！");
        } else {
            getView().loading(true);
            UserProfileApi userProfileApi = J2WHelper.getInstance().getRestAdapter()
                    .create(UserProfileApi.class);
            NickChangeRequest request = new NickChangeRequest();
            request.nick = nickStr;
            ResultModel result = userProfileApi.updateNickname(request);
            // The loading indicator closes as soon as the call returns, before the result is
            // checked, so both outcomes find it closed.
            getView().loadingClose();
            if (isSuccess(result)) {
                L.i("requestChangeNick  success" + result.toString());
                J2WToast.show(result.msg);
                // The stored nickname changes only after the server reports success; on failure
                // the user stays on the screen and sees the server's message.
                UserConfig.getInstance().setNick(nickStr);
                getView().onNavigateBack();
            } else {
                J2WToast.show(result.msg);
            }
        }
    }

}
