/*
 * Shows a pull-to-refresh list of users who are either fans or followed users, chosen by the
 * key_fans_state argument (1 for fans, 2 for following). initData reads that state and sets the
 * title before the first request. Refresh and load-more send the same state to the presenter,
 * passing false and true respectively. Follow actions from list rows arrive through
 * handleAttention, and KeyValue events from the event bus are forwarded to the presenter to change
 * follow data.
 */
package me.myfont.fonts.myfontmedia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.datamodel.KeyValueHolders;
import app.userlist.presenter.FansActions;
import app.userlist.presenter.FansPresenter;

import j2w.team.modules.dialog.provided.SimpleDialogFragment;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.myfontmedia.adapter.MyFansAdapterItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：粉丝  <br>
 */
@Presenter(value = {FansPresenter.class})
public class MyFansFragment extends BasePullListFragment<FansActions> implements AttentionView {
    /**
     * 粉丝状态
     */
    private int state;


    @Override
    public void onRefresh() {
        getPresenter().requestFansData(false, state);
    }

    @Override
    public void onLoad() {
        getPresenter().requestFansData(true, state);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MyFansAdapterItem(this);
    }


    public static Fragment newInstance(Bundle arg) {
        MyFansFragment fragment = new MyFansFragment();
        // Arguments are set only when given. Without them, initData falls back to state 1.
        if (arg != null) {
            fragment.setArguments(arg);
        }
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDividerHeight(0);
        //1为粉丝 2关注
        Bundle arg = getArguments();
        if (arg != null) {
            state = arg.getInt("key_fans_state", 1);
        }
        // A state of 0, whether stored under the key or left as the field default when there are
        // no arguments, becomes 1, so the list defaults to fans.
        state = state != 0 ? state : 1;
        // States other than 1 and 2 leave the title unchanged but still request data.
        switch (state) {
            case 1:
                setActivityTitle(getString(R.string.fans));
                break;
            case 2:
                setActivityTitle(getString(R.string.attention));
                break;
        }
        getPresenter().requestFansData(false, state);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void handleAttention(final String type, final String authorId) {
        // In the fans list a follow tap is sent at once. In the following list the same request
        // waits for the user to confirm a cancel-follow dialog. Any other state does nothing.
        switch (state) {
            case 1:
                // 粉丝直接关注
                getPresenter().requestAttention(type, authorId);
                break;
            case 2:
                // showAllowingStateLoss lets the dialog appear even after the fragment's state has
                // been saved.
                SimpleDialogFragment.createBuilder().setTitle(getString(R.string
                        .tips_title)).setMessage(getString(R.string
                        .make_sure_cancel_attention)).setPositiveButtonText(getString(R.string
                        .ok)).setNegativeButtonText(getString(R.string.cancel)).setOnDialogClickListener
                        (new SimpleDialogFragment.SimpleDialogClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                getPresenter().requestAttention(type, authorId);
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {
                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {
                            }
                        }).showAllowingStateLoss();
                break;

        }

    }

    // Receiving this needs isOpenEventBus to return true. Each event's key and value go to the
    // presenter to change follow data.
    @Subscribe
    public void onEvent(final KeyValueHolders.KeyValue event) {
        getPresenter().changeViewAttentionData(event.key, event.value);
    }
}
