/*
 * SharePresenter bound to MediaDetailView that adds no members of its own.
 */
package app.mediadetail.presenter;

import share.presenter.SharePresenter;

import me.myfont.fonts.mediadetail.MediaDetailView;

public class MediaDetailBasePresenter extends SharePresenter<MediaDetailView> implements MediaDetailBaseContract {


}
