/*
 * Runs a user's personal page: the same paged media loading, view-state events and batch delete as
 * MyFontMediaPresenter, plus the profile header and follow actions. requestPersonalInfo remembers
 * the user id so that a successful requestAttention can fetch the header again before posting a
 * KeyValue event with the new follow type. One FontMediaApi proxy is created lazily and shared by
 * all requests.
 */
package app.userlist.presenter;

import android.text.TextUtils;

import app.data.UserConfig;
import app.datamodel.DataHolders;
import app.datamodel.KeyValueHolders;
import app.datamodel.ViewTypes;
import app.httpapi.FontMediaApi;
import app.media.model.MediaItem;
import app.media.model.MediaListResponse;
import app.media.model.MediaSearchRequest;
import app.media.model.UserMediaRequest;
import app.userlist.model.FollowRequest;
import app.userlist.model.PersonalInfoRequest;
import app.userlist.model.PersonalInfoResponse;

import j2w.team.modules.threadpool.Background;
import j2w.team.modules.threadpool.BackgroundType;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.myfontmedia.fragment.PersonalFontMediaFragment;
import me.myfont.fonts.myfontmedia.fragment.PersonalMediaView;
import share.presenter.SharePresenter;

public class PersonalFontMediaPresenter extends SharePresenter<PersonalMediaView> implements PersonalFontMediaActions {

    /**
     * Built by the first request that needs it and reused by all later ones.
     */
    private FontMediaApi http;
    /**
     * Zero-based next page: 1 after a successful first-page load, raised by each appended page.
     */
    private int page;
    /**
     * Set only by requestPersonalInfo; requestData's parameter of the same name shadows it.
     */
    private String mUserId;

    @Override
    @Background
    public void requestData(String mUserId, boolean isRefresh) {

        if (http == null) {
            http = J2WHelper.initRestAdapter()
                    .create(FontMediaApi.class);
        }

        UserMediaRequest request = new UserMediaRequest();
        request.searchMap.requestUserId = TextUtils.isEmpty(mUserId) ? UserConfig
                .getInstance().getUserId() : mUserId;

        MediaListResponse response = null;

        // 1 is posted before the request; each path below that sends a request replaces it with 1
        // or 3 from the result or the shown data.
        setViewState(1);
        // true appends the page numbered page only once a first page has loaded, for example
        // requesting page 2 and then moving page to 3; false reloads page 0 and replaces the list.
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
     * Network and HTTP failures also repost the state from the shown data, so the 1 posted at the
     * start does not remain for a non-empty list.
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
    public void requestDeleteAll(List<MediaItem> datas, PersonalFontMediaFragment fragment) {
        // An empty selection does nothing; otherwise the ids are comma-joined and the trailing
        // comma dropped, so ids 5, 8 and 9 give "5,8,9".
        if (datas.size() >= 1) {
            getView().loading(getString(R.string.delete_ing), true);

            StringBuilder builder = new StringBuilder();
            for (MediaItem item : datas) {
                builder.append(item.id);
                builder.append(",");
            }
            String ids = builder.toString().substring(0, builder.length() - 1);
            if (http == null) {
                http = J2WHelper.initRestAdapter()
                        .create(FontMediaApi.class);
            }
            MediaSearchRequest request = new MediaSearchRequest();
            request.searchMap.ids = ids;

            // After a successful delete the first page is reloaded for the signed-in user, as null
            // falls back to UserConfig; a toast reports either outcome and loading closes
            // afterwards.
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

    @Override
    @Background
    public void requestPersonalInfo(String mUserId) {
        // Kept for requestAttention, which passes it back here to refresh the header.
        this.mUserId = mUserId;
        if (http == null) {
            http = J2WHelper.initRestAdapter()
                    .create(FontMediaApi.class);
        }

        PersonalInfoRequest request = new PersonalInfoRequest();
        request.searchMap.requestUserId = TextUtils.isEmpty(mUserId) ? UserConfig.getInstance()
                .getUserId() : mUserId;

        PersonalInfoResponse response = http.getHomepageHead(request);

        // The loading indicator is closed before the result is checked; a failure only shows a
        // toast.
        getView().loadingClose();
        if (isSuccess(response) && response.responseData != null) {
            getView().showItem(response);
        } else {
            J2WToast.show("获取作者信息失败");
        }
    }

    /**
     * 执行关注操作
     *
     * @param followType "0"取消关注、"1"关注
     * @param userId     被关注的人
     */
    @Override
    @Background
    public void requestAttention(String followType, String userId) {
        // A missing type or id closes the loading indicator without sending a request.
        if (TextUtils.isEmpty(followType) || TextUtils.isEmpty(userId)) {
            getView().loadingClose();
            return;
        }
        if (http == null) {
            http = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        }
        FollowRequest request = new FollowRequest();
        request.searchMap.followType = followType;
        request.searchMap.authorId = userId;

        // Only on success: the header is fetched again, which closes the loading indicator, then
        // the KeyValue event is posted.
        if (isSuccess(http.followUser(request))) {
            requestPersonalInfo(mUserId);
            J2WHelper.eventPost(new KeyValueHolders.KeyValue(followType, userId));
        }
    }
}
