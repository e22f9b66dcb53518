/*
 * Maps UI actions to analytics events: each EventType constant carries a group id, and the two
 * report overloads pair that id with a key and a value before passing all three to uploadEvent.
 */
package app.common;

import android.text.TextUtils;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    private static final String HOME_EVENT = "Home_Event";
    private static final String FONT_DETAIL_EVENT = "FontDetail_Event";
    private static final String MAIN_EVENT = "Main_Event";
    private static final String FONT_LIST_EVENT = "FontList_Event";
    private static final String USER_EVENT = "User_Event";
    private static final String SETTING_EVENT = "Setting_Event";
    private static final String SEARCH_EVENT = "Search_Event";
    private static final String EXTERNAL_EVENT = "External_Event";
    private static final String MEDIA_EVENT = "Media_Event";

    private static final String DATA_COLLECTION_KEY = "data_collection";
    private static final String BUTTON_CLICK_KEY = "button_click";

    /**
     * The constant's name is sent as the event value, so renaming a constant changes what gets
     * reported.
     */
    public enum EventType {

        小编推荐(HOME_EVENT), 全部字体(HOME_EVENT), 自媒体(HOME_EVENT), 我的(HOME_EVENT), 搜索(HOME_EVENT),

        下载(FONT_DETAIL_EVENT), 分享(FONT_DETAIL_EVENT), 标签(FONT_DETAIL_EVENT), 收藏(FONT_DETAIL_EVENT),
        发送(FONT_DETAIL_EVENT), 去评分(FONT_DETAIL_EVENT), 使用(FONT_DETAIL_EVENT), 购买字体(FONT_DETAIL_EVENT),
        更换应用字体(FONT_DETAIL_EVENT), 更换系统字体(FONT_DETAIL_EVENT), 作者作品集(FONT_DETAIL_EVENT),

        轮播图(MAIN_EVENT), 精选(MAIN_EVENT), 专题(MAIN_EVENT),

        最新(FONT_LIST_EVENT),最热(FONT_LIST_EVENT),

        登录成功(USER_EVENT), 登录失败(USER_EVENT), 我的字体(USER_EVENT), 我的收藏(USER_EVENT),
        下载的字体(USER_EVENT), 更多应用(USER_EVENT), 更多应用列表点击(USER_EVENT), 当前版本(USER_EVENT),
        关于我们(USER_EVENT), 更改头像(USER_EVENT), 昵称(USER_EVENT), 去应用商店评分(USER_EVENT), 退出登录(USER_EVENT),

        用户反馈(SETTING_EVENT), 清除缓存(SETTING_EVENT), 恢复默认字体(SETTING_EVENT),

        点击搜索结果列表(SEARCH_EVENT), 历史搜索(SEARCH_EVENT), 搜索关键字(SEARCH_EVENT), 搜索为空(SEARCH_EVENT),

        跳转手迹造字(EXTERNAL_EVENT), 跳转手迹秀(EXTERNAL_EVENT),

        字媒体分享(MEDIA_EVENT), 字媒体轮播图(MEDIA_EVENT),字媒体详情页(MEDIA_EVENT), 字媒体编辑页(MEDIA_EVENT);

        /**
         * One of the group ids above, shared by several constants; for example 下载 and 分享 both
         * report under FontDetail_Event.
         */
        private String eventId;

        EventType(String eventId) {
            this.eventId = eventId;
        }

        public String getDataCollectionKey() {
            return DATA_COLLECTION_KEY;
        }

        public String getDefaultKey() {
            return BUTTON_CLICK_KEY;
        }

        public String getEventId() {
            return eventId;
        }

        public String getValue() {
            return this.name();
        }
    }


    /**
     * Sends the key button_click with the bare constant name as the value.
     */
    public static void report(EventType event) {
        uploadEvent(event.getEventId(), event.getDefaultKey(), event.getValue());
    }

    /**
     * Sends the key data_collection with the name, a full-width colon and extra; for example 搜索关键字
     * with extra abc gives 搜索关键字：abc, and a null extra is appended as the text null.
     */
    public static void report(EventType event, String extra) {
        uploadEvent(event.getEventId(), event.getDataCollectionKey(), event.getValue() + "：" + extra);
    }

    /**
     * Every call is logged; the key-value map is built only when logging is off and eventId, key
     * and value are all non-empty.
     */
    private static void uploadEvent(String eventId, String key, String value) {
        L.i("uploadEvent  eventId(" + eventId + "), key(" + key + "), value(" + value + ")");
        Map<String, String> map;

        if (!J2WHelper.getInstance().isLogOpen()) {
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map = new HashMap<>();
                map.put(key, value);
            }
        }
    }
}
