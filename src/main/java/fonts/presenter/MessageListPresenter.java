/*
 * Pages through the user's message list from the homepage API, using both a page number and the id
 * of the last message received. A fresh load clears that cursor, caches the first page per user id
 * and replaces the view's list. It also records the first message's id in UserConfig when that id
 * is larger than the stored one. Load-more appends and advances both page and cursor. Cached data,
 * if requested, is shown before the request.
 */
package fonts.presenter;

import j2w.team.modules.threadpool.Background;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.List;

import app.common.CommonUtils;
import app.common.ObjectFileStore;
import app.data.UserConfig;
import app.httpapi.HomepageApi;
import model.MessageListRequest;
import fonts.model.MediaMessageResponse;
import me.myfont.fonts.common.fragment.PullListFragmentView;
import share.presenter.SharePresenter;

/**
 * Class description：MessageList请求 class
 */
public class MessageListPresenter extends SharePresenter<PullListFragmentView> implements MessageListView {

	/**
	 * Next page to fetch; stays 0 until a fresh load succeeds, which blocks load-more until then.
	 */
	private int page;
	/**
	 * Numeric id of the last message in the latest successful page, sent as searchMap.lastNum.
	 */
	private int messageIndex = 0;

	/**
	 * 请求消息数据
	 */
	@Background
	@Override
	public void requestMessageListData(boolean loadMore, boolean isLoadLocal) {
		if (isLoadLocal) {
			updateUiByCacheData();
		}
		HomepageApi homepageApi = J2WHelper.getInstance().getRestAdapter().create(HomepageApi.class);
		MessageListRequest request = new MessageListRequest();
		if (loadMore) {
			if (page < 1) {
				return;
			}
			request.pageNumber = page;
			// Both page and lastNum are sent; lastNum is whatever the previous successful page
			// left in messageIndex.
			request.searchMap.lastNum = messageIndex;
			MediaMessageResponse response = homepageApi.getMessageList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				page += 1;
				saveMessageIndex(response);
				getView().addData(response.responseData.list);
				paging(response.responseData);
			}
		} else {
			// Cleared before the request, so a fresh load never continues from an old cursor, even
			// if the request then fails.
			messageIndex = 0;
			request.pageNumber = 0;
			MediaMessageResponse response = homepageApi.getMessageList(request);
			showFailMsg(response);
			if (isSuccess(response, false) && response.responseData != null) {
				page = 1;
				saveMessageIndex(response);
				saveCacheData(response);
				getView().setData(response.responseData.list);
				paging(response.responseData);
				saveLastMessageId(response.responseData.list);
			}
		}
	}

	/**
	 * Takes the last entry of the page; a non-numeric id leaves the old value. For example, ids
	 * "42","37" set messageIndex to 37.
	 */
	private void saveMessageIndex(MediaMessageResponse response) {
		if (response.responseData.list != null && !response.responseData.list.isEmpty()) {
			MediaMessageResponse.MediaMessage lastMessage = response.responseData.list.get(response.responseData.list.size() - 1);
			if (lastMessage != null && CommonUtils.isNumeric(lastMessage.id)) {
				messageIndex = Integer.parseInt(lastMessage.id);
			}
		}
	}

	/**
	 * Reads the first entry's id and stores it in favoriteCount only when larger, so the stored
	 * value never decreases. For example, stored 40 and first id 45 gives 45, while first id 30
	 * leaves 40.
	 */
	private void saveLastMessageId(List<MediaMessageResponse.MediaMessage> list) {
		if (list != null && !list.isEmpty()) {
			MediaMessageResponse.MediaMessage lastMessage = list.get(0);
			if (CommonUtils.isNumeric(lastMessage.id)) {
				int newLastIndex = Integer.parseInt(lastMessage.id);
				if (newLastIndex > UserConfig.getInstance().favoriteCount) {
					UserConfig.getInstance().favoriteCount = newLastIndex;
					UserConfig.getInstance().commit();
				}
			}
		}
	}

	private void saveCacheData(MediaMessageResponse response) {
		if (response != null && response.responseData != null) {
			ObjectFileStore<MediaMessageResponse> store = new ObjectFileStore<>();
			// The key includes the user id, so each account keeps its own cached first page.
			store.save(response, "cache_media_message" + UserConfig.getInstance().getUserId());
		}
	}

	private void updateUiByCacheData() {
		MediaMessageResponse mediaMessageResponse = (MediaMessageResponse) new ObjectFileStore<MediaMessageResponse>().load("cache_media_message" + UserConfig.getInstance().getUserId(), MediaMessageResponse.class);
		if (mediaMessageResponse != null && mediaMessageResponse.responseData != null) {
			getView().setData(mediaMessageResponse.responseData.list);
		}
	}

}
