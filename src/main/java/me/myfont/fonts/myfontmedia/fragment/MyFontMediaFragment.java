/*
 * Shows a user's published media in a pull-to-refresh list, with an edit mode for deleting several
 * items at once. initData reads the userid argument, builds a footer spacer, hides the bottom
 * delete bar and requests the first page. Edit mode 2 is entered only through
 * ViewTypes.PositionHolder events: that locks pulling, slides the bar in, adds the spacer and
 * resets every item's mode and selection, while any other position reverses this. The shared
 * editMode field gates refresh and load-more. The delete button collects checked items and asks
 * for confirmation before the presenter deletes them.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.CommonUtils;
import app.datamodel.FontTags;
import app.datamodel.ParamBeans;
import app.datamodel.ViewTypes;
import app.media.model.MediaItem;
import app.userlist.presenter.MyFontMediaActions;
import app.userlist.presenter.MyFontMediaPresenter;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.myfontmedia.adapter.MyFontMediaAdapterItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：我的作品
 */
@Presenter(value = {MyFontMediaPresenter.class})
public class MyFontMediaFragment extends BasePullListFragment<MyFontMediaActions> implements MediaListView {

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;
    @Nullable
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    // These are pixel heights set in initData. baseHeight is the loading footer's normal height.
    // bottomBarHeight is the delete bar's height, used both to slide the bar off screen and to
    // size the spacer.
    private int bottomBarHeight, baseHeight;
    private String userId;
    // Holds the current mode and is written only by animateBottomBar, where 2 means editing.
    private int editMode;
    // This spacer is added to the loading footer while the delete bar is shown.
    private TextView placeholderView;


    @Override
    public void onRefresh() {
        // 2 为编辑状态
        if (editMode != 2) {
            // While editing, pull actions request nothing, so list items and their selections stay
            // as they are.
            getPresenter().requestData(userId, false);
        }
    }

