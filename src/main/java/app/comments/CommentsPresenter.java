/*
 * Defines the comments presenter type; requestCommentsData carries the @Background annotation from
 * the j2w thread-pool module.
 */
package app.comments;

import app.httpapi.FontSearchApi;

import j2w.team.modules.threadpool.Background;

import me.myfont.fonts.comments.fragment.FontCommentsFragment;

import share.presenter.SharePresenter;

/**
 * Presenter for FontCommentsFragment, implementing CommentsView.
 */
public class CommentsPresenter extends SharePresenter<FontCommentsFragment> implements CommentsView{

    private int page;
    private FontSearchApi searcherHttp;

    @Override
    @Background
    public void requestCommentsData(boolean isLoadMore, String keyWords) {

    }

    @Override
    public void doComments(int th, String keyWords) {
    }
}
