/*
 * Presenter bound to FontCommentsView that adds no members of its own.
 */
package app.comments;

import me.myfont.fonts.comments.FontCommentsView;

import share.presenter.SharePresenter;

public class CommentsBasePresenter extends SharePresenter<FontCommentsView> implements CommentsBaseView{

}
