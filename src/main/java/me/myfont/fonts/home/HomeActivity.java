/*
 * Hosts the main tabbed screen. Startup shows a splash dialog, checks the package name, and asks
 * for storage permission; only the permission callback attaches the five tab fragments and asks
 * the presenter for config data. Each tab view is styled in initTab and restyled through
 * updateTabState when the selection changes, and most page changes are reported to EventTracker.
 * The message box and badge follow login state: it is read at startup and then updated from
 * EventBus state events, which also re-run push registration. Splash, permission and push work all
 * finish asynchronously, so pages are absent until the permission callback runs.
 */
package me.myfont.fonts.home;

import android.Manifest;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.datamodel.DataHolders;
import app.datamodel.ParamBeans;
import app.datamodel.StateHolders;

import app.data.AppConfig;
import app.data.UserConfig;

import app.common.EventTracker;
import app.common.MarketLauncher;

import app.colorfont.ColorHelper;

import fonts.model.FontConstants;

import fonts.presenter.SplashPresenter;
import fonts.presenter.SplashView;

import anim.ViewAnimUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import j2w.team.common.log.L;
import j2w.team.common.utils.permission.PermissionUtil;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WViewpagerActivity;
import j2w.team.mvp.adapter.J2WVPCustomPagerAdapter;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.AdvertsSplashDialog;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.SuperSplashDialog;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.home.fragment.AddFragment;
import me.myfont.fonts.home.fragment.HotRecommendFragment;
import me.myfont.fonts.home.fragment.MessageFragment;
import me.myfont.fonts.home.fragment.PersonalFragment;
import me.myfont.fonts.media.MediaActivity;
import me.myfont.fonts.media.fragment.FontMediaRecommendListFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
@Presenter(SplashPresenter.class)
public class HomeActivity extends J2WViewpagerActivity<SplashView> implements HomeView {

    /**
     * Badge on the message box; updateMessageBadge, the logout event and selecting page 3 show or
     * hide it.
     */
    @Bind(R.id.tv_message)
    TextView tv_message;
    /**
     * Enabled and clickable only while logged out, so a tap can lead to the account screen.
     */
    @Bind(R.id.vg_message)
    View vg_message;

    @Override
    public int getViewPagerItemLayout() {
        return R.layout.item_home_tab;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_home;
    }

