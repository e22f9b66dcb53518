/*
 * Shows one user's font media items as a pull-to-refresh list under a profile header (avatar,
 * nickname, fan, like and view counts, follow button), plus a second copy of that header in an
 * empty-state layout with its own refresh container. initData picks the user id, sets up both
 * headers and requests the first page. onResume requests the profile, which comes back through
 * showItem and fills both headers. The editMode field (2 = editing, 3 = normal) is shared by
 * loading, refreshing, the edit toggle, the delete flow and the bottom bar animation, and loads
 * and refreshes are skipped while it is 2.
 */
package me.myfont.fonts.myfontmedia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.AppConfig;
import app.data.UserConfig;

import app.common.CommonUtils;

import app.datamodel.FontTags;
import app.datamodel.ParamBeans;

import app.media.model.MediaItem;

import app.userlist.model.PersonalInfoResponse;
import app.userlist.model.UserConstants;

import app.userlist.presenter.PersonalFontMediaActions;
import app.userlist.presenter.PersonalFontMediaPresenter;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.common.widget.ptrLib.PtrDefaultHandler;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrHandler;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.refreshHeader.BeautyCircleRefreshHeader;
import me.myfont.fonts.myfontmedia.adapter.PersonalFontMediaAdapterItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人字媒体
 */
@Presenter(value = {PersonalFontMediaPresenter.class})
public class PersonalFontMediaFragment extends BasePullListFragment<PersonalFontMediaActions> implements PersonalMediaView {

    // Nullable because the binder looks these two up as optional; initData checks both before use.
    @Bind(R.id.tv_empty)
    @Nullable
    ColorTextView tv_empty;

    @Bind(R.id.iv_empty)
    @Nullable
    ImageView iv_empty;

    @Bind(R.id.img_personal_bg)
    ImageView img_personal_bg;

    @Bind(R.id.layout_personal_bg)
    View layout_personal_bg;

    @Bind(R.id.img_personal_header)
    ImageView img_personal_header;

    @Bind(R.id.text_personal_nick)
    TextView text_personal_nick;

    @Bind(R.id.img_personal_edit)
    ImageView img_personal_edit;

    @Bind(R.id.tv_attention_count)
    TextView tv_attention_count;

    @Bind(R.id.tv_zan_count)
    TextView tv_zan_count;

    @Bind(R.id.tv_read_count)
    TextView tv_read_count;

    @Bind(R.id.tv_attention)
    TextView tv_attention;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    // Refresh container of the empty-state layout; initRefreshHeader gives it its own header and
    // handlers, and setData ends its refresh.
    @Bind(R.id.swipe_container_empty)
    PtrFrameLayout swipe_container_empty;

    @Bind(R.id.img_personal_bg_empty)
    ImageView img_personal_bg_empty;

    @Bind(R.id.layout_personal_bg_empty)
    View layout_personal_bg_empty;

    @Bind(R.id.scroll_empty)
    ScrollView scroll_empty;

    @Bind(R.id.img_personal_header_empty)
    ImageView img_personal_header_empty;

    @Bind(R.id.text_personal_nick_empty)
    TextView text_personal_nick_empty;

    @Bind(R.id.tv_attention_empty)
    TextView tv_attention_empty;

    @Bind(R.id.tv_attention_count_empty)
    TextView tv_attention_count_empty;

    @Bind(R.id.tv_zan_count_empty)
    TextView tv_zan_count_empty;

    @Bind(R.id.tv_read_count_empty)
    TextView tv_read_count_empty;

    /**
     * 用户Id
     */
    private String userId;

    // 编辑模式：2 显示编辑栏，3 隐藏编辑栏
    private int editMode = 3;
    // 40dp height of the loading footer when no placeholder is attached.
    private int footerBaseHeight;
    // 50dp, used both as the placeholder height and as the distance the bottom bar slides down to
    // hide.
    private int bottomBarHeight;
    // Empty view added to the loading footer while the bottom bar is shown, so the footer grows by
    // the bar's height.
    private TextView footerPlaceholder;
    // Latest profile from showItem; null until the first response, which is why the follow click
    // checks it first.
    private PersonalInfoResponse.PersonalInfo personalInfo;

