/*
 * Declares loading comment data, with a load-more flag and keywords, and doComments, which takes a
 * font id.
 */
package app.comments;

import share.presenter.ShareView;

public interface CommentsView extends ShareView{
    void requestCommentsData(boolean isLoadMore, String keyWords);

    void doComments(int th, String fontId);
}
