/*
 * Shows a pull-to-refresh list of media items of one type, each row a MediaListAdapterItem, loaded
 * through MediaAllPresenter. initData reads the type and makes the first request. Pull-down,
 * load-more and each EmptyEvent repeat the request with the same type.
 */
package me.myfont.fonts.media.fragment;

import android.os.Bundle;

import app.datamodel.DataHolders;
import app.media.presenter.MediaAllPresenter;
import app.media.presenter.MediaAllPresenterApi;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.media.adapter.MediaListAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter({MediaAllPresenter.class})
public class FontMediaListAllFragment extends BasePullListFragment<MediaAllPresenterApi> implements MediaFragmentBase {

    private String mediaListType;

    @Override
    public void onRefresh() {
        // The first argument is false here and true in onLoad; the third argument is true only for
        // the request made from initData.
        getPresenter().requestNewProductData(false, mediaListType, false);

    }

    @Override
    public void onLoad() {
        getPresenter().requestNewProductData(true, mediaListType, false);

    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MediaListAdapterItem();
    }

    public static FontMediaListAllFragment newInstance(Bundle bundle) {
        FontMediaListAllFragment mediaListFragment = new FontMediaListAllFragment();
        // Arguments are attached only when a bundle is given.
        if (bundle != null) {
            mediaListFragment.setArguments(bundle);
        }
        return mediaListFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDividerHeight(0);
        // Falls back to type "2" when the key is absent.
        mediaListType = getArguments().getString("bundle_key_media_list_type", "2");
        getPresenter().requestNewProductData(false, mediaListType, true);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(DataHolders.EmptyEvent empty) {
        // A non-null EmptyEvent reloads from scratch, with the same request as a pull-down.
        if (empty != null) {
            getPresenter().requestNewProductData(false, mediaListType, false);
        }
    }


}
