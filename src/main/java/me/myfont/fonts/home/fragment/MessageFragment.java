/*
 * Shows the message list tab inside an action-bar layout whose back button is hidden and whose
 * title is set to the messages string. Rows are drawn by MessageAdapterItem. Every fetch goes
 * through requestMessageListData: the first argument is true only for load-more, and the second is
 * true only for the first load by a logged-in user.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import app.data.UserConfig;

import fonts.presenter.MessageListPresenter;
import fonts.presenter.MessageListView;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.home.adapter.MessageAdapterItem;

/**
 * 消息列表
 * @class me.myfont.fonts.home.fragment.MessageFragment
 */
@Presenter(MessageListPresenter.class)
public class MessageFragment extends BasePullListFragment<MessageListView> implements HomeBaseView {

    @Bind(R.id.layout_title_back)
    View layout_title_back;

    @Bind(android.R.id.title)
    TextView title;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Cleared only when a request is actually sent. If the user is logged out, it stays true, so
     * the first request after login still passes true.
     */
    private boolean firstLoad = true;

    @Override
    public int layoutId() {
        return R.layout.fragment_list_actionbar;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the start, so its first argument is false.
        getPresenter().requestMessageListData(false, false);
    }

    @Override
    public void onLoad() {
        // Load-more passes true as its first argument.
        getPresenter().requestMessageListData(true, false);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MessageAdapterItem();
    }

    public static Fragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        layout_title_back.setVisibility(View.GONE);
        title.setText(getString(R.string.message));
        getmListView().setDividerHeight(0);
        // Nothing is requested while the user is logged out. The empty-list text is set either
        // way.
        loadMessages();
        tv_empty.setText(R.string.message_null);
    }

    /**
     * This method is public, so it can be called again after the first load. Later calls send a
     * plain refresh request.
     */
    public void loadMessages() {
        if (UserConfig.getInstance().isLoggedIn()) {
            if (firstLoad) {
                firstLoad = false;
                getPresenter().requestMessageListData(false, true);
            } else {
                getPresenter().requestMessageListData(false, false);
            }
        }
    }
}