    @Override
    public void onLoad() {
        if (editMode != 2) {
            getPresenter().requestData(userId, true);
        }
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MyFontMediaAdapterItem(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_myfontmedia;
    }


    public static MyFontMediaFragment newInstance(Bundle arg) {
        MyFontMediaFragment fragment = new MyFontMediaFragment();
        // Arguments are set even when null, so initData checks for that case.
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty-state views are optional in the layout, so each one is filled only when
        // present.
        if (tv_empty != null) {
            tv_empty.setText(R.string.no_media);
        }
        if (iv_empty != null) {
            iv_empty.setImageResource(R.mipmap.icon_no_media);
        }

        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("userid")) {
            userId = arg.getString("userid");
        }

        baseHeight = CommonUtils.dipToPx(40);
        bottomBarHeight = CommonUtils.dipToPx(50);
        placeholderView = new TextView(getContext());
        // The spacer spans the full width and matches the bar height, so it takes up the space the
        // bar covers.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        placeholderView.setLayoutParams(lp);

        // A 1 ms run with state 1 hides the bar at once by moving it down by its own height. It
        // also sets editMode to 1 before the first request.
        animateBottomBar(1, 1);

        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // userId is still null here when no userid argument was given, and it is passed on as is.
        getPresenter().requestData(userId, false);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.tv_delete)
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                List<MediaItem> selectedItems = getCheckedItems();
                // With nothing checked, a toast asks the user to choose and no dialog opens.
                if (selectedItems.size() == 0) {
                    J2WToast.show(getString(R.string.please_choose_fonts));
                    return;
                }
                showDeleteDialog(selectedItems, true);
                break;

        }
    }

    /***
     * 显示提示删除对话框
     */
    @SuppressWarnings("ConstantConditions")
    private void showDeleteDialog(final List<MediaItem> selectedItems, final boolean isEdit) {
        // The message wording depends on whether one item or several are being deleted.
        String message = selectedItems.size() == 1 ? getString(R.string.delete_fontmeida_tips) : getString(R.string.delete_fontmeidas_tips);
        (ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(message)
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.cancel))
                .setTargetFragment(this, 105)).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
            @Override
            public void onPositiveButtonClick(int requestCode) {
                // Before deleting, a PositionHolder with position 3 is posted. This fragment's
                // subscriber treats any value other than 2 as leaving edit mode, so pulls unlock
                // and the bar hides.
                if (isEdit) {
                    J2WHelper.eventPost(new ViewTypes.PositionHolder(3));
                }
                // The selected list is the one collected when the delete button was tapped, not a
                // fresh scan.
                getPresenter().requestDeleteAll(selectedItems, MyFontMediaFragment.this);
            }

            @Override
            public void onNegativeButtonClick(int requestCode) {
            }

            @Override
            public void onNeutralButtonClick(int requestCode) {
            }
        }).showAllowingStateLoss();
    }

    /***
     * 编辑状态改变时更新底部按钮和列表项
     */
    private void setEditMode(int state) {
        // The bar animates over 200 ms. Every item gets the new mode and is unchecked, so each
        // edit session starts with no selection.
        animateBottomBar(200, state);
        List<MediaItem> datas = getData();
        if (datas != null && datas.size() > 0) {
            for (MediaItem item : datas) {
                item.editMode = state;
                item.isChecked = false;
            }
            // The adapter is refreshed only when there are items to update.
            updateAdapter();
        }
    }

    private void animateBottomBar(int time, final int state) {
        // editMode is updated before the null check, so it changes even when the bar view is
        // missing.
        editMode = state;
        if (ll_bottom != null) {
            ObjectAnimator y;
            // The animated property name comes from a string resource. The target is 0, the bar's
            // laid-out place, when editing, and bottomBarHeight, pushing it below the edge,
            // otherwise.
            if (state == 2) {
                y = ObjectAnimator.ofFloat(ll_bottom, getString(R.string.animation_translation_y), 0f);
            } else {
                y = ObjectAnimator.ofFloat(ll_bottom, getString(R.string.animation_translation_y), bottomBarHeight);
            }
            // The spacer is toggled when the animation starts rather than when it ends, so the
            // footer grows before the bar slides in.
            y.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setFooterPlaceholder(state != 2);
                }
            });
            y.setDuration(time).start();
        }
    }

    /***
     * 获取已经选择的对象列表
     */
    private List<MediaItem> getCheckedItems() {
        // getData() must not return null here, because it is iterated without a check.
        List<MediaItem> allItems = getData();
        List<MediaItem> selectedItems = new ArrayList<>();
        for (MediaItem item : allItems) {
            if (item.isChecked) {
                selectedItems.add(item);
            }
        }
        L.i("所有选中的字体：" + selectedItems.toString());
        return selectedItems;
    }

    /***
     * 当处于编辑状态时，不可以下拉加载更多
     */
    private void setEditModeLocked(boolean isLocked) {
        // Without a loading footer, neither the pull state nor the hint text changes.
        if (loadingFooter != null) {
            TextView textView = (TextView) loadingFooter.findViewById(R.id.tv_normal_text);
            if (isLocked) {
                // Locking closes both pull-to-load and pull-to-refresh and changes the footer hint
                // to say loading is unavailable while editing.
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

    /***
     * 当底部按钮出现时加上一个占位补位，以免按钮遮住最后一个Item的下部
     */
    private void setFooterPlaceholder(boolean hide) {
        if (loadingFooter != null) {
            // Hiding restores the footer height to baseHeight and removes the spacer. Showing
            // raises it to baseHeight plus bottomBarHeight and adds the spacer; for example, 40dp
            // becomes 90dp.
            if (hide) {
                ViewGroup.LayoutParams lp = loadingFooter.getLayoutParams();
                if (lp != null) {
                    lp.height = baseHeight;
                }
                loadingFooter.removeView(placeholderView);
            } else {
                ViewGroup.LayoutParams lp = loadingFooter.getLayoutParams();
                if (lp != null)
                    lp.height = baseHeight + bottomBarHeight;
                loadingFooter.addView(placeholderView);
            }
        }
    }

    /***
     * 当收藏字体有操作时，用来刷新状态
     */
    @Subscribe
    public void onEvent(final FontTags.FavouriteTag event) {
        // An event naming a font in the current list reloads from the first page. An empty or
        // missing list is reloaded for any non-empty fontId; the two branches never both fire.
        if (!TextUtils.isEmpty(event.fontId)) {
            List<FontInfo> fontInfos = getData();
            if (fontInfos != null) {
                for (FontInfo fontInfo : fontInfos) {
                    if (event.fontId.equals(fontInfo.id)) {
                        getPresenter().requestData(userId, false);
                        break;
                    }
                }
            }
            if (fontInfos == null || fontInfos.isEmpty()) {
                getPresenter().requestData(userId, false);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(final ParamBeans.ItemParams event) {
        // Only position 2 events are handled. The title field carries the id of the entry whose
        // installState becomes 2, and only the first match is changed before the adapter
        // refreshes.
        if (event.position == 2) {
            List<FontInfo> fontInfos = getData();
            if (fontInfos != null) {
                for (FontInfo fontInfo : fontInfos) {
                    if (!TextUtils.isEmpty(fontInfo.id) && fontInfo.id.equals(event.title)) {
                        fontInfo.installState = 2;
                        updateAdapter();
                        break;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(final ViewTypes.PositionHolder event) {
        L.i("***********  OnSynchronizedState  viewState=" + event.position);
        // Locking runs before the mode change, so pulling is closed before the bar starts to slide
        // in.
        setEditModeLocked(event.position == 2);
        setEditMode(event.position);
    }
}
