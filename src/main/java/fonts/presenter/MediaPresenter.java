/*
 * Loads the media home page for a FontMediaRecommendView and sends follow requests for authors.
 * requestMediaRecommendData makes one call and, on success, passes banners, recommended media and
 * recommended users to the view. requestAttention posts a KeyValue event with the follow type and
 * author id after a successful follow.
 */
package fonts.presenter;

import android.text.TextUtils;

import app.data.AuthRequest;
import app.datamodel.KeyValueHolders;
import app.httpapi.FontMediaApi;
import app.media.model.HomeRecommendResponse;
import app.userlist.model.FollowRequest;
import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.media.fragment.FontMediaRecommendView;
import share.presenter.SharePresenter;

public class MediaPresenter extends SharePresenter<FontMediaRecommendView> implements MediaPresenterApi {

    @Override
    @Background
    public void requestMediaRecommendData() {
        FontMediaApi api = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        AuthRequest params = new AuthRequest();

        HomeRecommendResponse responseModel = api.getMediaHomepage(params);
        if (isSuccess(responseModel)) {
            getView().showBanners(responseModel.responseData.mediasBanner);

            getView().setData(responseModel.responseData.mediasRecommend, false);

            getView().showRecommendList(responseModel.responseData.usersRecommend);

            // The recommend title is hidden both when the media list is null and when it is empty.
            getView().setRecommendTitleVisible(responseModel.responseData.mediasRecommend == null || responseModel.responseData.mediasRecommend.isEmpty() ? false : true);
        }
    }

    @Override
    @Background
    public void requestAttention(String followType, String authorId) {
        // Null or empty arguments end the call before any loading indicator or request.
        if (TextUtils.isEmpty(followType) || TextUtils.isEmpty(authorId)) {
            return;
        }

        getView().loading();
        FontMediaApi api = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        FollowRequest params = new FollowRequest();
        params.searchMap.authorId = authorId;
        params.searchMap.followType = followType;
        // The event and loadingClose both happen only when the follow call succeeds.
        if (isSuccess(api.followUser(params))) {
            J2WHelper.eventPost(new KeyValueHolders.KeyValue(followType, authorId));
            getView().loadingClose();
        }
    }
}
