/*
 * Lists the fonts the signed-in user has created, with summary tips above the list and an empty
 * state that depends on login. loadHistory is the single entry point for loading. When signed out
 * it shows the empty view. When signed in it styles the write prompts, makes the empty text open
 * the font-making app, and asks GarteTecPresenter for the history. The presenter answers through
 * showFontList and addDownloadObserver, whose callbacks are registered with FontDownloadManager
 * and removed in onDestroyView. Login changes and matching item events from the event bus trigger
 * reloads.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import app.data.AppConfig;
import app.data.UserConfig;

import app.common.EventTracker;
import app.common.MarketLauncher;

import gartetec.GarteTecPresenter;
import gartetec.GarteTecPresenterContract;

import app.datamodel.StateHolders;
import app.datamodel.ParamBeans;

import app.executor.FontDownloadManager;

import font.callback.FontStatusCallback;
import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.adapter.UserGenerateFontAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(value = GarteTecPresenter.class)
public class UserGenerateFontFragment extends BasePullListFragment<GarteTecPresenterContract> implements UserGenerateFontView {

    @Override
    public int layoutId() {
        return R.layout.fragment_usergenerate_font;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new UserGenerateFontAdapterItem(this);
    }

    @Override
    public void onActionBar() {
        super.onActionBar();
        setActivityTitle(getString(R.string.minefont_str));
    }


    public static UserGenerateFontFragment newInstance() {
        return new UserGenerateFontFragment();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with needCacheFirst false, unlike the first load in initData,
        // which passes true.
        boolean isRefresh = false;
        loadHistory(isRefresh);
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
        loadHistory(true);
    }

    /**
     * needCacheFirst is only forwarded to requestHistoryFontData, so it has no effect when signed
     * out.
     */
    private void loadHistory(boolean needCacheFirst) {
        boolean isLoginStatus = UserConfig.getInstance().isLoggedIn();
        if (!isLoginStatus) {
            // Both optional empty views must be present before they are touched. When signed out
            // they are made unclickable, so a tap does not open the font-making app.
            if (tv_empty != null && iv_empty != null) {
                tv_empty.setClickable(false);
                iv_empty.setClickable(false);
                tv_empty.setText(getString(R.string.you_hasnot_login_please_login));
            }
            showEmpty();

        } else {
            SpannableString spanBN01 = new SpannableString(getString(R.string.str_create_font_01));
            SpannableString spanBN02 = new SpannableString(getString(R.string.str_create_font_02));
            // The fixed character ranges 7–13 and 6–10 get the accent colour. setSpan throws if a
            // string resource is shorter than the end of its range.
            spanBN01.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 7, 13, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBN02.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 6, 10, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_to_write_01.setText(spanBN01);
            tv_to_write_02.setText(spanBN02);

            if (tv_empty != null && iv_empty != null) {
                iv_empty.setClickable(true);
                tv_empty.setClickable(true);
                // Each signed-in load sets a new listener, which replaces any earlier one.
                tv_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMakeFontApp();
                    }
                });
            }

            // Only the signed-in branch reaches the presenter, and the results come back through
            // showFontList.
            getPresenter().requestHistoryFontData(needCacheFirst);
        }
    }

    /**
     * 打开造字软件
     */
    private void openMakeFontApp() {

        EventTracker.report(EventTracker.EventType.跳转手迹造字);
        // A configured makeFontUrl takes precedence; an empty or null one falls back to the
        // built-in download address.
        String downloadURL = AppConfig.getInstance().makeFontUrl;
        if (!TextUtils.isEmpty(downloadURL)) {
            MarketLauncher.submitTask("com.handwriting.makefont", downloadURL);
        } else {
            MarketLauncher.submitTask("com.handwriting.makefont", "https://hw.download.example/app/HandWriting_SJZT.apk");
        }

    }


    @Bind(R.id.tv_tips_01)
    ColorTextView tv_tips_01;
    @Bind(R.id.tv_tips_02)
    ColorTextView tv_tips_02;
    @Bind(R.id.tv_tips_03)
    ColorTextView tv_tips_03;
    @Nullable
    @Bind(R.id.tv_to_write_01)
    ColorTextView tv_to_write_01;
    @Nullable
    @Bind(R.id.tv_to_write_02)
    ColorTextView tv_to_write_02;
    @Bind(R.id.tv_empty)
    @Nullable
    ColorTextView tv_empty;
    @Bind(R.id.iv_empty)
    @Nullable
    ImageView     iv_empty;


    /**
     * Holds every callback passed to addDownloadObserver so that onDestroyView can unregister each
     * one from the shared FontDownloadManager.
     */
    private ArrayList<FontStatusCallback> downloadObservers = new ArrayList<FontStatusCallback>();

    @Override
    public void onDestroyView() {
        // 注销下载监听
        for (FontStatusCallback observer : downloadObservers) {
            FontDownloadManager.getInstance().removeObserver(observer);

            L.i("*******onDestroy  remove adapter FontDownloadObserver:" + observer);
        }
        super.onDestroyView();
    }

    @Override
    public void addDownloadObserver(FontStatusCallback FontStatusCallback) {
        // Recording the callback here as well as in the manager is what lets it be removed on
        // destroy. The same callback added twice is recorded twice.
        downloadObservers.add(FontStatusCallback);
        FontDownloadManager.getInstance().addObserver(FontStatusCallback);
    }

    @Override
    public void showFontList(List<FontInfo> fontLists) {

        // A null list leaves the tips unchanged but is still passed to setData.
        if (fontLists != null) {
            int minCount;
            int MidCount;
            int maxCount;
            int downloadSize;
            minCount = 0;
            MidCount = 0;
            maxCount = 0;
            downloadSize = 0;
            for (FontInfo fontInfo : fontLists) {
                downloadSize += fontInfo.downloadNum;
                L.i("font.downloadSize:" + fontInfo.downloadNum);
                // Each fontSet is matched by suffix into the two counted tiers, and anything else
                // counts toward minCount, so every fontSet must be non-null. Three fonts, one per
                // tier, with downloadNum 10, 5 and 0 give maxCount 1, MidCount 1, minCount 1 and
                // downloadSize 15.
                if (fontInfo.fontSet.endsWith("_\u4e2d\u7ea7")) {
                    MidCount++;
                } else if (fontInfo.fontSet.endsWith("_\u9ad8\u7ea7")) {
                    maxCount++;
                } else {
                    minCount++;
                }
            }

            // The counts are inserted into string resources that Html.fromHtml then parses, so
            // markup in those resources is rendered.
            String str01 = getString(R.string.user_font_tips_01, fontLists.size());
            String str02 = getString(R.string.user_font_tips_02, maxCount, MidCount, minCount);
            String str03 = getString(R.string.user_font_tips_03, downloadSize);
            tv_tips_01.setText(Html.fromHtml(str01));
            tv_tips_02.setText(Html.fromHtml(str02));
            tv_tips_03.setText(Html.fromHtml(str03));
        }

        setData(fontLists);
    }

    @Subscribe
    public void onEvent(StateHolders.StateResult stateResult) {
        // Signing in or out reloads with needCacheFirst false. The new login state then decides
        // the empty layout and the click behaviour in loadHistory.
        if (stateResult.state == StateHolders.LoginState.STATE_SUCCESS || stateResult.state == StateHolders
                .LoginState.STATE_LOGOUT) {
            boolean hasLoginStatusChanged = true;
            loadHistory(!hasLoginStatusChanged);
        }
    }


    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams itemParams) {
        // 列表中的字体有变化时重新加载
        if (itemParams.position == 2) {
            // Only events whose position is 2 get this far, and their title field is compared with
            // the font ids.
            List<FontInfo> fontList = getData();
            if (fontList == null) {
                return;
            }
            // The loop stops at the first font whose non-empty id equals itemParams.title, so one
            // event causes at most one reload, with needCacheFirst false.
            for (FontInfo fontInfo : fontList) {
                if (!TextUtils.isEmpty(fontInfo.id) && fontInfo.id.equals(itemParams.title)) {
                    loadHistory(false);
                    break;

                }
            }
        }
    }

    @Override
    public int fragmentEmptyLayout() {
        // Chosen by the current login state, matching the branch loadHistory takes: signed in uses
        // the create-font empty layout, signed out the default one.
        return UserConfig.getInstance().isLoggedIn() ?
                R.layout.fragment_usergenerate_font_empty :
                R.layout.fragment_empty_default;
    }

}
