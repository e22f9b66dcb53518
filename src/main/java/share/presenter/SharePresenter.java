/*
 * Base presenter behaviour shared by screens. It turns HTTP, network and unexpected errors into
 * either a toast or the view's error state, treats server results with code "0" as success, and
 * sets pull-list paging footers. It also runs share, share-statistics and favourite requests. The
 * three requestShare overloads all feed executeShare, which takes default text from
 * getShareContent, builds a ShareUtils with a result listener and picks the image source.
 * Favourite toggling posts a FontTags.FavouriteTag event carrying the new state on success or the
 * old state on failure.
 */
package share.presenter;

import android.os.Environment;
import android.text.TextUtils;

import app.common.EventTracker;
import app.common.NetworkInfoUtil;
import app.common.ShareUtils;
import app.data.ListResponse;
import app.data.ResultModel;
import app.datamodel.FontTags;
import app.favorite.FavoriteConstants;
import app.favorite.FavoriteRequest;
import app.httpapi.FavoriteApi;
import app.httpapi.FontDetailApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import font.data.FontShareRequest;

import j2w.team.common.log.L;
import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;
import j2w.team.modules.http.J2WError;
import j2w.team.modules.threadpool.Background;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WIView;
import j2w.team.mvp.fragment.J2WIPullHeaderViewpagerFragment;
import j2w.team.mvp.fragment.J2WIViewPullListFragment;
import j2w.team.mvp.fragment.J2WIViewPullRecyclerViewFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.J2WPresenter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Random;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;

/**
 * Subclasses supply the view type T; the ShareView contract declares the requestShare,
 * requestFontFavorite, paging and uploadShareEvent entry points implemented here.
 */
public abstract class SharePresenter<T> extends J2WPresenter<T> implements ShareView {

    /**
     * The three error callbacks differ only in the string resource they pass to commonHttpError.
     */
    @Override
    public void errorHttp() {
        commonHttpError(getString(R.string.http_error_msg));
    }

    @Override
    public void errorNetWork() {
        commonHttpError(getString(R.string.network_error_msg));
    }

    /**
     * @param error 不期望得到的错误，一例只能显示系统繁忙
     */
    @Override
    public void errorUnexpected(J2WError error) {
        commonHttpError(getString(R.string.unexpected_error_msg));
    }

    /**
     * If content is already on screen, a toast leaves it visible; otherwise the error view is
     * shown instead. loadingClose runs in both branches so no loading indicator stays open, and
     * nothing happens when the view is gone.
     */
    protected void commonHttpError(String errorMsg) {
        L.i("commonHttpError   errorMsg:" + errorMsg);
        J2WIView view = (J2WIView) getView();
        if (view != null) {
            if (view.isShowContent()) {  //显示content
                L.i("commonHttpError  showToast");
                J2WToast.show(errorMsg);
            } else {  //显示 网络异常view
                L.i("commonHttpError  showError");
                view.showError();
            }
            view.loadingClose();
        }
    }

