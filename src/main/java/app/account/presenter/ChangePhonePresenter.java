/*
 * Drives a change-phone screen. requestChangePhoneNum checks its input, then sends the new number
 * and password to the login API in one blocking call, and updates the view and the stored phone
 * from the reply. applyCountDown ticks a button counter down once per second.
 */
package app.account.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import app.data.ResultModel;
import app.data.UserConfig;
import app.httpapi.LoginApi;
import app.model.PhonePasswordRequest;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.account.fragment.SetPasswordStateView;

import share.presenter.SharePresenter;

public class ChangePhonePresenter extends SharePresenter<SetPasswordStateView>  implements ChangePhoneView{


    @Override
    @Background(BackgroundType.WORK)
    public void applyCountDown(int seconds) {
        // Holding the presenter's monitor makes a second countdown wait until the first ends
        // instead of interleaving ticks. With seconds 60 the view gets 60 down to 0, which is 61
        // calls over about 61 seconds.
        synchronized (this) {
            for(int i = seconds; i >= 0; i--) {
                if(!isCallBack()) {
                    break;
                }
                getView().setButtonsState(i);
                SystemClock.sleep(1000);
            }
        }
    }

    @Override
    @Background
    public void requestChangePhoneNum(String newPhone, String password) {
        if(!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(password)){
            LoginApi loginApi = J2WHelper.getInstance().getRestAdapter().create(LoginApi.class);

            PhonePasswordRequest request = new PhonePasswordRequest();
            request.mobileNumber=newPhone;
            request.password=password;
            ResultModel result = loginApi.changePhone(request);
            getView().loadingClose();
            // The saved phone changes only after a successful reply, and a null result shows no
            // message.
            if(isSuccess(result, false)){
                L.e("" + result.toString());
                getView().activityFinish();
                J2WToast.show(result.msg);
                UserConfig.getInstance().setPhone(newPhone);

            }else if(result != null){
                J2WToast.show(result.msg);
            }
        }else{
            J2WToast.show(getString(R.string.phone_and_password_cannot_empty));
        }
    }
}
