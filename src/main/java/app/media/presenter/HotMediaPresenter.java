/*
 * Loads a paged media list, sorted with requestSort "2", into a refreshable fragment and can first
 * show the last cached first page. A fresh load fetches page 0, sets page to 1, replaces the view
 * data and saves the response to a file cache. Appending fetches the page held in page and
 * increments it only on success. Because page starts at 0, appending does nothing until a fresh
 * load has succeeded.
 */
package app.media.presenter;

import app.common.ObjectFileStore;
import app.httpapi.FontMediaApi;
import app.media.model.MediaListResponse;
import app.media.model.UserMediaRequest;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.media.fragment.RefreshableMediaFragment;
import share.presenter.SharePresenter;

public class HotMediaPresenter extends SharePresenter<RefreshableMediaFragment> implements HotMediaPresenterApi{
    /**
     * Next page number to fetch when appending; it stays 0 until the first successful fresh load.
     */
    private int page;


    @Background
    @Override
    public void requestNewProductData(boolean isAddData, String typeId, boolean request) {
        // With request true, any cached response is shown before the network call, so the view has
        // content while the call runs.
        if (request) {
            updateUiByCacheData();
        }

        FontMediaApi api= J2WHelper.getInstance().getRestAdapter().create(FontMediaApi.class);
        UserMediaRequest request1=new UserMediaRequest();
        request1.searchMap.requestSort= "2";
        if(isAddData){
            if (page >= 1) {
                request1.pageNumber = page;
                MediaListResponse mediaListResponse = api.getMediaList(request1);
                showFailMsg(mediaListResponse);
                if(isSuccess(mediaListResponse, false)){
                    page++;
                    getView().addData(mediaListResponse.responseData.list,true);
                    paging(mediaListResponse.responseData);
                }
            }
        }else{
            request1.pageNumber=0;
            MediaListResponse mediaListResponse = api.getMediaList(request1);
            showFailMsg(mediaListResponse);
            if(isSuccess(mediaListResponse, false)){
                page=1;
                getView().setData(mediaListResponse.responseData.list);
                paging(mediaListResponse.responseData);
                saveCacheData(mediaListResponse);
            }
        }
    }

    private void updateUiByCacheData() {
        synchronized (this) {
            System.currentTimeMillis();
            ObjectFileStore<MediaListResponse> store = new ObjectFileStore<MediaListResponse>();
            MediaListResponse data = store.load("cache_name_font_media_hot", MediaListResponse.class);
            if (data != null && data.responseData != null) {
                paging(data.responseData);
                getView().setData(data.responseData.list,true);
            }
        }
    }


    /**
     * Called only for page-0 responses, so the cache file holds a first page.
     */
    private void saveCacheData(MediaListResponse data) {
        if (data != null && data.responseData != null) {
            ObjectFileStore<MediaListResponse> store = new ObjectFileStore<MediaListResponse>();
            store.save(data, "cache_name_font_media_hot");
        }
    }
}
