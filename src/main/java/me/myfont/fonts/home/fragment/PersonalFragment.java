/*
 * Drives the personal ("mine") page. refreshView fills the title, version text, avatar, nickname
 * and media-count area from UserConfig and AppConfig, using a logged-in or a logged-out look.
 * onItemViewClick turns a row tap into a tracked event and a screen change. Taps that need an
 * account go through checkLoggedIn, which opens the login screen with a code. The StateResult
 * event later returns that code, and code 16 resumes opening favorites. The presenter is asked for
 * update checks and, on resume, for media counts; event-bus messages refresh the page or toggle
 * the new-version mark.
 */
package me.myfont.fonts.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.AppPackageUtil;
import app.common.CommonUtils;
import app.common.EventTracker;
import app.data.AppConfig;
import app.data.UserConfig;
import app.datamodel.ByteHolders;
import app.datamodel.ParamBeans;
import app.datamodel.StateHolders;

import fonts.presenter.MinePresenter;
import fonts.presenter.MineView;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.OfflineExchangeNetworkDialog;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.favorite.FavoriteActivity;
import me.myfont.fonts.font.UserFontActivity;
import me.myfont.fonts.fontdetail.PersonalFontListActivity;
import me.myfont.fonts.myfontmedia.FansActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;
import me.myfont.fonts.settings.SettingAboutUsActivity;
import me.myfont.fonts.settings.SettingMainActivity;
import me.myfont.fonts.settings.SettingMoreActivity;
import me.myfont.fonts.userinfo.UserInfoActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Ties MinePresenter to this fragment; J2WFragment is typed on MineView, the type used by the
 * getPresenter() calls below.
 */
@Presenter(MinePresenter.class)
public class PersonalFragment extends J2WFragment<MineView> implements PersonalView {

    /**
     * True only while a finger is down on the version row. The delayed runnable checks it, so the
     * toast appears only if the press is still held when the runnable fires.
     */
    private boolean showChannelToast;

    /**
     * Replaced, together with channelToastRunnable, on every initChannelToast call, which runs
     * inside each refreshView.
     */
    private Handler handler;

    private Runnable channelToastRunnable;

