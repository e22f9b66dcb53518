package share.presenter;

import app.data.ListResponse;

import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WIPresenter;

import java.io.File;

public interface ShareView<T> extends J2WIPresenter<T> {

    /**
     * 请求收藏
     * @param fontId  字体id
     * @param versionId  当前版本id
     * @param favoriteTag  当前收藏状态
     */
    void requestFontFavorite(String fontId,String versionId, String favoriteTag);

    /**sd卡是否加载成功
     * @return true is no error
     */
    boolean isSDCardAvailable();

    /**
     * Switches the list footer between end-of-list and normal, based on response.hasNextPage.
     */
    void paging(ListResponse response);

    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle  分享标题
     * @param shareUrl  分享链接
     * @param photoUrl  分享图片url
     * @param shareContent  分享内容
     */
    void requestShare(String shareType,String shareTitle,String shareUrl,String photoUrl,String shareContent);


    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle  分享标题
     * @param shareUrl  分享链接
     * @param photoFile  分享图片file
     * @param shareContent  分享内容
     */
    @Background
    void requestShare(String shareType,String shareTitle,String shareUrl,File photoFile,String shareContent);


    /**
     * 请求分享
     * @param shareType  分享平台
     * @param shareTitle  分享标题
     * @param shareUrl  分享链接
     * @param photoResourceId  分享图片id
     * @param shareContent  分享内容
     */
    @Background
    void requestShare(String shareType, String shareTitle, String shareUrl, int photoResourceId, String shareContent);


    /**
     * 提交分享事件统计
     * @param fontId  字体id
     * @param shareChannel  分享频道
     */
    void uploadShareEvent(String fontId, String shareChannel);
}
