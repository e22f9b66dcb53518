/*
 * Shows the signed-in user's font history as a pull-to-refresh list, and switches the empty-state
 * image and text between a no-history message and a not-logged-in message. Every load goes through
 * loadHistoryFonts, which asks the presenter for data only when the user is logged in. Login and
 * logout events reload with first set, while refreshes and download events reload without it.
 * Download-finished events first mark the matching font installed in the current list. Observers
 * registered through addDownloadObserver are kept here so each can be removed from the download
 * manager when the view is destroyed.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import app.data.UserConfig;

import app.common.StringUtils;

import app.datamodel.DataHolders;
import app.datamodel.ParamBeans;
import app.datamodel.StateHolders;

import app.executor.FontDownloadManager;

import font.callback.FontStatusCallback;

import font.model2.FontInfo;

import gartetec.HistoryFontContract;
import gartetec.HistoryFontPresenter;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.adapter.HistoryFontAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(HistoryFontPresenter.class)
public class HistoryFontFragment extends BasePullListFragment<HistoryFontContract> implements FontPageView {


    @Nullable
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;


    /**
     * Starts false, so the first logged-out load with first set only raises this flag and shows no
     * dialog. Later first loads, after a login or logout event, show the login prompt; refreshes
     * pass false and never do.
     */
    boolean loginDialogShown;

    /**
     * Every observer added to the shared FontDownloadManager through addDownloadObserver, kept so
     * onDestroyView can detach each one.
     */
    private ArrayList<FontStatusCallback> downloadObservers = new ArrayList<>();


    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new HistoryFontAdapterItem(this);
    }

    public static HistoryFontFragment newInstance() {
        return new HistoryFontFragment();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without first, so it never raises the login dialog.
        loadHistoryFonts(false);
    }

    @Override
    public void onLoad() {
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);
        closePullLoading();
        //刷新,加载页面
        loadHistoryFonts(true);
    }

    /**
     * Sets the empty-state image and text before anything else, so they are right whenever the
     * list ends up empty; both views are optional bindings and may be null. When logged in, the
     * presenter is asked for data with this fragment as the view to fill. When logged out, no
     * request is made and the empty state is shown.
     */
    private void loadHistoryFonts(boolean first) {
        if (UserConfig.getInstance().isLoggedIn()) {
            if (iv_empty != null) {
                iv_empty.setImageResource(R.mipmap.bg_fragment_empty);
            }
            if (tv_empty != null) {
                tv_empty.setText(getString(R.string.you_hasnot_history_font));
            }
            getPresenter().requestHistoryFontData(first, HistoryFontFragment.this);
        } else {
            if (iv_empty != null) {
                iv_empty.setImageResource(R.mipmap.bg_nologin);
            }
            if (tv_empty != null) {
                tv_empty.setText(getString(R.string.you_hasnot_login_please_login));
            }
            //首次进入不弹出登录提示
            if (first && loginDialogShown) {
                (ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.tip_title).setMessageRes(R.string.you_hasnot_login_please_login)
                        .setPositiveTextRes(R.string.detail_login).setNegativeTextRes(R.string.str_cancel)
                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int i) {
                                // The positive button opens the account screen to sign in; the
                                // other two buttons only close the dialog.
                                intent2Activity(UserAccountActivity.class);
                            }

                            @Override
                            public void onNegativeButtonClick(int i) {

                            }

                            @Override
                            public void onNeutralButtonClick(int i) {

                            }
                        }).setRequestCode(0)).showAllowingStateLoss();
            }
            // Set after the check, so the call that first sets it shows no dialog.
            loginDialogShown = true;
            showEmpty();
        }
    }


    @Override
    public void onDestroyView() {
        // Detaches every registered observer from the shared manager and empties the list, so a
        // recreated view starts with none.
        for (FontStatusCallback observer : downloadObservers) {
            FontDownloadManager.getInstance().removeObserver(observer);
            L.e("*******remove adapter FontDownloadObserver:" + observer);
        }
        downloadObservers.clear();
        super.onDestroyView();
    }

    /**
     * Records the observer for removal in onDestroyView and registers it with the shared manager;
     * adding the same observer twice records it twice.
     */
    public void addDownloadObserver(FontStatusCallback observer) {
        downloadObservers.add(observer);
        FontDownloadManager.getInstance().addObserver(observer);
    }

    @Override
    public void showFontPage(final List<FontInfo> fontsExternal, long totalSize) {
        L.i("**********showDownloadExternalDialog");
        // 显示下载外部字体提示框
        (ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(String.format(getString(R.string.download_external_fonts_tips), fontsExternal.size(), StringUtils.formatFileSize(totalSize)))
                .setPositiveText(getString(R.string.download_background))
                .setNegativeText(getString(R.string.not_download)).setTargetFragment(this, 104)).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
            @Override
            public void onPositiveButtonClick(int i) {
                J2WToast.show(getString(R.string.download_background));
                getPresenter().downloadExternalFonts(fontsExternal);
            }

            @Override
            public void onNegativeButtonClick(int i) {
            }
            @Override
            public void onNeutralButtonClick(int i) {
            }
        }).showAllowingStateLoss();
    }


    /**
     * Sets installState to 1 and downloadSize to 0 on every row whose id equals fontId. There is
     * no early exit, so rows with duplicate ids are all updated. Rows with an empty id never
     * match, and a null list is ignored.
     */
    private void markFontInstalled(String fontId) {
        List<FontInfo> mData2 = getData();
        if (mData2 != null) {
            for (FontInfo fontInfo : mData2) {
                if (!TextUtils.isEmpty(fontInfo.id) && fontInfo.id.equals(fontId)) {
                    fontInfo.installState = 1;
                    fontInfo.downloadSize = 0;
                }
            }
        }


    }

    @Subscribe
    public void onEvent(StateHolders.StateResult stateHolder) {
        //监听登录事件
        if (stateHolder.state == StateHolders.LoginState.STATE_SUCCESS || stateHolder.state == StateHolders.LoginState.STATE_LOGOUT) {
            //重新加载数据
            loadHistoryFonts(true);
        }
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams onFontDownloadEvent) {
        // Position 2 marks a finished download here, with the font id carried in title; other
        // positions are ignored.
        if (onFontDownloadEvent.position == 2) {
            markFontInstalled(onFontDownloadEvent.title);
            loadHistoryFonts(false);
        }
    }

    @Subscribe
    public void onEvent(DataHolders.TextFlag textFlag) {
        // Every TextFlag is handled the same way whatever its flag, with text used as the font id.
        markFontInstalled(textFlag.text);
        loadHistoryFonts(false);
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public boolean isOpenEventBus() {
        // Needed for the @Subscribe handlers above to receive events.
        return true;
    }

    @Override
    public boolean isAddDelayedData() {
        return true;
    }
}