    // Loads the next page (true) unless edit mode is on.
    @Override
    public void onLoad() {
        if (editMode != 2) {
            getPresenter().requestData(userId, true);
        }
    }

    // Reloads the first page (false) unless edit mode is on; the empty container's pull handler
    // also ends up here.
    @Override
    public void onRefresh() {
        if (editMode != 2) {
            getPresenter().requestData(userId, false);
        }
    }


    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new PersonalFontMediaAdapterItem(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_personalfontmedia;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.fragment_personalfontmedia_header;
    }

    // The bundle may carry "userid"; without it, initData falls back to the logged-in user's id.
    public static PersonalFontMediaFragment newInstance(Bundle bundle) {
        PersonalFontMediaFragment fragment = new PersonalFontMediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // Must run first, so the empty container has its header and handlers before the first
        // request below can finish.
        initRefreshHeader();
        if (iv_empty != null) {
            iv_empty.setImageResource(R.mipmap.icon_no_media);
        }

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("userid")) {
            userId = arguments.getString("userid");
        } else {
            userId = AppConfig.getInstance().userId;
        }

        // Own profile: the follow buttons become INVISIBLE (they keep their space) and edit is
        // shown. Another user's profile: follow is shown and edit becomes GONE.
        if (userId.equals(AppConfig.getInstance().userId)) {
            tv_attention.setVisibility(View.INVISIBLE);
            tv_attention_empty.setVisibility(View.INVISIBLE);
            if (tv_empty != null) {
                tv_empty.setText(R.string.no_media);
            }
            img_personal_edit.setVisibility(View.VISIBLE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention_empty.setVisibility(View.VISIBLE);
            if (tv_empty != null) {
                tv_empty.setText(R.string.no_media_other);
            }
            img_personal_edit.setVisibility(View.GONE);
        }

        footerBaseHeight = CommonUtils.dipToPx(40.0F);
        bottomBarHeight = CommonUtils.dipToPx(50.0F);
        footerPlaceholder = new TextView(getContext());
        // The placeholder is aligned to the parent's bottom and is exactly bottomBarHeight tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerPlaceholder.setLayoutParams(layoutParams);
        // With a 1ms duration this sets editMode to 3 and moves the bar down by 50dp almost at
        // once, so the screen opens with the bar hidden; the animation's start listener detaches
        // the placeholder because the mode is not 2.
        animateBottomBar(1, 3);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // nextInt(5) gives 0 to 4, so only the first five icons are picked, and each header draws
        // its own index, so the two can differ.
        img_personal_bg.setImageResource(UserConstants.PERSONAL_BACKGROUND_ICONS[new Random().nextInt(5)]);
        img_personal_bg_empty.setImageResource(UserConstants.PERSONAL_BACKGROUND_ICONS[new Random().nextInt(5)]);
        // First-page request; its result arrives through the base class's setData.
        getPresenter().requestData(userId, false);
        getSwipeRefreshLayout().addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // Scale is 1 + percent / 3, so the header grows while pulled: at percent 0.6 both
                // axes scale to 1.2, and at 0 it is back to 1.0.
                layout_personal_bg.setScaleX(ptrIndicator.getCurrentPercent() / 3.f + 1.0f);
                layout_personal_bg.setScaleY(ptrIndicator.getCurrentPercent() / 3.f + 1.0f);
            }
        });
    }

    @Override
    public int fragmentEmptyLayout() {
        return R.layout.fragment_personalfontmedia_empty;
    }

    // Ends the empty container's refresh animation first, because a pull there also delivers its
    // data through this method, then hands the list to the base class.
    @Override
    public void setData(List data) {
        swipe_container_empty.refreshComplete();
        super.setData(data);
    }

    // Copies the same profile values that showItem writes into the empty-state header, so both
    // layouts stay in step.
    private void bindEmptyHeader(PersonalInfoResponse personalInfoResponse) {
        J2WHelper.getPicassoHelper()
                .load(personalInfoResponse.responseData.authorIcon)
                .placeholder(R.mipmap.icon_default_header)
                .error(R.mipmap.icon_default_header)
                .into(img_personal_header_empty);
        text_personal_nick_empty.setText(personalInfoResponse.responseData.author);
        tv_attention_count_empty.setText(String.valueOf(personalInfoResponse.responseData.fansNum));
        tv_zan_count_empty.setText(String.valueOf(personalInfoResponse.responseData.likes));
        tv_read_count_empty.setText(String.valueOf(personalInfoResponse.responseData.pageView));
    }

    private void initRefreshHeader() {

        // The header is set both as the header view and as a UI handler, so it is drawn and also
        // follows the pull position.
        BeautyCircleRefreshHeader header = new BeautyCircleRefreshHeader(getContext());
        swipe_container_empty.setHeaderView(header);
        swipe_container_empty.addPtrUIHandler(header);
        swipe_container_empty.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Uses the same onRefresh as the list, so the edit-mode check applies here too.
                onRefresh();
            }
        });

        swipe_container_empty.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                layout_personal_bg_empty.setScaleX(ptrIndicator.getCurrentPercent() / 3.f + 1.0f);
                layout_personal_bg_empty.setScaleY(ptrIndicator.getCurrentPercent() / 3.f + 1.0f);
            }
        });
    }

    // Single entry point for every bound click, dispatched by view id.
    @OnClick({R.id.img_personal_back, R.id.img_personal_back_empty, R.id.img_personal_edit, R.id.tv_attention, R.id.tv_attention_empty, R.id.tv_delete})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_personal_back:
            case R.id.img_personal_back_empty:
                getActivity().onBackPressed();
                break;
            case R.id.img_personal_edit:
                toggleEditMode();
                break;
            case R.id.tv_attention:
            case R.id.tv_attention_empty:
                // Acts only once a profile with a follow type has arrived; otherwise it just logs
                // the profile it has.
                if (personalInfo != null && !TextUtils.isEmpty(personalInfo.followType)) {
                    if (UserConfig.getInstance().isLoggedIn()) {
                        loading();
                        // A value of "1" sends "0" (unfollow) and "0" sends "1" (follow); the
                        // follow type is not changed here.
                        switch (personalInfo.followType) {
                            case "1": //已关注
                                getPresenter().requestAttention("0", userId);
                                break;
                            case "0": //未关注
                                getPresenter().requestAttention("1", userId);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A logged-out user is sent to the account screen instead of making a
                        // follow request.
                        intent2Activity(UserAccountActivity.class);
                    }
                } else {
                    L.e("数据不充足.....personalInfo:" + (personalInfo == null ? null : personalInfo.toString()));
                }
                break;
            case R.id.tv_delete:
                // With nothing checked, a toast is shown and the method returns before editMode or
                // the dialog are touched.
                List<MediaItem> deleteItems = getCheckedFonts();
                if (deleteItems.size() == 0) {
                    J2WToast.show("请勾选字媒体");
                    return;
                }
                // Keeps editMode at 2 while the dialog is open, so loads and refreshes stay off
                // until the user confirms.
                editMode = 2;
                showDeleteConfirm(deleteItems, true);
                break;
        }
    }

    // Switches only between 3 and 2. Entering edit mode calls setPullEnabled(true), which closes
    // pull loading and refreshing; leaving calls it with false, which reopens them. The edit icon
    // is swapped to match.
    private void toggleEditMode() {
        if (editMode == 3) {
            setPullEnabled(true);
            setEditMode(2);
            img_personal_edit.setImageResource(R.mipmap.ic_canceledit_personal);
        } else if (editMode == 2) {
            setPullEnabled(false);
            setEditMode(3);
            img_personal_edit.setImageResource(R.mipmap.ic_edit_personal);
        }
    }

    // The profile is requested again on each resume, so counts and follow text refresh when the
    // user returns, for example after logging in.
    @Override
    public void onResume() {
        super.onResume();
        getPresenter().requestPersonalInfo(userId);
    }

    // Returning true subscribes the fragment to the event bus, so both @Subscribe methods below
    // receive events.
    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    // Reloads the first page once if the tagged font id matches an item in the list, or whenever
    // the list is null or empty. A non-empty list with no match is left unchanged, and an empty
    // fontId is ignored.
    @Subscribe
    public void onEvent(FontTags.FavouriteTag favouriteTag) {
        if (!TextUtils.isEmpty(favouriteTag.fontId)) {
            List<FontInfo> data = getData();
            if (data != null) {
                for (FontInfo fontInfo : data) {
                    if (favouriteTag.fontId.equals(fontInfo.id)) {
                        getPresenter().requestData(userId, false);
                        return;
                    }
                }
            }

            if (data == null || data.isEmpty()) {
                getPresenter().requestData(userId, false);
            }
        }
    }

    // Only events with position 2 count; the first item whose id equals params.title gets
    // installState 2, and the adapter is redrawn once.
    @Subscribe
    public void onEvent(ParamBeans.ItemParams params) {
        if (params.position == 2) {
            List<FontInfo> data = getData();
            if (data != null) {
                for (FontInfo fontInfo : data) {
                    if (!TextUtils.isEmpty(fontInfo.id) && fontInfo.id.equals(params.title)) {
                        fontInfo.installState = 2;
                        updateAdapter();
                        break;
                    }
                }
            }
        }
    }

    // A null response or null responseData is ignored, so personalInfo and both headers keep their
    // previous values.
    @Override
    public void showItem(PersonalInfoResponse info) {
        if (info != null && info.responseData != null) {
            personalInfo = info.responseData;
            J2WHelper.getPicassoHelper()
                    .load(info.responseData.authorIcon)
                    .placeholder(R.mipmap.icon_default_header)
                    .error(R.mipmap.icon_default_header)
                    .into(img_personal_header);
            tv_attention_count.setText(String.valueOf(info.responseData.fansNum));
            text_personal_nick.setText(info.responseData.author);
            tv_zan_count.setText(String.valueOf(info.responseData.likes));
            tv_read_count.setText(String.valueOf(info.responseData.pageView));
            // Reads personalInfo, so it must run after the assignment above.
            updateAttentionButton();
            bindEmptyHeader(info);
        }
    }

    // Returns a new list of the checked items in list order; it is empty when none are checked.
    private List<MediaItem> getCheckedFonts() {
        List<MediaItem> checkedFonts = new ArrayList<>();
        List<MediaItem> data = (List<MediaItem>) getData();
        for (MediaItem mediaEditItem : data) {
            if (mediaEditItem.isChecked) {
                checkedFonts.add(mediaEditItem);
            }
        }
        L.i("所有选中的字媒体：" + checkedFonts.toString());
        return checkedFonts;
    }

    // Logged in and viewing another user: the text follows followType, and values other than "0"
    // and "1" leave it as it is. Viewing one's own profile changes nothing. Logged out: both
    // buttons always show the follow text.
    private void updateAttentionButton() {
        if (UserConfig.getInstance().isLoggedIn()) {
            if (!UserConfig.getInstance().getUserId().equals(userId)) {
                switch (personalInfo.followType) {
                    case "1": //已关注
                        tv_attention.setText(getString(R.string.cancel_attention));
                        tv_attention_empty.setText(getString(R.string.cancel_attention));
                        break;
                    case "0": //未关注
                        tv_attention.setText(getString(R.string.attention));
                        tv_attention_empty.setText(getString(R.string.attention));
                        break;
                    default:
                        break;
                }
            }
        } else {
            tv_attention.setText(getString(R.string.attention));
            tv_attention_empty.setText(getString(R.string.attention));
        }
    }

    // Does nothing without a loading footer. Note the inverted sense: true turns pull loading and
    // refreshing off and shows the edit-mode notice in the footer, and false turns them on and
    // restores the loading text.
    private void setPullEnabled(boolean enable) {
        if (loadingFooter != null) {
            TextView textView = (TextView) loadingFooter.findViewById(R.id.tv_normal_text);
            if (enable) {
                closePullLoading();
                closePullRefreshing();
                if (textView != null) {
                    textView.setText(J2WHelper.getInstance().getResources().getString(R.string.edit_mode_cannot_push));
                }
            } else {
                openPullLoading();
                openPullRefreshing();
                if (textView != null) {
                    textView.setText(J2WHelper.getInstance().getResources().getString(R.string.push_loading));
                }
            }
        }
    }

    /**
     * 删除确定框
     */
    private void showDeleteConfirm(final List<MediaItem> fonts, boolean showConfirmDialog) {
        // Exactly one item picks the singular message; two or more pick the plural one.
        String msg = fonts.size() == 1 ? getString(R.string.delete_fontmeida_tips) : getString(R.string.delete_fontmeidas_tips);
        ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(msg)
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.cancel))
                .setTargetFragment(PersonalFontMediaFragment.this, 105)
                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {

                    // Leaves edit mode first, which resets every item, hides the bar and reopens
                    // pull, and then asks the presenter to delete the captured list.
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        toggleEditMode();
                        getPresenter().requestDeleteAll(fonts, PersonalFontMediaFragment.this);
                    }

                    // Cancelling does nothing, so the screen stays in edit mode with the checks
                    // kept.
                    @Override
                    public void onNegativeButtonClick(int requestCode) {
                    }

                    @Override
                    public void onNeutralButtonClick(int requestCode) {
                    }
                }).showAllowingStateLoss();
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    // remove=true resets the footer to 40dp and detaches the placeholder; false sets it to 40 + 50
    // = 90dp and attaches it. Both steps are skipped when there is no footer.
    private void updateFooterPlaceholder(boolean remove) {
        if (loadingFooter != null) {
            if (remove) {
                ViewGroup.LayoutParams layoutParams = loadingFooter.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = footerBaseHeight;
                }
                loadingFooter.removeView(footerPlaceholder);
            } else {
                ViewGroup.LayoutParams layoutParams = loadingFooter.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = footerBaseHeight + bottomBarHeight;
                }
                loadingFooter.addView(footerPlaceholder);
            }
        }
    }

    // Starts a 200ms bar animation, then puts every item in the new mode with its check cleared;
    // the adapter is refreshed only when there are items.
    private void setEditMode(final int editMode) {
        animateBottomBar(200, editMode);
        List<MediaItem> data = (List<MediaItem>) getData();
        if (data != null && data.size() > 0) {
            for (MediaItem item : data) {
                item.editMode = editMode;
                item.isChecked = false;
            }
            updateAdapter();
        }
    }

    /**
     * 底部栏动画
     */
    private void animateBottomBar(int animateDuration, final int editMode) {
        // The field is set before the ll_bottom check, so the mode changes even when there is no
        // bar to animate.
        this.editMode = editMode;
        if (ll_bottom != null) {
            ObjectAnimator translationAnimator;
            // Translation 0 leaves the bar at its layout position; bottomBarHeight pushes it 50dp
            // down, out of view. The property name comes from a string resource.
            if (editMode == 2) {
                // 显示编辑栏
                translationAnimator = ObjectAnimator.ofFloat(ll_bottom, getString(R.string.animation_translation_y), 0);
            } else {
                // 隐藏编辑栏
                translationAnimator = ObjectAnimator.ofFloat(ll_bottom, getString(R.string.animation_translation_y), bottomBarHeight);
            }

            translationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Runs when the animation starts, so the footer space is added before the bar
                    // slides in. It uses the parameter, which shadows the field of the same name.
                    updateFooterPlaceholder(editMode != 2);
                }
            });

            translationAnimator.setDuration(animateDuration).start();
        }
    }
}