    @Override
    public void methodCodingError(String message, Throwable tr) {
        // The parent handling runs first; the rest adds a full stack trace and a blocking dialog.
        super.methodCodingError(message, tr);

        // Renders the stack trace into one string for L.e; printStackTrace() below also prints it
        // directly.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.close();

        tr.printStackTrace();
        L.e(sw.toString());

        J2WIView view = (J2WIView) getView();
        if (view != null) {
            view.loadingClose();
        }

        // The dialog is built in a task on the HTTP executor; setCancelable(false) keeps it from
        // being dismissed by cancelling, leaving the positive button.
        J2WHelper.getThreadPoolHelper().getHttpExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ColorSimpleDialogFragment.newBuilder()
                            .setTitleText("系统信息")
                            .setMessageText("程序出现异常,退出当前页面！")
                            .setRequestCode(19998)
                            .setPositiveText(getString(j2w.team.R.string.ok))
                            .setCancelable(false).showAllowingStateLoss();
                } catch (Exception e) {
                    ColorSimpleDialogFragment.newBuilder()
                            .setTitleText("系统信息")
                            .setMessageText("程序出现异常,退出当前页面！")
                            .setRequestCode(19998)
                            .setPositiveText(getString(j2w.team.R.string.ok))
                            .setCancelable(false).showAllowingStateLoss();
                }
            }
        });
    }


    /**
     * Toasts the server message for any non-null result whose code is not "0"; a null result shows
     * nothing. requestFontFavorite calls it before isSuccess(result, false) so the failure message
     * appears once.
     */
    protected void showFailMsg(ResultModel result) {
        if (result != null && !"0".equals(result.code)) {
            J2WToast.show(result.msg);
        }
    }


    /**
     * 判断请求成功
     *
     * @param result
     * @return 请求是否成功
     */
    protected boolean isSuccess(ResultModel result) {
        // Defaults to toasting the server message on failure.
        return isSuccess(result, true);
    }


    /**
     * 判断请求成功
     *
     * @param result
     * @param isShowToast 请求失败时是否显示服务端返回的提示
     * @return 请求是否成功
     */
    protected boolean isSuccess(ResultModel result, boolean isShowToast) {
        // Success means a non-null result with code "0". For a failed non-null result, and only
        // while the view exists and isCallBack() is true, this stops the refresh indicator of a
        // pull list, recycler or header view-pager view. It then toasts result.msg (content shown
        // and isShowToast) or shows the error view, and closes loading. A null result returns
        // false with no view changes.
        L.i("isSuccess  " + result);
        if (result != null && "0".equals(result.code)) {
            return true;
        } else {    //处理失败的数据
            if (result != null) {
                J2WIView view = (J2WIView) getView();
                if (view != null && isCallBack()) {
                    if (view instanceof J2WIViewPullListFragment) {
                        L.i("isSuccess  J2WIViewPullListFragment ");
                        ((J2WIViewPullListFragment) view).setRefreshing(false);
                    } else if (view instanceof J2WIViewPullRecyclerViewFragment) {
                        L.i("isSuccess  J2WIViewPullRecyclerViewFragment ");
                        ((J2WIViewPullRecyclerViewFragment) view).setRefreshing(false);
                    }  else if (view instanceof J2WIPullHeaderViewpagerFragment) {
                        L.i("isSuccess  J2WIPullHeaderViewpagerFragment ");
                        ((J2WIPullHeaderViewpagerFragment) view).setRefresh(false);
                    }
                    //判断是否显示内容
                    if (view.isShowContent()) {
                        if (isShowToast) {
                            J2WToast.show(result.msg);
                        }
                    } else {
                        view.showError();
                    }
                    view.loadingClose();
                }
            }
            return false;
        }
    }

    /**
     * 获取string
     *
     * @param resId
     * @return
     */
    protected String getString(int resId) {
        // Resolves string resources through the J2WHelper instance; used for the error, share and
        // favourite messages here.
        return J2WHelper.getInstance().getString(resId);
    }


    @Override
    public void paging(ListResponse response) {
        // Sets the load-more footer to TheEnd when there is no next page and Normal when one
        // exists. Only pull list and pull recycler views are handled; a null response, missing
        // view or other view type leaves things unchanged.
        if (response != null) {
            J2WIView view = (J2WIView) getView();
            if (view != null) {
                if (view instanceof J2WIViewPullListFragment) {
                    J2WIViewPullListFragment pullable = ((J2WIViewPullListFragment) view);
                    if (!response.hasNextPage) {//分页控制
                        pullable.setLoading(LoadingFooter.State.TheEnd);
                    } else {
                        pullable.setLoading(LoadingFooter.State.Normal);
                    }
                } else if (view instanceof J2WIViewPullRecyclerViewFragment) {
                    J2WIViewPullRecyclerViewFragment pullable = ((J2WIViewPullRecyclerViewFragment) view);
                    if (!response.hasNextPage) {//分页控制
                        pullable.setLoading(LoadingFooter.State.TheEnd);
                    } else {
                        pullable.setLoading(LoadingFooter.State.Normal);
                    }

                }
            }
        }
    }

    @Override
    public boolean isSDCardAvailable() {
        // Storage counts as available only in the MEDIA_MOUNTED state; a read-only mount or any
        // other state returns false.
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }



    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle  分享标题
     * @param shareUrl  分享链接
     * @param photoResourceId  分享图片id
     * @param shareContent  分享内容
     */
    @Override
    @Background
    public void requestShare(String shareType, String shareTitle, String shareUrl, int photoResourceId, String shareContent) {
        // Each overload fills exactly one image source and passes the other two as null or 0.
        executeShare(shareType, shareTitle, shareUrl, shareContent, null, null, photoResourceId);
    }

    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle  分享标题
     * @param shareUrl  分享链接
     * @param photoFile  分享图片file
     * @param shareContent  分享内容
     */
    @Override
    @Background
    public void requestShare(String shareType, String shareTitle, String shareUrl, File photoFile, String shareContent) {
        executeShare(shareType, shareTitle, shareUrl, shareContent, null, photoFile, 0);
    }

    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle 分享标题
     * @param shareUrl   分享链接
     * @param photoUrl  分享图片url
     * @param shareContent 分享内容
     */
    @Override
    @Background
    public void requestShare(String shareType,String shareTitle,String shareUrl,String photoUrl,String shareContent) {

        executeShare(shareType, shareTitle, shareUrl, shareContent, photoUrl, null, 0);
    }

    /**
     * 执行分享
     * @param shareType  分享平台
     * @param shareTitle 分享标题
     * @param shareUrl   分享链接
     * @param shareContent 分享内容
     * @param photoUrl  分享图片url
     * @param photoFile  分享图片file
     * @param photoResourceId 分享资源id
     */
    private void executeShare(String shareType, String shareTitle, String shareUrl, String shareContent, String photoUrl, File photoFile, int photoResourceId) {
        // Offline, only a network-error toast is shown. Online, the share event is reported at
        // once, even if the share later stops for lack of an image.
        if(NetworkInfoUtil.isNetworkConnected()) {
            EventTracker.report(EventTracker.EventType.分享);

            //微信朋友圈默认拼接挣字体标题内容
            boolean isWeiXinCircle = false;
            // temShareContent is the caller's text, or a random default for the share type when
            // that text is empty.
            String temShareContent = getShareContent(shareType, shareContent);
            // The title suffix is added only when the text equals a weiXinCircleContentArr entry,
            // as happens when type "1" received a default or a caller passed such an entry
            // verbatim.
            for (String s : weiXinCircleContentArr) {
                if(!TextUtils.isEmpty(temShareContent) && temShareContent.equals(s)) {
                    isWeiXinCircle = true;
                    break;
                }
            }
            // 朋友圈内容拼接标题中"_"之前的部分
            if(isWeiXinCircle && !TextUtils.isEmpty(shareTitle)) {
                // Appends the title up to its first underscore, or the whole title if it has none:
                // title "Song_detail" after "一字一故事 • " gives "一字一故事 • Song".
                int endIndex = shareTitle.contains("_") ? shareTitle.indexOf("_") : shareTitle.length();
                shareContent = temShareContent + shareTitle.substring(0, endIndex);
            } else {
                shareContent = temShareContent;
            }

            // The listener only reports back: a toast on completion, and no user message on error
            // or cancel.
            final ShareUtils shareUtils = new ShareUtils()
                    .setShareTitle(shareTitle)
                    .setShareType(shareType)
                    .setShareContent(shareContent)
                    .setShareUrl(shareUrl)
                    .setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            L.i("requestShare  onComplete");
                            J2WToast.show(getString(R.string.str_settings_share_success));
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            L.e("requestShare  onError:"+throwable.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            L.i("requestShare  onCancel");
                        }
                    });

            //进行图片设置
            if (!TextUtils.isEmpty(photoUrl)) {
                shareUtils.setSharePhotoUrl2(photoUrl);
            } else if (photoFile != null && photoFile.exists()) {
                shareUtils.setSharePhotoFile2(photoFile);
            } else {
                if (photoResourceId != 0) {
                    shareUtils.setSharePhotoResourceId2(photoResourceId);
                } else {
                    L.e("share img can not null!!");
                    return;
                }
            }
            shareUtils.share();
        }else {
            J2WToast.show(getString(R.string.network_error_msg));
        }
    }


    //微信
    private static final String[] weiXinContentArr = {
            "手写字体更有温度，一字一故事，唯有它可以写出你的美意！",
            "想用不一样的手写字，发一条不一样的简讯给你，愿你欢喜！",
            "发朋友圈御用高品质字体，不露声色给B格+100分",
            "亲爱哒，我喜欢的手写字体你一定也喜欢呢~"
    };

    //微信朋友圈
    private static final String[] weiXinCircleContentArr = {
            "一字一故事 • ",
            "个性手写专属个性的你 • "
    };

    //qq朋友
    private static final String[] qqFriendContentArr = {
            "年轻就爱不一样，手写个性字体畅聊不停！",
            "10个年轻人9个在用个性字体，你呢？",
            "亲爱哒，我喜欢的个性字体分享给你啦：）"
    };

    //qq空间
    private static final String[] qqSpaceContentArr = {
            "一字一视界，个性手写风就是有young!",
            "美出新高度了！手写字体原来有这么多种！"
    };

    //微博
    private static final String[] sinaContentArr = {
            "手写字体更有温度，一字一故事，墨染时光，雕琢记忆，每天都有新字体等你来尝鲜",
            "你的视界你做主！海量精美个性手写字体，探寻文字背后的乐趣，等你来尝鲜"
    };

    /**
     * 获取分享内容
     * @param shareType
     * @param shareContent
     * @return
     */
    private String getShareContent(String shareType, String shareContent) {
        // Non-empty shareContent is returned unchanged. Otherwise types "0" to "4" pick a random
        // entry from weiXinContentArr, weiXinCircleContentArr, qqFriendContentArr,
        // qqSpaceContentArr or sinaContentArr, and any other type falls back to
        // qqFriendContentArr. nextInt(length) keeps the index inside the chosen array. shareType
        // must not be null here, because switching on a null String throws NullPointerException.
        Random random = new Random();
        // 内容为空返回默认随机内容
        if(TextUtils.isEmpty(shareContent)) {
            switch (shareType) {
                case "0":
                    shareContent = weiXinContentArr[random.nextInt(weiXinContentArr.length)];
                    break;

                case "1":
                    shareContent = weiXinCircleContentArr[random.nextInt(weiXinCircleContentArr.length)];
                    break;

                case "2":
                    shareContent = qqFriendContentArr[random.nextInt(qqFriendContentArr.length)];
                    break;

                case "3":
                    shareContent = qqSpaceContentArr[random.nextInt(qqSpaceContentArr.length)];
                    break;

                case "4":
                    shareContent = sinaContentArr[random.nextInt(sinaContentArr.length)];
                    break;

                default:
                    shareContent = qqFriendContentArr[random.nextInt(qqFriendContentArr.length)];
                    break;
            }
        }

        return shareContent;
    }

    @Override
    @Background
    public void uploadShareEvent(String fontId, String shareChannel) {
        // Records one share of fontId on shareChannel; the one-argument isSuccess means a failed
        // submission also updates the view and toasts the server message.
        FontDetailApi fontDetailApi = J2WHelper.getInstance().getRestAdapter().create(FontDetailApi.class);

        FontShareRequest request = new FontShareRequest();
        request.searchMap.fontId = fontId;
        request.searchMap.shareChannel = shareChannel;

        ResultModel result = fontDetailApi.shareStatic(request);

        if (isSuccess(result)) {
            L.i("分享统计已提交:"+result.msg);
        } else {
            L.e("分享统计提交失败");
        }
    }


    @Override
    @Background
    public void requestFontFavorite(final String fontId,String versionId, final String favoriteTag) {
        // Offline, the toggle is refused with a toast and no FavouriteTag event is posted.
        if(!NetworkInfoUtil.isNetworkConnected()) {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.network_error_msg));
            return;
        }
        L.i("执行收藏或取消收藏：" + fontId + "   versionId:" + versionId  + "   favoriteTag:" + (FavoriteConstants.STATE_FAVORITE.equals(favoriteTag) ? "取消收藏(0)" : "收藏(1)"));
        EventTracker.report(EventTracker.EventType.收藏);

        // favoriteTag is the current state and the request asks for its opposite: STATE_FAVORITE
        // becomes STATE_NOT_FAVORITE, and any other value, null included, becomes STATE_FAVORITE.
        String newFavorite = FavoriteConstants.STATE_FAVORITE.equals(favoriteTag) ?
                FavoriteConstants.STATE_NOT_FAVORITE :
                FavoriteConstants.STATE_FAVORITE;

        //执行收藏或取消
        FavoriteApi favoriteApi = J2WHelper.initRestAdapter().create(FavoriteApi.class);

        FavoriteRequest.FavoriteSearchMap searchMap = new FavoriteRequest.FavoriteSearchMap();
        searchMap.isCollect = newFavorite;
        searchMap.fontId = fontId;
        searchMap.versionId = versionId;

        FavoriteRequest favoriteModel = new FavoriteRequest();
        favoriteModel.searchMap = searchMap;
        ResultModel result = favoriteApi.addToFavorite(favoriteModel);

        // showFailMsg already supplies the failure toast, so isSuccess is then called with
        // isShowToast false.
        showFailMsg(result);

        // On success the event carries the new state and the toast uses local strings; on failure
        // the event carries the original favoriteTag so listeners can switch back.
        if (isSuccess(result, false)) {
            //通知外层页面更新
            J2WHelper.eventPost(new FontTags.FavouriteTag(fontId, searchMap.isCollect));
            //收藏或取消成功，这里Toast 的提示信息不需要使用后台返回值
            J2WToast.show(FavoriteConstants.STATE_FAVORITE.equals(newFavorite) ?
                    getString(R.string.msg_favour_do):
                    getString(R.string.msg_favour_un));
        } else {    //收藏失败，通知外层切换为之前的选中状态
            J2WHelper.eventPost(new FontTags.FavouriteTag(fontId, favoriteTag));
        }
    }
}
