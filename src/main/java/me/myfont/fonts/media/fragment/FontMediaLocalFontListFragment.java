/*
 * Lists locally available fonts through FontListPresenter, with MediaFontListAdapterItem rows, and
 * reports to a MediaViewpagerView listener. showList puts the loaded list into the adapter and
 * forwards it. showMediaList forwards a chosen font that has a path and asks the presenter to run
 * refreshCheck on it. initData makes the first request, and the list reloads on
 * ParamBeans.ItemParams with position 2 and on every FontTags.ClickEvent.
 */
package me.myfont.fonts.media.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.datamodel.FontTags;
import app.datamodel.ParamBeans;
import app.media.presenter.FontListPresenter;
import app.media.presenter.FontListPresenterApi;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.fragment.J2WListFragment;
import j2w.team.mvp.presenter.Presenter;

import java.util.List;

import me.myfont.fonts.media.adapter.MediaFontListAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(FontListPresenter.class)
public class FontMediaLocalFontListFragment extends J2WListFragment<FontListPresenterApi> implements MediaListPagerView {
    MediaViewpagerView listener;

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MediaFontListAdapterItem(this);
    }

    /**
     * The listener lives in a field, not in arguments. After recreation it is looked up again from
     * the parent fragment or activity, and calls are skipped while none is found.
     */
    public static Fragment newInstance(MediaViewpagerView listener) {
        FontMediaLocalFontListFragment fragment = new FontMediaLocalFontListFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDividerHeight(0);
        getmListView().setBackgroundColor(getResources().getColor(android.R.color.white));
        getPresenter().requestData();
    }

    @Override
    public void showMediaList(FontInfo font) {
        // A font without a path is dropped: no page is shown and no check runs.
        if (font != null && font.path != null) {
            if (resolveListener() != null) {
                // Uses the field directly because resolveListener has just stored the non-null
                // value there.
                listener.showMediaPage(font);
            }
            // Runs even when no listener is found.
            getPresenter().refreshCheck(font);
        }

    }

    @Override
    public void showList(List list) {
        // The adapter data is set first, so the list is shown whether or not a listener exists.
        setData(list);
        if (resolveListener() != null) {
            listener.showPageList(list);
        }
    }

    /**
     * The parent fragment is preferred over the activity. Once found, the listener is kept and not
     * looked up again.
     */
    private MediaViewpagerView resolveListener() {
        if (listener == null) {
            if (getParentFragment() instanceof MediaViewpagerView) {
                listener = (MediaViewpagerView) getParentFragment();
            } else if (getActivity() instanceof MediaViewpagerView) {
                listener = (MediaViewpagerView) getActivity();
            }
        }
        return listener;
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams event) {
        L.i("***************刷新本地字体列表 onEvent  OnFontDownloadEvent" + event.toString());
        // Other positions are ignored.
        if (event.position == 2) {
            getPresenter().requestData();
        }
    }

    @Subscribe
    public void onEvent(FontTags.ClickEvent event) {
        // Every click event reloads the list, whatever its contents.
        L.i("***************刷新本地字体列表 onEvent  FontDeleteEvent" + event.toString());
        getPresenter().requestData();
    }
}
