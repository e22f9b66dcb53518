/*
 * Presenter operations for the current user's media list: paged loading and deleting a batch of
 * items.
 */
package app.userlist.presenter;

import java.util.List;

import app.media.model.MediaItem;
import me.myfont.fonts.myfontmedia.fragment.MyFontMediaFragment;
import share.presenter.ShareView;

public interface MyFontMediaActions extends ShareView {

    void requestData(String mUserId, boolean isRefresh);

    void requestDeleteAll(List<MediaItem> datas, MyFontMediaFragment fragment);
}
