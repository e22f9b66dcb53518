/*
 * Interface extending ShareView that declares no methods of its own.
 */
package app.comments;

import share.presenter.ShareView;

public interface CommentsBaseView extends ShareView{
}
