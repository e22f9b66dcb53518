/*
 * Fetches the home banner for the header pager and checks for an app update, both on background
 * threads. The banner flow first shows the cached banner if asked. It then makes a network call
 * and shows and saves a successful result under the banner cache key also used by
 * HomeFragmentPresenter. A failed call still hands the response to the view and toasts its
 * message.
 */
package fonts.presenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import common.AppUpdateHelper;
import app.common.ObjectFileStore;
import app.data.AuthRequest;
import app.data.BaseRequest;
import app.httpapi.AppConfigApi;
import app.httpapi.HomepageApi;
import fonts.model.BannerListResponse;
import me.myfont.fonts.home.fragment.HeaderViewpagerView;
import settingsdata.VersionInfo;
import share.presenter.SharePresenter;

public class HomeHeaderPresenter extends SharePresenter<HeaderViewpagerView> implements HomeHeaderView {

    /**
     * 获取首页图片信息
     */
    @Background
    @Override
    public void requestHomeHeaderData(boolean loadLocal) {
        if (loadLocal) {
            updateBannerByCacheData();
        }
        HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        AuthRequest request = new AuthRequest();
        BannerListResponse response = homepageApi.getBannerList(request);
        if (isSuccess(response)) {
            getView().showHeader(response);
            saveHomeHeaderCacheData(response);
        } else {
            // On failure the view still receives the response, so showHeader has to handle one
            // without usable data, and the toast shows its msg text.
            getView().showHeader(response);
            J2WToast.show(response.msg);
        }
    }

    private void updateBannerByCacheData() {
        long nowTime = System.currentTimeMillis();
        // Same key as in HomeFragmentPresenter, so a save by either presenter feeds the other's
        // cached display.
        BannerListResponse response = (BannerListResponse) new ObjectFileStore<BannerListResponse>().load("cache_name_main_banner", BannerListResponse.class);
        if (response != null && response.responseData != null) {
            L.i("***********  展示首页头部缓存数据  耗时：" + (System.currentTimeMillis() - nowTime));
            getView().showHeader(response);
        }
    }

    // 保存本地缓存数据
    private void saveHomeHeaderCacheData(BannerListResponse response) {
        if (response != null && response.responseData != null) {
            ObjectFileStore<BannerListResponse> store = new ObjectFileStore<>();
            store.save(response, "cache_name_main_banner");
        }
    }

    @Background
    @Override
    public void checkUpdate() {
        AppConfigApi appConfigApi = J2WHelper.getInstance().getRestAdapter().create(AppConfigApi.class);
        VersionInfo versionInfo = appConfigApi.checkAppVersion(new BaseRequest());
        // Only a successful check shows anything, with true as the second argument; unlike
        // MinePresenter.checkUpdate, failure is silent.
        if(isSuccess(versionInfo)){
            AppUpdateHelper.showUpdate(versionInfo, true);
        }
    }
}
