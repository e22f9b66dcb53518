/*
 * Drives a WebView detail screen: readData picks what to load from the launch Bundle,
 * shouldOverrideUrl decides which clicked links the WebView loads itself, and background methods
 * call FontMediaApi to fetch, like or share a media item. The requestCode from the Bundle is kept
 * so that a founder close link can post a FavouriteState event for it before the activity
 * finishes.
 */
package app.mediadetail.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.datamodel.FontTags;
import app.httpapi.FontMediaApi;
import app.mediadetail.model.MediaActionRequest;
import app.mediadetail.model.MediaDetailRequest;
import app.mediadetail.model.MediaDetailResponse;
import app.mediadetail.model.MediaDetailKeys;

import j2w.team.common.log.L;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.mediadetail.fragment.MediaDetailFragmentView;
import share.presenter.SharePresenter;

public class MediaDetailPresenter extends SharePresenter<MediaDetailFragmentView> implements MediaDetailActions {

    /**
     * Read from KEY_REQUEST_CODE in readData and echoed in the FavouriteState event; null until
     * readData runs or when the key is absent.
     */
    private String requestCode;

    @Override
    public void readData(Bundle bundle) {
        super.readData(bundle);
        // Without a Bundle nothing can be shown, so the user is told and the activity closes.
        if (bundle == null) {
            J2WToast.show("参数传递错误,导致当前页面关闭, 请谅解！");
            getView().activityFinish();
        } else {
            String url = bundle.getString(MediaDetailKeys.KEY_URL);

            String title = bundle.getString(MediaDetailKeys.KEY_TITLE);
            String data = bundle.getString(MediaDetailKeys.KEY_DATA);
            requestCode = bundle.getString(MediaDetailKeys.KEY_REQUEST_CODE);

            int state = bundle.getInt(MediaDetailKeys.KEY_BUNDLE_STATE, -1);
            L.e("show url=" + url);
            // A positive state wins: TYPE_DATA shows data, while TYPE_URL or any other positive
            // value shows url with that state passed on. A missing state (-1) or 0 falls back to
            // url if it is non-empty, then to data; if both are empty nothing loads.
            if (state > 0) {
                switch (state) {
                    case MediaDetailKeys.TYPE_DATA:
                        getView().loadContent(title, data, state);
                        break;
                    case MediaDetailKeys.TYPE_URL:
                    default:
                        getView().loadContent(title, url, state);
                        break;
                }
            } else if (!TextUtils.isEmpty(url)) {
                getView().loadContent(title, url, MediaDetailKeys.TYPE_URL);
            } else if (!TextUtils.isEmpty(data)) {
                getView().loadContent(title, data, MediaDetailKeys.TYPE_DATA);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        boolean isOverride = false;
        // false lets the WebView load the URL itself; true means the link was handled here.
        if (!TextUtils.isEmpty(url)) {
            L.e("" + url);
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            if (MediaDetailKeys.SCHEME_FOUNDER.equals(schema)) {
                isOverride = parseFounderScheme(uri);
            } else if (!"https".equals(schema) && !"http".equals(schema) && !"ftp".equals(schema)) {
                //如果schema不需要应用内打开将走到此处
                try {
                    // Any scheme other than http, https or ftp, including none at all, such as a
                    // tel: link, goes to the system through ACTION_VIEW from the current activity;
                    // if starting it throws, the error is logged and false is returned.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    J2WHelper.getScreenHelper().currentActivity().startActivity(intent);
                    isOverride = true;
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
        return isOverride;
    }

    @Override
    @Background
    public void getMediaDetail(String mediaId) {
        FontMediaApi http = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        MediaDetailRequest request = new MediaDetailRequest();
        request.searchMap.mediaId = mediaId;
        MediaDetailResponse response = http.getMedia(request);
        // The view gets a callback either way: the response on success with data, otherwise null.
        if (isSuccess(response) && response.responseData != null) {
            getView().showMediaDetail(response);
        } else {
            getView().showMediaDetail(null);
        }
    }

    @Override
    @Background
    public void favourMedia(String mediaId) {
        FontMediaApi http = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        MediaActionRequest request = new MediaActionRequest();
        request.searchMap.mediaId = mediaId;
        if (isSuccess(http.likeMedia(request))) {
            getView().onFavourSuccess();
        } else {
            J2WToast.show("点赞失败");
        }
    }

    @Override
    @Background
    public void onShare(String mediaId) {
        FontMediaApi http = J2WHelper.initRestAdapter().create(FontMediaApi.class);
        MediaActionRequest request = new MediaActionRequest();
        request.searchMap.mediaId = mediaId;
        // The share is sent without checking the response or notifying the view.
        http.shareMedia(request);
    }


    /**
     * Only the /closewebview path is handled: the optional message parameter is toasted,
     * FavouriteState is posted with requestCode and true only when code is exactly "1", and the
     * activity finishes with true returned. Any other or empty path returns false, so the WebView
     * loads the link.
     */
    private boolean parseFounderScheme(Uri uri) {
        String path = uri.getPath();
        boolean isLoad = false;
        if (!TextUtils.isEmpty(path)) {
            switch (path) {
                case MediaDetailKeys.PATH_CLOSE_WEBVIEW:
                    String message = uri.getQueryParameter("message");
                    String code = uri.getQueryParameter("code");
                    if (!TextUtils.isEmpty(message)) {
                        J2WToast.show(message);
                    }
                    J2WHelper.eventPost(new FontTags.FavouriteState(requestCode,"1".equals(code)));
                    getView().activityFinish();
                    isLoad = true;
                    break;
            }
        }
        return isLoad;
    }
}
