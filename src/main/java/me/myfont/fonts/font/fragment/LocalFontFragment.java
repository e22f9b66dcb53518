/*
 * Lists locally installed fonts in a RecyclerView and lets the user delete them, one at a time or
 * as a checked batch, each behind a confirmation dialog. Edit mode is driven by
 * FontTags.CountHolder events. A count of 2 slides a bottom button bar into view and adds a spacer
 * footer; any other count slides the bar away; every row takes the count as its editMode. Deleting
 * calls the presenter, removes matching rows by id, then posts CountHolder 1 when the list is
 * empty or 3 otherwise; this fragment's own subscriber receives that and leaves edit mode. Only
 * one row is kept swiped open at a time through lastOpenPosition.
 */
package me.myfont.fonts.font.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.CommonUtils;

import app.datamodel.DataHolders;
import app.datamodel.FontTags;
import app.datamodel.ParamBeans;

import font.model2.FontInfo;

import gartetec.LocalFontContract;
import gartetec.LocalFontPresenter;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.fragment.J2WRecyclerViewFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.adapter.LocalFontRecycleAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(LocalFontPresenter.class)
public class LocalFontFragment extends J2WRecyclerViewFragment<LocalFontContract> implements FontDownloadView {

    @Bind(R.id.rl_button)
    View rl_button;

    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;

    /**
     * How far, in pixels, the bar is translated down to hide it; it equals the 50 dp height of the
     * spacer footer.
     */
    private int bottomOffset = CommonUtils.dipToPx(50.0F);
    /**
     * Milliseconds for user-driven mode changes; initData uses 1 ms so the bar hides without
     * visible motion.
     */
    private int animationDuration = 300;
    /**
     * Index of the row last reported open, or -1 when none has been.
     */
    private int lastOpenPosition = -1;