    @Override
    public PagerAdapter getPagerAdapter() {
        // Built over the pager and tabs fields the base activity provides.
        return new J2WVPCustomPagerAdapter<>(initTag(), getSupportFragmentManager(), tabs, pager, this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showSplashDialog();
        // Turns off swipe paging; page changes come from tab selection or the IntHolder event
        // through setIndex.
        pager.setCanScroll(false);

        /** 根据用户登录状态设置消息盒子是否可点击*/
        vg_message.setEnabled(!UserConfig.getInstance().isLoggedIn());
        vg_message.setClickable(!UserConfig.getInstance().isLoggedIn());


        /**  必须是正版应用才申请存储权限并初始化页面*/
        if (isPackageValid()) {
            requestStoragePermission();
        }

        // The unread count request and push registration run whether or not the package check
        // passed.
        getPresenter().requestMediaMessageUnreadCount();
        //绑定信鸽推送
        registerPush();
    }

    /**
     * An empty package name counts as valid; only a non-empty name that differs from the expected
     * string fails. For example, "com.other.app" shows the non-cancelable dialog and returns
     * false.
     */
    private boolean isPackageValid() {
        boolean isValid = true;
        String packageName = J2WHelper.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName) && !"me.myfont.fonts".equals(packageName)) {
            isValid = false;
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleText(getString(R.string.tips_title))
                    .setMessageText((CharSequence) ("系统检测到该应用是盗版，请在应用市场下载正版“" + getString(R.string.app_name) + "”"))
                    .setCancelable(false)
                    .setPositiveText(getString(R.string.see))
                    .setRequestCode(105)
                    .showAllowingStateLoss();
        }
        return isValid;
    }

    private void requestStoragePermission() {
        // The listener fires on both grant and denial. A denial only adds a toast and skips
        // ColorHelper setup; the pager and config request still go ahead.
        PermissionUtil.getInstance().setActivity(J2WHelper.getScreenHelper().currentActivity()).setShowCustomDialog(false)
                .addWantPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionUtil.PermissionListener() {
                    @Override
                    public void onPermissionCallback(int requestCode, boolean granted) {
                        if (!granted) {
                            J2WToast.show(getString(R.string.tip_sdcard_permission_not_allow));
                        } else {
                            ColorHelper.getInstance().init(getContext());
                        }
                        initViewPager(buildModelPagers(), 3);
                        getPresenter().requestConfigData();
                    }
                })
                .startRequest();
    }

    /**
     * Five pages in fixed order 0 to 4. The positions must match the cases in onExtraPageSelected,
     * where page 3 must be the MessageFragment.
     */
    private ModelPager[] buildModelPagers() {
        ModelPager pager0 = createPager(0);
        pager0.fragment = HotRecommendFragment.newInstance();
        ModelPager pager1 = createPager(1);
        pager1.fragment = FontMediaRecommendListFragment.newInstance();
        ModelPager pager2 = createPager(2);
        pager2.fragment = AddFragment.newInstance();
        ModelPager pager3 = createPager(3);
        pager3.fragment = MessageFragment.newInstance();
        ModelPager pager4 = createPager(4);
        pager4.fragment = PersonalFragment.newInstance();
        return new ModelPager[] {pager0, pager1, pager2, pager3, pager4};
    }

    /**
     * The position indexes three FontConstants arrays, so each needs at least five entries. The
     * title is resolved from a string resource id.
     */
    private ModelPager createPager(int position) {
        ModelPager pager = new ModelPager();
        pager.position = position;
        pager.title = J2WHelper.getInstance().getString(FontConstants.TAB_TITLES[position]);
        pager.iconDefault = FontConstants.TAB_ICONS_UNSELECTED[position];
        pager.icon = FontConstants.TAB_ICONS_SELECTED[position];
        return pager;
    }

    /**
     * Set only on the advert path, so onAdvertsLoadingComplete can reach the dialog. It is null
     * otherwise and after the dialog finishes.
     */
    private AdvertsSplashDialog splashDialog;
    private void showSplashDialog() {
        if (AppConfig.getInstance().hasAdverts) {
            splashDialog = AdvertsSplashDialog.newInstance();
            splashDialog.setCancelable(false);
            splashDialog.setOnFinishListener(new AdvertsSplashDialog.SplashFinishListener() {
                @Override
                public void onFinish() {
                    // Clearing the field turns any later onAdvertsLoadingComplete into a no-op.
                    if (splashDialog != null) {
                        splashDialog = null;
                    }
                    // Both splash paths load the local photo list only after the splash ends.
                    getPresenter().getLocalPhotoList();
                }
            });
            J2WHelper.showDialog(splashDialog);
        } else {
            SuperSplashDialog dialog = SuperSplashDialog.newInstance();
            dialog.setCancelable(false);
            dialog.setListener(new SuperSplashDialog.SplashListener() {
                @Override
                public void onSplashFinished() {
                    getPresenter().getLocalPhotoList();
                }
            });
            J2WHelper.showDialog(dialog);
        }
    }

    @Override
    public void onAdvertsLoadingComplete() {
        // Ignored when no advert splash is showing, for example when hasAdverts was false.
        if (splashDialog != null) {
            L.i("onAdvertsLoadingComplete......");
            splashDialog.loadAdvertImage();
        }
    }

    /** 更新msg badge */
    @Override
    public void updateMessageBadge() {
        // Shows the value as text when it is above zero, and hides the badge for zero or below.
        if (tv_message != null) {
            if (UserConfig.getInstance().vipLevel > 0) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(String.valueOf(UserConfig.getInstance().vipLevel));
            } else {
                tv_message.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        // Only 105, the package-check dialog, is handled: it opens the market and then finishes
        // this activity.
        switch (requestCode) {
            case 105:
                MarketLauncher.rateCurrentApp();
                activityFinish();
                break;
        }
    }

    @Override
    public ModelPager[] initModelPagers() {
        // Pages are not supplied here; the permission callback passes them to initViewPager
        // instead.
        return null;
    }

    @Override
    public void initTab(View view, ModelPager pager) {
        super.initTab(view, pager);
        ImageView iv_selected = (ImageView)view.findViewById(R.id.iv_tab_selected);
        iv_selected.setImageResource(pager.icon);

        ImageView iv_unselected = (ImageView)view.findViewById(R.id.iv_tab_unselected);
        iv_unselected.setImageResource(pager.iconDefault);

        ColorTextView tv = (ColorTextView)view.findViewById(R.id.tv_tab);
        // An empty title hides the label. Otherwise the label starts in the unselected color, and
        // updateTabState may change it right after.
        if (TextUtils.isEmpty(pager.title)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(pager.title);
            tv.setTextColor(0xFF9C9C9C);
        }
        // Only the tab at position 0 starts selected, which plays its icon animation once.
        if (pager.position == 0) {
            updateTabState(view, true);
        } else {
            updateTabState(view, false);
        }
    }

    @OnClick({R.id.vg_message,
            R.id.view_add})
    public void onItemViewClick(View view) {
        // The add view opens the media screen only for a logged-in user; otherwise both views lead
        // to the account screen. The message box acts only when logged out, matching its enabled
        // state.
        switch (view.getId()) {
            case R.id.view_add:
                if (UserConfig.getInstance().isLoggedIn()) {
                    J2WHelper.intentTo(MediaActivity.class);
                    overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
                } else {
                    J2WHelper.intentTo(UserAccountActivity.class);
                }
                break;
            case R.id.vg_message:
                if (!UserConfig.getInstance().isLoggedIn()) {
                    J2WHelper.intentTo(UserAccountActivity.class);
                }
                break;
        }
    }

    /**
     * Because super is not called, no view or fragment state goes into the bundle, so a recreated
     * activity rebuilds everything through initData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    public void onExtraPageSelected(View tabView, View preView, int newItemPos, int itemCount) {
        super.onExtraPageSelected(tabView, preView, newItemPos, itemCount);
        // Either view may be null. The previous tab is styled as unselected before the new one is
        // styled as selected.
        if (preView != null) {
            updateTabState(preView, false);
        }
        if (tabView != null) {
            updateTabState(tabView, true);
        }

        // Positions outside the tab title range are ignored; position 2 has no case and reports
        // nothing.
        if (newItemPos >= 0 && newItemPos < FontConstants.TAB_TITLES.length) {
            switch (newItemPos) {
                case 0:
                    EventTracker.report(EventTracker.EventType.小编推荐);
                    break;
                case 1:
                    EventTracker.report(EventTracker.EventType.全部字体);
                    break;
                case 3:
                    // Opening page 3 hides the badge and reloads messages, but only if the current
                    // fragment really is a MessageFragment.
                    if (tv_message != null) {
                        tv_message.setVisibility(View.GONE);
                    }
                    Fragment fragment2 = getCurrentFragment();
                    if (fragment2 instanceof MessageFragment) {
                        ((MessageFragment)fragment2).loadMessages();
                    }
                    EventTracker.report(EventTracker.EventType.自媒体);
                    break;
                case 4:
                    EventTracker.report(EventTracker.EventType.我的);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter handles back. Returning true consumes the key, so the default handling
        // that would finish the activity is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().onBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getTabsIndicatorColor() {
        // The indicator is hidden; selection shows only through the icon swap and title color in
        // updateTabState.
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Does nothing unless the view has all three child views. Selecting swaps to the selected icon
     * and darker title color; deselecting reverses this without animation.
     */
    private void updateTabState(View view, boolean selected) {
        if (view != null) {
            final View selectedIcon = view.findViewById(R.id.iv_tab_selected);
            View unselectedIcon = view.findViewById(R.id.iv_tab_unselected);
            TextView tvTitle = (TextView)view.findViewById(R.id.tv_tab);
            if (selectedIcon != null && unselectedIcon != null && tvTitle != null) {
                if (selected) {
                    tvTitle.setTextColor(0xFF333333);

                    selectedIcon.setVisibility(View.VISIBLE);
                    unselectedIcon.setVisibility(View.GONE);
                    // Scales the selected icon from 0.5 to 1 over 500 ms. OvershootInterpolator
                    // with tension 2 pushes the scale briefly past 1 before it settles. Each
                    // selection starts a new animator.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1f).setDuration(500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float)animation.getAnimatedValue();
                            ViewAnimUtils.setScaleXValue(selectedIcon, value);
                            ViewAnimUtils.setScaleYValue(selectedIcon, value);
                        }
                    });
                    valueAnimator.setInterpolator(new OvershootInterpolator(2f));
                    valueAnimator.start();
                } else {
                    tvTitle.setTextColor(0xFF9C9C9C);
                    selectedIcon.setVisibility(View.GONE);
                    unselectedIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(DataHolders.IntHolder event) {
        // Switches the pager to the page index carried in count.
        setIndex(event.count, false);
    }

    @Subscribe
    public void onEvent(DataHolders.DataHolder event) {
        // Events with null data are dropped; the rest go to the presenter for upload.
        if (event != null && event.data != null)
            getPresenter().uploadDownloadEvent(event.data);
    }

    @Subscribe
    public void onEvent(StateHolders.StateResult event) {
        // Only logout and success are handled; other states change nothing.
        switch (event.state) {
            case STATE_LOGOUT:
                // After logout, the message box becomes tappable again to lead to login, and the
                // badge is hidden.
                vg_message.setEnabled(true);
                vg_message.setClickable(true);
                tv_message.setVisibility(View.GONE);
                break;
            case STATE_SUCCESS:
                /** 登录消息盒子不可点击 */
                vg_message.setEnabled(false);
                vg_message.setClickable(false);
                // After login, the unread count is fetched again and push registration is redone
                // with the account.
                getPresenter().requestMediaMessageUnreadCount();
                //绑定信鸽推送
                registerPush();
                break;
        }
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams event) {
        L.i("********全局字体下载事件 viewState:" + event.position + "   id:" + event.title);
        // A position value of 4 shows the download failure toast; other values are only logged.
        switch (event.position) {
            case 4:
                J2WToast.show(getString(R.string.download_fail));
                break;
        }
    }

    /**
     * Log tag shared by the push registration callbacks.
     */
    private static final String TAG = "TPush";
    /**
     * 登录前：注册推送SDK
     * 登录后：携带账号注册，将设备与个人用户绑定
     */
    private void registerPush() {
        if (UserConfig.getInstance().isLoggedIn()) {
            // When logged in, the pushToken from AppConfig is passed as the account so the device
            // is bound to the user. Otherwise the device registers without an account. Both
            // callbacks only log the result.
            XGPushManager.registerPush(getApplicationContext(), AppConfig.getInstance().pushToken, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.d(TAG, "注册成功，设备token为：" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.d(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        } else {
            XGPushManager.registerPush(HomeActivity.this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.d(TAG, "注册成功，设备token为：" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.d(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }
    }
}
