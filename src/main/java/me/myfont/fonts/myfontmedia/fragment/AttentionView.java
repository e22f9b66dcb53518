package me.myfont.fonts.myfontmedia.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

/**
 * 类描述：关注
 */
public interface AttentionView extends PullListFragmentView {
    /**
     * 处理关注操作
     */
    void handleAttention(String type, String userId);
}
