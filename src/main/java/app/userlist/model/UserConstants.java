/*
 * Constants for the user list and personal pages: Bundle keys, list modes, follow values and
 * header background images.
 */
package app.userlist.model;

import me.myfont.fonts.R;

public class UserConstants {
    /**
     * 粉丝页面
     */
    //作为Bundle Key
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_FANS_STATE = "key_fans_state";

    //粉丝页用户状态
    public static final int STATE_FOLLOW_TOGGLE = 1;//Toggle Action
    /**
     * FansPresenter loads the followed-users list for STATE_REMOVE and drops a row on unfollow;
     * any other value loads fans and toggles followType.
     */
    public static final int STATE_REMOVE = 2;//直接移除

    //关注状态的Key
    public static final String FOLLOW_TYPE_CANCEL = "0";
    public static final String FOLLOW_TYPE_FOLLOW = "1";

    //用户信息页
    public final static String FOLLOW_OFF = "0";//未关注
    public final static String FOLLOW_ON = "1";//已关注

    //个人主页背景icon
    public static final int[] PERSONAL_BACKGROUND_ICONS = {
            R.mipmap.bg_head_personal_1,
            R.mipmap.bg_head_personal_2,
            R.mipmap.bg_head_personal_3,
            R.mipmap.bg_head_personal_4,
            R.mipmap.bg_head_personal_5,
    };
}
