/*
 * Presenter operations for the fans and following list.
 */
package app.userlist.presenter;

import share.presenter.ShareView;

public interface FansActions extends ShareView {
    /**
     * In FansPresenter a true first argument loads the next page and false reloads from page 0.
     */
    void requestFansData(boolean append, int viewState);

    /**
     * 关注请求
     *
     * @param followType "0"取消关注、"1"关注
     * @param userId     被关注的人
     */
    void requestAttention(String followType, String userId);

    void changeViewAttentionData(String attentionType, String userId);
}
