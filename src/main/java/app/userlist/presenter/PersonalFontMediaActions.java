/*
 * Presenter operations for a user's personal page: paged media, batch delete, the profile header
 * and following.
 */
package app.userlist.presenter;

import java.util.List;

import app.media.model.MediaItem;
import me.myfont.fonts.myfontmedia.fragment.PersonalFontMediaFragment;
import share.presenter.ShareView;

public interface PersonalFontMediaActions extends ShareView {

    void requestData(String mUserId, boolean isRefresh);

    void requestDeleteAll(List<MediaItem> datas, PersonalFontMediaFragment fragment);

    /**
     * Loads the profile header of the given user, or of the signed-in user when the id is empty.
     */
    void requestPersonalInfo(String userId);

    /**
     * 执行关注操作
     *
     * @param followType "0"取消关注、"1"关注
     * @param userId     被关注的人
     */
    void requestAttention(String followType, String userId);
}
