/*
 * Loads pages of fans or followed users into a pull-to-refresh list and keeps follow state in
 * sync. requestFansData picks the endpoint from the viewState it stores, tags each non-null row
 * with it and tracks the next page; requestAttention sends the follow change and posts a KeyValue
 * event; changeViewAttentionData edits the matching row in the view's list according to that
 * stored viewState.
 */
package app.userlist.presenter;

import android.text.TextUtils;

import app.data.AuthRequest;
import app.datamodel.KeyValueHolders;
import app.httpapi.FontMediaApi;
import app.userlist.model.FansListResponse;
import app.userlist.model.FollowRequest;
import app.userlist.model.PersonalInfoResponse;
import app.userlist.model.UserConstants;

import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.List;

import me.myfont.fonts.common.fragment.PullListFragmentView;
import share.presenter.SharePresenter;

public class FansPresenter extends SharePresenter<PullListFragmentView> implements FansActions {

    /**
     * Created lazily by whichever request runs first, then reused.
     */
    private FontMediaApi http;
    /**
     * Mode from the last requestFansData call, read by changeViewAttentionData; while it is still
     * 0 no row is edited.
     */
    private int viewState;
    /**
     * Zero-based next page; 0 until a first load succeeds.
     */
    private int page;

    @Override
    @Background
    public void requestFansData(boolean isRefresh, int viewState) {
        this.viewState = viewState;
        if (http == null) {
            http = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        }

        AuthRequest request = new AuthRequest();
        FansListResponse response;
        // true appends the next page, but only once a first load has set page to at least 1: with
        // page 1 it requests pageNumber 1, appends the rows and moves page to 2. A failed call
        // leaves page unchanged, so the same page is asked for again.
        if (isRefresh) {
            if (page >= 1) {
                request.pageNumber = page;
                switch (viewState) {
                    case UserConstants.STATE_REMOVE:
                        response = http.getConcernList(request);
                        break;
                    case UserConstants.STATE_FOLLOW_TOGGLE:
                    default:
                        response = http.getFansList(request);
                        break;

                }
                showFailMsg(response);
                //设置Item ViewType
                if (isSuccess(response, false) && response.responseData != null) {
                    page++;
                    getView().addData(setViewState(response.responseData.list, viewState));
                    paging(response.responseData);
                }
            }
        } else {
            // A reload asks for page 0 and, on success, replaces the list and sets page to 1.
            page = 0;
            request.pageNumber = page;
            switch (viewState) {
                case UserConstants.STATE_REMOVE:
                    response = http.getConcernList(request);
                    break;
                case UserConstants.STATE_FOLLOW_TOGGLE:
                default:
                    response = http.getFansList(request);
                    break;
            }

            showFailMsg(response);
            if (isSuccess(response, false) && response.responseData != null) {
                page = 1;
                getView().setData(setViewState(response.responseData.list, viewState));
                paging(response.responseData);
            }
        }
    }

    //设置Item ViewType
    private List<PersonalInfoResponse.PersonalInfo> setViewState(List<PersonalInfoResponse.PersonalInfo> list, int viewState) {
        // A null list is passed through; null entries are skipped.
        if (list == null) {
            return null;
        }
        for (PersonalInfoResponse.PersonalInfo info : list) {
            if (info != null) {
                info.viewState = viewState;
            }
        }
        return list;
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
        // Both values are required; missing either only closes the loading indicator.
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

        // The event is posted only on success; the loading indicator closes either way.
        if (isSuccess(http.followUser(request))) {
            J2WHelper.eventPost(new KeyValueHolders.KeyValue(followType, userId));
        }
        getView().loadingClose();
    }

    @Override
    public void changeViewAttentionData(String attentionType, String userId) {
        // Only the first row with this userId is changed: STATE_REMOVE removes it, and the break
        // right after stops the for-each before its iterator runs again; STATE_FOLLOW_TOGGLE sets
        // its followType to "0" or "1" and ignores other types. The list goes back through setData
        // even when no row matched; userId must not be null.
        List<PersonalInfoResponse.PersonalInfo> data = getView().getData();
        if (data != null) {
            for (PersonalInfoResponse.PersonalInfo personalInfo : data) {
                if (userId.equals(personalInfo.userId)) {
                    switch (viewState) {
                        case UserConstants.STATE_REMOVE:
                            data.remove(personalInfo);//移除item
                            break;
                        case UserConstants.STATE_FOLLOW_TOGGLE:
                            //点击关注的人 -> 取消关注时
                            switch (attentionType) {
                                case UserConstants.FOLLOW_TYPE_CANCEL:
                                    personalInfo.followType = UserConstants.FOLLOW_TYPE_CANCEL;
                                    break;

                                case UserConstants.FOLLOW_TYPE_FOLLOW:
                                    personalInfo.followType = UserConstants.FOLLOW_TYPE_FOLLOW;
                                    break;
                            }

                            break;
                    }
                    break;
                }
            }

            getView().setData(data);
        }
    }
}