    //联网/离线切换按钮
    @Bind(R.id.tv_exchange_network)
    View tv_exchange_network;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_personal;
    }

    @Override
    public boolean fragmentState() {
        return false;
    }

    public static Fragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshView();
        getPresenter().checkUpdate(false);
        if(J2WHelper.getInstance().isLogOpen()){
            tv_exchange_network.setVisibility(View.VISIBLE);
            tv_exchange_network.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    J2WHelper.showDialog(OfflineExchangeNetworkDialog.newInstance());
                }
            });
        }else{
            tv_exchange_network.setVisibility(View.GONE);
        }
    }

    @Bind(R.id.layout_title_back)
    View layout_title_back;
    @Bind(android.R.id.title)
    TextView title;
    @Bind(R.id.iv_userheader)
    ImageView iv_userheader;
    @Bind(R.id.tv_username)
    ColorTextView tv_username;
    @Bind(R.id.img_edit_header)
    ImageView img_edit_header;
    @Bind(R.id.text_settings_version)
    TextView tv_version;
    @Bind(R.id.ic_settings_checkupdate)
    ImageView img_new_version;


    @Bind(R.id.layout_settings_about_version)
    RelativeLayout layout_settings_about_version;

    @Bind(R.id.ll_more_app)
    RelativeLayout ll_more_app;


    @Bind(R.id.ctv_font_media)
    ColorTextView ctv_font_media;


    @Bind(R.id.ctv_attention)
    ColorTextView ctv_follow;
    @Bind(R.id.ctv_fans)
    ColorTextView ctv_fans;
    @Bind(R.id.line_media_info)
    View line_media_info;
    @Bind(R.id.vg_media_info)
    View vg_media_info;

    /**
     * Rebuilds the whole page from the current config and runs again on each login result and
     * user-data event. Both branches set the same avatar, name, edit-icon and media-area views, so
     * each call undoes the previous state.
     */
    private void refreshView() {
        layout_title_back.setVisibility(View.GONE);
        title.setText(getString(R.string.mine_title));
        tv_version.setText(String.valueOf("V" + AppPackageUtil.getVersionName()));

        // Re-attaches the press-and-hold channel toast listener; see initChannelToast.
        initChannelToast();
        L.i("getUserId = "+ UserConfig.getInstance().getUserId());
        if (UserConfig.getInstance().isLoggedIn()) {

            // The placeholder and the error image are both the default avatar. The default shows
            // while the picture loads and stays if the URL fails to load.
            J2WHelper.getPicassoHelper().load(UserConfig.getInstance().getShowPicUrl())
                    .placeholder(R.mipmap.icon_default_header)
                    .error(R.mipmap.icon_default_header).into(iv_userheader);
            tv_username.setText(UserConfig.getInstance().getNick());
            img_edit_header.setVisibility(View.VISIBLE);
            line_media_info.setVisibility(View.VISIBLE);
            vg_media_info.setVisibility(View.VISIBLE);
            // Counts are filled only for logged-in users, matching the media area made visible
            // just above.
            updateMediaCount();
        } else {
            iv_userheader.setImageResource(R.mipmap.icon_default_header);
            tv_username.setText(getString(R.string.click_login));
            img_edit_header.setVisibility(View.GONE);
            line_media_info.setVisibility(View.GONE);
            vg_media_info.setVisibility(View.GONE);
        }

        // The more-apps row follows the showMoreApp flag in AppConfig.
        if(AppConfig.getInstance().showMoreApp){
            ll_more_app.setVisibility(View.VISIBLE);
        }else{
            ll_more_app.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMediaCount() {
        // Each label is a format string with one count. The font-media label takes
        // UserConfig.loginType, the fans label takes fontCount and the follow label takes
        // downloadCount.
        ctv_font_media.setText(getString(R.string.font_media_rep, UserConfig.getInstance().loginType));
        ctv_fans.setText(getString(R.string.fans_rep, UserConfig.getInstance().fontCount));
        ctv_follow.setText(getString(R.string.attention_rep, UserConfig.getInstance().downloadCount));
    }

    /**
     * Every id here also gets a click listener in PersonalFragment$$ViewBinder, so a new case
     * needs its id in both places.
     */
    @OnClick({R.id.ctv_font_media, R.id.ctv_attention, R.id.ctv_fans, R.id.vg_header, R.id.ll_my_favorite, R.id.ll_my_typeface, R.id.ll_setting, R.id.layout_settings_about, R.id.layout_settings_about_version, R.id.ll_more_app,R.id.ll_my_download})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            // Settings needs no login and reports no tracking event.
            case R.id.ll_setting: {
                J2WHelper.intentTo(SettingMainActivity.class);
            }
            break;
            case R.id.ll_more_app: {
                //更多应用
                EventTracker.report(EventTracker.EventType.更多应用);
                intent2Activity(SettingMoreActivity.class);
            }
            break;
            case R.id.layout_settings_about: {
                //关于我们
                EventTracker.report(EventTracker.EventType.关于我们);
                intent2Activity(SettingAboutUsActivity.class);
            }
            break;
            case R.id.layout_settings_about_version: {
                //检查更新
                EventTracker.report(EventTracker.EventType.当前版本);
                getPresenter().checkUpdate(true);
            }
            break;
            case R.id.ll_my_download: {
                //已下载
                EventTracker.report(EventTracker.EventType.下载的字体);
                Bundle data = new Bundle();
                // bundle_state 2 is the value UserFontActivity receives from this entry.
                data.putInt("bundle_state", 2);
                intent2Activity(UserFontActivity.class, data);
            }
            break;


            case R.id.ll_my_favorite: {
                //我的收藏
                EventTracker.report(EventTracker.EventType.我的收藏);
                // Code 16 travels to the login screen and comes back in StateResult.code, where
                // onEvent then opens favorites. The tracking event is reported before this check,
                // so it fires even when a login is needed first.
                if (!checkLoggedIn(16))
                    return;

                openFavorites();
            }
            break;
            case R.id.ll_my_typeface: {
                // Code 24 has no case in onEvent, so after logging in the user stays on this page.
                // Here the tracking event is reported only once the user is logged in.
                if (!checkLoggedIn(24)) {
                    return;
                }
                EventTracker.report(EventTracker.EventType.我的字体);

                openPersonalFontList(4);
            }
            break;
            case R.id.vg_header: {
                if (!checkLoggedIn(24))
                    return;

                J2WHelper.intentTo(UserInfoActivity.class);
            }
            break;

            case R.id.ctv_font_media: {
                //字体媒体
                if (!checkLoggedIn(24))
                    return;

                J2WHelper.intentTo(PersonalFontMediaActivity.class);
            }
            break;
            case R.id.ctv_fans: {
                //我的粉丝
                //跳转进入我的粉丝列表页面
                if (!checkLoggedIn(24))
                    return;

                Bundle bundle = new Bundle();
                // key_fans_state 1 opens FansActivity for the fans list; the follow case below
                // passes 2 to the same activity.
                bundle.putInt("key_fans_state", 1);
                J2WHelper.intentTo(FansActivity.class, bundle);
            }
            break;
            case R.id.ctv_attention: {
                //我关注的
                if (!checkLoggedIn(24))
                    return;

                Bundle bundle = new Bundle();
                bundle.putInt("key_fans_state", 2);
                J2WHelper.intentTo(FansActivity.class, bundle);
            }

            break;
        }
    }

    /**
     * Opens the list and sets personalFontListOpened. commit runs only on the first opening, and
     * later calls skip the write.
     */
    private void openPersonalFontList(int type) {
        J2WHelper.intentTo(PersonalFontListActivity.class);
        if (!AppConfig.getInstance().personalFontListOpened) {
            AppConfig.getInstance().personalFontListOpened = true;
            AppConfig.getInstance().commit();
        }
    }

    /**
     * Same pattern as openPersonalFontList: the favoriteOpened flag is written and committed only
     * the first time.
     */
    private void openFavorites() {
        J2WHelper.intentTo(FavoriteActivity.class);
        if (!AppConfig.getInstance().favoriteOpened) {
            AppConfig.getInstance().favoriteOpened = true;
            AppConfig.getInstance().commit();
        }
    }


    /**
     * Returns the current login state. When the user is logged out it also starts
     * UserAccountActivity with the given code, and callers return at once on false so the target
     * screen is not opened.
     */
    private boolean checkLoggedIn(int code) {
        boolean loggedIn = UserConfig.getInstance().isLoggedIn();
        if (!loggedIn) {
            Bundle data = new Bundle();
            data.putInt("code", code);
            J2WHelper.intentTo(UserAccountActivity.class, data);
        }
        return loggedIn;
    }

    /**
     * Refreshes on every login outcome, so the header switches to the matching look. On success
     * only code 16, sent from the favorites tap, goes on to a screen; any other code only
     * refreshes.
     */
    @Subscribe
    public void onEvent(final StateHolders.StateResult result) {
        refreshView();
        if (result.state == StateHolders.LoginState.STATE_SUCCESS) {
            EventTracker.report(EventTracker.EventType.登录成功);
            switch (result.code) {
                case 16: {
                    openFavorites();
                    break;
                }
                default:
                    break;
            }
        } else if (result.state == StateHolders.LoginState.STATE_FAIL) {
            EventTracker.report(EventTracker.EventType.登录失败);
        }
    }

    @Subscribe
    public void onEvent(ByteHolders.EmptyBytes2 bytes) {
        L.i("onEvent  OnUserInfoDataChanged....");
        refreshView();
    }

    @Subscribe
    public void onEvent(ParamBeans.FlagParams flagParams) {
        L.i("onEvent 有新版本...");
        // enabled shows the new-version mark next to the version text, and false hides it.
        img_new_version.setVisibility(flagParams.enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }


    @Override
    public boolean isAddDelayedData() {
        return true;
    }

    //统计用户的字体信息
    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users request media counts, since the count area is hidden otherwise.
        if (UserConfig.getInstance().isLoggedIn()) {
            getPresenter().requestUserMediaCountInfo();
        }
    }

    /**
     * Press and hold on the version row arms a 5 * 1000 ms delay. ACTION_DOWN at 0 ms posts the
     * runnable for 5000 ms. Lifting the finger at 3000 ms clears the flag and removes the
     * runnable, so nothing shows. Holding past 5000 ms lets the runnable show the UMENG_CHANNEL
     * meta-data value.
     */
    private void initChannelToast() {
        handler = new Handler();
        channelToastRunnable = new Runnable() {
            @Override
            public void run() {
                if (showChannelToast) {
                    J2WToast.show("当前版本渠道：" + CommonUtils.getMetaDataString("UMENG_CHANNEL", "Example"));
                }
            }
        };

        layout_settings_about_version.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showChannelToast = true;
                        handler.postDelayed(channelToastRunnable, 5 * 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        showChannelToast = false;
                        handler.removeCallbacks(channelToastRunnable);
                        break;
                    default:
                        break;
                }
                // Returns false so the touch is not consumed and the row's click still reaches
                // onItemViewClick, which checks for updates.
                return false;
            }
        });
    }
}
