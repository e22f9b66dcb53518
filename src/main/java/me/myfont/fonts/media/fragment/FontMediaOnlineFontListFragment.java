/*
 * Lists online fonts through OnlineFontPresenter with MediaFontOnlineListAdapterItem rows and
 * hooks font download callbacks into the shared FontDownloadManager. showMediaData records each
 * callback in downloadObservers and adds it as an observer. onDestroyView removes every recorded
 * callback before the base teardown runs. initData makes the first request with true, while
 * ItemParams events with position 2 reload with false.
 */
package me.myfont.fonts.media.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import app.datamodel.ParamBeans;
import app.executor.FontDownloadManager;
import app.media.presenter.OnlineFontPresenter;
import app.media.presenter.OnlineFontPresenterApi;
import font.callback.FontStatusCallback;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.fragment.J2WListFragment;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.media.adapter.MediaFontOnlineListAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(OnlineFontPresenter.class)
public class FontMediaOnlineFontListFragment extends J2WListFragment<OnlineFontPresenterApi> implements MediaListView {

    @Bind(R.id.tv_empty)
    @Nullable
    TextView tv_empty;

    /**
     * Holds every observer passed to showMediaData so each can be removed from the shared
     * FontDownloadManager.
     */
    private ArrayList<FontStatusCallback> downloadObservers = new ArrayList<FontStatusCallback>();

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MediaFontOnlineListAdapterItem(this);
    }

    public static FontMediaOnlineFontListFragment newInstance() {
        FontMediaOnlineFontListFragment fragment = new FontMediaOnlineFontListFragment();
        return fragment;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Skipped when the layout has no tv_empty.
        if (tv_empty != null) {
            tv_empty.setText(this.getString(R.string.all_download_in_local));
        }

        getmListView().setDividerHeight(0);
        getmListView().setBackgroundColor(getResources().getColor(android.R.color.white));
        // true marks this first load; event-driven reloads pass false.
        getPresenter().requestOnlineFontList(true);
    }

    @Override
    public void onDestroyView() {
        // Observers are detached before the base teardown runs.
        for (FontStatusCallback callback : downloadObservers) {
            FontDownloadManager.getInstance().removeObserver(callback);
            L.e("*******remove adapter FontDownloadObserver:" + callback);
        }
        super.onDestroyView();
    }

    @Override
    public void showMediaData(FontStatusCallback fontObserver) {
        // A callback passed twice is recorded twice and removed twice in onDestroyView.
        downloadObservers.add(fontObserver);
        FontDownloadManager.getInstance().addObserver(fontObserver);
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams event) {
        L.i("***************刷新本地字体列表 onEvent  OnFontDownloadEvent" + event.toString());
        // Other positions are ignored.
        if (event.position == 2) {
            getPresenter().requestOnlineFontList(false);
        }
    }
}
