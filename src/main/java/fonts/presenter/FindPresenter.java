/*
 * Fetches the discovery label list for a HomeDetailView and keeps a copy under CACHE_FIND.
 * updateUiByCacheData and requestData are separate background entry points, so callers decide
 * whether to show the cached copy before fetching. A successful fetch is shown, passed to paging
 * and saved as the new cache.
 */
package fonts.presenter;

import app.common.ObjectFileStore;
import app.data.AuthRequest;
import app.httpapi.HomepageApi;
import fonts.model.FindListResponse;
import fonts.model.FontConstants;
import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.home.fragment.HomeDetailView;
import share.presenter.SharePresenter;

public class FindPresenter extends SharePresenter<HomeDetailView> implements FindPresenterApi {

    /**
     * Reset to 0 at the start of each fresh load and set to 1 on success.
     */
    private int page;

    @Override
    @Background
    public void requestData(boolean isNext) {
        HomepageApi api = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        AuthRequest params = new AuthRequest();
        // Only a first-page load is handled. With isNext true, the request object is built and the
        // method returns without sending it.
        if (!isNext) {
            page = 0;
            params.pageNumber = 0;
            FindListResponse response = api.getLabelList(params);
            showFailMsg(response);
            if (isSuccess(response, false)) {
                page = 1;
                getView().showDetail(response.responseData);
                paging(response);
                saveCacheData(response);
            }
        }
    }

    /**
     * 显示缓存数据
     */
    @Override
    @Background(value = BackgroundType.WORK)
    public void updateUiByCacheData() {
        synchronized (this) {
            long ss = System.currentTimeMillis();
            // The cached model is shown only when both it and its responseData are present.
            FindListResponse lastModel = new ObjectFileStore<FindListResponse>().load(FontConstants.CACHE_FIND, FindListResponse.class);
            if (null != lastModel && null != lastModel.responseData) {
                getView().showDetail(lastModel.responseData);
                paging(lastModel);
            }

            L.i("***********  " + "展示专题列表缓存数据 耗时：" + (System.currentTimeMillis() - ss));
        }
    }

    /**
     * 保存专题列表查询结果
     */
    private void saveCacheData(FindListResponse result) {
        // Any non-null payload is saved, including one whose list is empty, so an empty result
        // replaces an earlier cache.
        if (null != result && null != result.responseData) {
            new ObjectFileStore<FindListResponse>().save(result, FontConstants.CACHE_FIND);
        }
    }
}
