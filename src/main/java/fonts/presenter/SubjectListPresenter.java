/*
 * Loads the subject list on a background thread and passes it to the view, either as a fresh first
 * page or as an appended next page. A first-page request can show the file-cached copy first, then
 * replaces it with server data and rewrites the cache. The page field links the two paths: a
 * successful refresh sets it to 1, and each successful load-more sends it and then increments it.
 * Failures post a false BoolHolder and show the error status.
 */
package fonts.presenter;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import app.data.AuthRequest;
import app.common.ObjectFileStore;
import app.datamodel.DataHolders;
import app.httpapi.HomepageApi;
import fonts.model.SubjectListResponse;
import me.myfont.fonts.home.fragment.SubjectView;
import share.presenter.SharePresenter;

public class SubjectListPresenter extends SharePresenter<SubjectView> implements SubjectListView {

    /**
     * Next page number to send on load-more. It stays 0 until a refresh succeeds, and load-more
     * does nothing while it is 0.
     */
    private int page;

    @Override
    @Background
    public void requestData(boolean isLoadMore, boolean usecache) {
        if (usecache) {
            updateUiByCacheData();
        }

        HomepageApi api = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
        AuthRequest params = new AuthRequest();
        if (isLoadMore) {
            if (page < 1) {
                return;
            }
            // Example: after a refresh page is 1, so load-more sends pageNumber 1 and, on success,
            // moves page to 2.
            params.pageNumber = page;
            SubjectListResponse response = api.getSubjectList(params);
            showFailMsg(response);
            if (isSuccess(response, false)) {
                page++;
                getView().addData(response.responseData.list);
                paging(response.responseData);
            }
        } else {
            params.pageNumber = 0;
            SubjectListResponse response = api.getSubjectList(params);
            showFailMsg(response);
            if (isSuccess(response, false) && response.responseData != null) {
                page = 1;
                // The same event is posted on error as well, so listeners receive false however
                // the load ends.
                J2WHelper.eventPost(new DataHolders.BoolHolder(false));
                getView().showList(response.responseData.list);
                paging(response.responseData);
                saveCacheData(response);
            }else {
                setViewError();
            }
        }
    }

    private void updateUiByCacheData(){
        // Synchronizing on the presenter keeps concurrent background calls from running this cache
        // load at the same time. The elapsed milliseconds are logged.
        synchronized (this){
            long t = System.currentTimeMillis();

            ObjectFileStore<SubjectListResponse> fileStore = new ObjectFileStore<>();
            SubjectListResponse response = fileStore.load("cache_name_main_subject", SubjectListResponse.class);
            if(response!=null && response.responseData!=null){
                getView().showList(response.responseData.list);
                paging(response.responseData);
            }

            L.i("***********  展示专题列表缓存数据 耗时："+(System.currentTimeMillis()-t));
        }
    }

    private void saveCacheData(SubjectListResponse response){
        if(response!=null && response.responseData!=null) {
            ObjectFileStore<SubjectListResponse> fileStore = new ObjectFileStore<>();
            // Uses the same key the loader reads, so the next cache-first request shows this
            // response.
            fileStore.save(response, "cache_name_main_subject");
        }
    }

    @Override
    public void errorHttp() {
        super.errorHttp();
        setViewError();
    }

    @Override
    public void errorNetWork() {
        super.errorNetWork();
        setViewError();
    }

    private void setViewError(){
        J2WHelper.eventPost(new DataHolders.BoolHolder(false));
        getView().showStatus("header_viewpager_flag_error");
    }

}
