/*
 * Single background entry point for loading or extending the message list, optionally cache-first.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface MessageListView extends ShareView {
    void requestMessageListData(boolean loadMore, boolean isLoadLocal);
}