    public static LocalFontFragment newInstance() {
        return new LocalFontFragment();
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new LocalFontRecycleAdapterItem(inflater, parent, this);
    }

    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_local_fonts;
    }

    @Override
    public void onActionBar() {
        setActivityTitle(getString(R.string.localfont_title));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The empty text view is an optional binding and may be null.
        if (tv_empty != null) {
            tv_empty.setText(J2WHelper.getInstance().getResources().getString(R.string.you_hasnot_local_font));
        }
        //隐藏底部阴影布局
        displayBottomAnimation(1, 1);
        // The bar was just hidden with editMode 1, so the list starts outside edit mode before
        // data is requested.
        getPresenter().requestLocalFontData();
    }


    @Override
    protected View getFooterView(LayoutInflater inflater) {
        // A blank 50 dp spacer, the same height as the bottom bar, so the last row can scroll
        // clear of the bar while it is shown.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(50.0F)));
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_button})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                final List<FontInfo> checkedFonts = getCheckedFonts();
                if (checkedFonts == null || checkedFonts.isEmpty()) {
                    J2WToast.show(getString(R.string.please_choose_fonts));
                    return;
                }

                String content;
                if (checkedFonts.size() == 1) {
                    content = getString(R.string.delete_font_dalog_msg, checkedFonts.get(0).fontSet);
                } else {
                    content = getString(R.string.delete_fonts_dalog_msg);
                }

                (ColorSimpleDialogFragment.newBuilder()
                        .setTitleText(getString(R.string.tips_title))
                        .setMessageText(content)
                        .setPositiveText(getString(R.string.ok))
                        .setNegativeText(getString(R.string.cancel))
                        .setTargetFragment(LocalFontFragment.this, 105)).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int i) {
                        deleteFonts(checkedFonts);
                    }

                    @Override
                    public void onNegativeButtonClick(int i) {

                    }
                    @Override
                    public void onNeutralButtonClick(int i) {

                    }
                }).showAllowingStateLoss();
                break;
        }
    }

    @Override
    public void addFont(FontInfo fontInfo) {
        if (fontInfo == null) {
            J2WToast.show(J2WHelper.getInstance().getString(R.string.data_error_please_try_again));
        } else {
            getPresenter().onListItemClick(fontInfo);
        }
    }

    @Override
    public void removeFont(final FontInfo fontInfo) {
        ((ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(getString(R.string.delete_font_dalog_msg, fontInfo.fontSet)).setNegativeText(getString(R.string.cancel)).
                setPositiveText(getString(R.string.ok)).setTargetFragment(LocalFontFragment.this, 1001)).setCancelable(true)).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
            @Override
            public void onPositiveButtonClick(int i) {
                deleteFont(fontInfo);
            }

            @Override
            public void onNegativeButtonClick(int i) {

            }
            @Override
            public void onNeutralButtonClick(int i) {

            }
        }).showAllowingStateLoss();
    }

    @Override
    public void updateDownloadState(int position, boolean isOpen) {
        synchronized (this) {
            L.i("****** OnListItemDragChanged  position:" + position + "  isOpen:" + isOpen);
            if (isOpen) {
                L.i("OnListItemDragChanged lastOpenPosition:" + lastOpenPosition);
                if (lastOpenPosition >= 0 && lastOpenPosition != position) {
                    List<FontInfo> mData = getData();
                    if (mData != null && lastOpenPosition < mData.size()) {
                        FontInfo fi = mData.get(lastOpenPosition);
                        if (fi != null) {
                            fi.isOpen = false;
                        }
                        getRecyclerView().getAdapter().notifyItemChanged(lastOpenPosition);
                    }
                }
                lastOpenPosition = position;
            }
        }

    }

    private void deleteFonts(List<FontInfo> checkedFonts) {
        synchronized (this) {
            getPresenter().onFontDelete(checkedFonts);//删除已经选择的字体
            for (FontInfo con : checkedFonts) {
                List<FontInfo> mData = getData();
                if (mData != null) {
                    // Only the first row with a matching non-empty id is deleted. The data list is
                    // fetched again for each checked font because delete changes it.
                    for (int i = 0; i < mData.size(); i++) {
                        FontInfo fi = mData.get(i);
                        if (!TextUtils.isEmpty(fi.id) && fi.id.equals(con.id)) {
                            delete(i);
                            break;
                        }
                    }
                }
            }
            // CountHolder 1 means the list emptied and 3 means rows remain. Either count comes
            // back to onEvent(CountHolder) and leaves edit mode, since neither is 2.
            if (getData().isEmpty()) {
                J2WHelper.eventPost(new FontTags.CountHolder(1));
                showEmpty();
            } else {
                J2WHelper.eventPost(new FontTags.CountHolder(3));
            }
        }
    }

    private void deleteFont(FontInfo fontInfo) {
        synchronized (this) {
            // Follows the same steps as deleteFonts for one font: the presenter is told first,
            // then the first row with the same non-empty id is removed and a CountHolder is
            // posted.
            getPresenter().onFontDelete(fontInfo);
            List<FontInfo> mData = getData();
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    FontInfo fi = mData.get(i);
                    if (!TextUtils.isEmpty(fi.id) && fi.id.equals(fontInfo.id)) {
                        delete(i);
                        break;
                    }
                }
                if (mData.isEmpty()) {
                    showEmpty();
                }
            }

            if (getData().isEmpty()) {
                J2WHelper.eventPost(new FontTags.CountHolder(1));
                showEmpty();
            } else {
                J2WHelper.eventPost(new FontTags.CountHolder(3));
            }
        }
    }

    //获取已经选择字体
    private List<FontInfo> getCheckedFonts() {
        // Returns a new list that is empty when nothing is checked and is never null; null rows
        // are skipped. getData must not return null here.
        List<FontInfo> checkedFonts = new ArrayList<FontInfo>();
        List<FontInfo> mData = getData();
        for (int i = 0; i < mData.size(); i++) {
            FontInfo it = mData.get(i);
            if (it != null && it.isChecked) {
                checkedFonts.add(it);
            }
        }
        return checkedFonts;
    }

    /**
     * Moves rl_button by animating the translation property whose name comes from a string
     * resource. editMode 2 brings the bar to 0, where it is shown; any other value moves it to
     * bottomOffset, hidden below. The footer changes when the animation starts, and nothing
     * happens if the bar is not bound.
     */
    private void displayBottomAnimation(int duration, final int editMode) {
        L.i("displayBottomAnimation  duration:" + duration + "  editMode:" + editMode);
        if (rl_button != null) {
            ObjectAnimator oa;
            if (editMode == 2) {
                oa = ObjectAnimator.ofFloat(rl_button, getString(R.string.animation_translation_y), new float[]{0.0F});
            } else {
                oa = ObjectAnimator.ofFloat(rl_button, getString(R.string.animation_translation_y), new float[]{bottomOffset});
            }
            //增加回调
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setFooterVisible(editMode != 2);
                }
            });
            oa.setDuration(duration).start();
        }
    }

    /**
     * true removes the spacer footer and false adds it. displayBottomAnimation passes editMode !=
     * 2, so the spacer is present only while the bar is shown.
     */
    private void setFooterVisible(boolean visible) {
        if (visible) {
            getRecyclerView().removeFooterView(footerView);
        } else {
            getRecyclerView().addFooterView(footerView);
        }
    }

    //设置编辑模式
    private void setEditMode(final int editMode) {
        //先播放动画
        displayBottomAnimation(animationDuration, editMode);
        // Every row takes the new mode and is unchecked and closed, so selections never carry
        // across modes; the adapter is redrawn only if it exists.
        List<FontInfo> mData = getData();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                FontInfo it = mData.get(i);
                it.editMode = editMode;
                it.isChecked = false;
                it.isOpen = false;
            }
            if (isAdapterNotNull()) {
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }


    //==================================字体下载状态回调===============================

    @Subscribe
    public void onEvent(ParamBeans.ItemParams onFontDownloadEvent) {
        L.i("***************本地字体列表 onEvent  OnFontDownloadEvent" + onFontDownloadEvent.toString());
        // Position 2 reloads the whole list from the presenter; other positions are ignored.
        if (onFontDownloadEvent.position == 2) {
            getPresenter().requestLocalFontData();
        }
    }

    @Subscribe
    public void onEvent(DataHolders.TextFlag textFlag) {
        // When flag is true, the first row whose id equals text is deleted through the same path
        // as a confirmed single delete; when it is false, the list is reloaded.
        if (textFlag.flag) {
            List<FontInfo> mData = getData();
            if (mData != null && !mData.isEmpty()) {
                for (int i = 0; i < mData.size(); i++) {
                    FontInfo data = mData.get(i);
                    if (data != null && !TextUtils.isEmpty(data.id) && data.id.equals(textFlag.text)) {
                        deleteFont(data);
                        break;
                    }
                }
            }
        } else {
            getPresenter().requestLocalFontData();
        }
    }


    @Subscribe
    public void onEvent(FontTags.CountHolder countHolder) {
        L.i("***********  OnSynchronizedState  viewState=" + countHolder.count);
        // The count is used directly as the edit mode, with 2 meaning editing.
        setEditMode(countHolder.count);
    }

    @Override
    public boolean isOpenEventBus() {
        // Needed for the @Subscribe handlers to receive events, including the CountHolder this
        // fragment posts itself.
        return true;
    }


}
