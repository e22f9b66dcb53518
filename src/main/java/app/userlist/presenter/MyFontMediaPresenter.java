/*
 * Loads and deletes a user's media in a paged list. requestData fetches a page for the given user
 * or, when the id is empty, the signed-in user, posting a PositionHolder event with 1 before the
 * call and 1 or 3 after it depending on whether the shown list is empty; the network error hooks
 * post the same. requestDeleteAll deletes a batch and then reloads from the first page.
 */
package app.userlist.presenter;

import android.text.TextUtils;

import app.data.UserConfig;
import app.datamodel.DataHolders;
import app.datamodel.ViewTypes;
import app.httpapi.FontMediaApi;
import app.media.model.MediaItem;
import app.media.model.MediaListResponse;
import app.media.model.MediaSearchRequest;
import app.media.model.UserMediaRequest;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.myfontmedia.fragment.MyFontMediaFragment;
import me.myfont.fonts.myfontmedia.fragment.MediaListView;
import share.presenter.SharePresenter;

public class MyFontMediaPresenter extends SharePresenter<MediaListView> implements MyFontMediaActions {

    /**
     * Zero-based next page; set to 1 by a successful first-page load and raised by each appended
     * page.
     */
    private int page;

    @Override
    @Background
    public void requestData(String mUserId, boolean isRefresh) {
        FontMediaApi http = J2WHelper.initRestAdapter()
                .create(FontMediaApi.class);
        UserMediaRequest request = new UserMediaRequest();
        request.searchMap.requestUserId = TextUtils.isEmpty(mUserId) ?
                UserConfig.getInstance().getUserId() : mUserId;

        MediaListResponse response = null;

        setViewState(1);
        // true appends the next page only after a first page has loaded; while page is 0 no
        // request is sent.
        if (isRefresh) {
            if (page >= 1) {
                request.pageNumber = page;
                response = http.getMediaList(request);

                showFailMsg(response);
                if (isSuccess(response, false) && response.responseData != null
                        && response.responseData.list != null) {
                    page++;
                    getView().addData(response.responseData.list);
                    paging(response.responseData);

                    setViewState(3);
                } else {
                    updateViewState(getView().getData());
                }
            }
        } else {
            // false reloads page 0 and replaces the list; a failure keeps the shown data and posts
            // a state for it.
            request.pageNumber = 0;
            response = http.getMediaList(request);
            showFailMsg(response);
            if (isSuccess(response, false) && response.responseData != null
                    && response.responseData.list != null) {
                page = 1;
                getView().setData(response.responseData.list);
                paging(response.responseData);
                updateViewState(response.responseData.list);
            } else {
                updateViewState(getView().getData());
            }
        }
    }

    /**
     * After the base handling, a state matching the shown data is posted so it replaces the 1
     * posted when the request started.
     */
    @Override
    public void errorNetWork() {
        super.errorNetWork();
        updateViewState(getView().getData());
    }

    @Override
    public void errorHttp() {
        super.errorHttp();
        updateViewState(getView().getData());
    }

    //更新ViewState
    private void updateViewState(List list) {
        // A null or empty list maps to 1, any other list to 3.
        if (list == null || list.size() == 0) {
            setViewState(1);
        } else {
            setViewState(3);
        }
    }

    private void setViewState(int viewState) {
        J2WHelper.eventPost(new ViewTypes.PositionHolder(viewState));
    }

    @Override
    @Background(BackgroundType.WORK)
    public void requestDeleteAll(List<MediaItem> datas, MyFontMediaFragment fragment) {
        // An empty selection does nothing. The ids are joined with commas and the last comma cut
        // off, so items with ids 3 and 7 give "3,7".
        if (datas.size() >= 1) {
            getView().loading(getString(R.string.delete_ing), true);

            StringBuilder builder = new StringBuilder();
            for (MediaItem item : datas) {
                builder.append(item.id);
                builder.append(",");
            }
            String ids = builder.toString().substring(0, builder.length() - 1);
            FontMediaApi http = J2WHelper.initRestAdapter()
                    .create(FontMediaApi.class);
            MediaSearchRequest request = new MediaSearchRequest();
            request.searchMap.ids = ids;

            // On success the first page is reloaded for the signed-in user, since null falls back
            // to UserConfig, and an EmptyEvent is posted; the loading indicator closes either way.
            if (isSuccess(http.deleteMedia(request))) {
                requestData(null, false);
                J2WToast.show(getString(R.string.media_delete_success));
                J2WHelper.eventPost(new DataHolders.EmptyEvent());
            } else {
                J2WToast.show(getString(R.string.media_delete_failed));
            }

            getView().loadingClose();
        }
    }
}
