/*
 * Shows the user's favourite fonts in a pull-to-refresh list, with a sliding bottom bar for batch
 * download or batch removal while in edit mode. Edit mode is switched by ViewTypes.PositionHolder
 * events from the event bus: a value of 2 slides the bar in, disables pulling and enlarges the
 * list footer by a spacer, and any other value reverses this. The fragment posts PositionHolder(3)
 * itself after a batch action, which leaves edit mode. Data loading, downloads and favourite
 * changes go to the presenter. Download-status observers it registers with FontDownloadManager are
 * recorded so onDestroyView can unregister them.
 */
package me.myfont.fonts.favorite.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import font.callback.FontStatusCallback;
import app.common.CommonUtils;
import app.datamodel.FontTags;
import app.datamodel.ParamBeans;
import app.datamodel.ViewTypes;
import app.executor.FontDownloadManager;
import font.model2.FontInfo;
import app.favorite.presenter.FontFavoriteContract;
import app.favorite.presenter.FontFavoritePresenter;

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
import me.myfont.fonts.favorite.adapter.FontFavoriteAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(FontFavoritePresenter.class)
public class FontFavoriteFragment extends BasePullListFragment<FontFavoriteContract> implements FontFavoriteView {

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;

    /**
     * 50dp in pixels; it is both the distance that hides the bottom bar and the height of the
     * spacer.
     */
    private int bottomBarOffset;
    /**
     * 40dp in pixels, the footer height while the bar is hidden.
     */
    private int footerBaseHeight;
    private TextView spacerView;
    /**
     * The last position passed to animateBottomBar; 2 means edit mode, and initData starts it at
     * 1.
     */
    private int viewState;
    /**
     * Kept so that every observer registered here can be removed again when the view is destroyed.
     */
    private ArrayList<FontStatusCallback> adapterObservers = new ArrayList<>();

    @Override
    public void onRefresh() {
        // No reload while editing, so the checked flags the user is setting are not replaced.
        if (viewState != 2) {
            getPresenter().requestData(getArguments(), false);
        }
    }

    @Override
    public void onLoad() {
        // Same guard as onRefresh; this path passes true where refresh and the first load pass
        // false.
        if (viewState != 2) {
            getPresenter().requestData(getArguments(), true);
        }
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new FontFavoriteAdapterItem(this);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_fontfavorite;
    }

    public static FontFavoriteFragment newInstance(Bundle bundle) {
        FontFavoriteFragment fontFavoriteFragment = new FontFavoriteFragment();
        fontFavoriteFragment.setArguments(bundle);
        return fontFavoriteFragment;
    }

    @Override
    public void initData(Bundle bundle) {

        if (tv_empty != null) {
            tv_empty.setText(getString(R.string.you_hasnot_favorite_fonts));
        }

        // With these values the footer is 40dp with the bar hidden and 40 + 50 = 90dp while
        // editing.
        footerBaseHeight = CommonUtils.dipToPx(40);
        bottomBarOffset = CommonUtils.dipToPx(50);
        spacerView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, bottomBarOffset);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        spacerView.setLayoutParams(layoutParams);

        // Hides the bar almost at once (1 ms) and sets viewState to 1, so the screen starts
        // outside edit mode with a collapsed footer.
        animateBottomBar(1, 1);

        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // The first load runs here rather than waiting for a pull.
        getPresenter().requestData(getArguments(), false);
    }

    @Override
    public void showDownloadDialog(final List<FontInfo> finalFonts) {

        L.i("showDownloadExternalDialog:" + finalFonts.toString());
        // Only the positive button acts, downloading exactly the list the presenter passed in;
        // negative and neutral just close the dialog.
        ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(getString(R.string.download_tips_no_wifi))
                .setPositiveText(getString(R.string.download_all))
                .setNegativeText(getString(R.string.not_download))
                .setTargetFragment(this, 105)
                .setButtonListener(
                        new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                getPresenter().downloadAllFonts(finalFonts);
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        }).showAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Observers are removed before the view goes away, so the download manager stops calling
        // back into this screen's list items.
        for (FontStatusCallback observer : adapterObservers) {
            FontDownloadManager.getInstance().removeObserver(observer);
            L.e("*******remove adapter FontDownloadObserver:" + observer);
        }

        super.onDestroyView();
    }

    @OnClick({R.id.tv_cancel_collection,
            R.id.tv_download_all})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_all:
                // An empty selection only shows a toast; nothing is sent to the presenter and edit
                // mode stays on.
                List<FontInfo> allFonts = getCheckedFonts();
                if (allFonts.size() == 0) {
                    J2WToast.show(getString(R.string.please_choose_fonts));
                } else {
                    getPresenter().requestDownloadAll(allFonts, this);
                    // Posting PositionHolder(3) reaches onEvent(PositionHolder) below, which
                    // leaves edit mode, hides the bar and clears all check marks.
                    J2WHelper.eventPost(new ViewTypes.PositionHolder(3));
                }
                break;
            case R.id.tv_cancel_collection:
                List<FontInfo> cancelFonts = getCheckedFonts();
                if (cancelFonts.size() == 0) {
                    J2WToast.show(getString(R.string.please_choose_fonts));
                } else {
                    // true makes a confirmed removal also leave edit mode, as batch download does.
                    showCancelCollectionDialog(cancelFonts, true);
                }
                break;

        }
    }


    @Override
    public void addAdapterObserver(FontStatusCallback observer) {
        // Each call both records and registers, so registering the same observer twice adds it
        // twice to the list.
        adapterObservers.add(observer);
        FontDownloadManager.getInstance().addObserver(observer);
    }

    @Override
    public void cancelCollection(FontInfo fontInfo) {
        ArrayList<FontInfo> fonts = new ArrayList<>();
        fonts.add(fontInfo);
        // false: a single removal keeps the current mode.
        showCancelCollectionDialog(fonts, false);
    }

    @Override
    public void onListItemDragChanged(int position, boolean isOpen) {
        L.i("****** OnListItemDragChanged  position:" + position);
        // Only an opening row is handled: with position 2 in a four-item list, item 2 gets isOpen
        // true and the other three false, so at most one row stays open.
        if (isOpen) {
            List<FontInfo> test = getData();
            if (test != null) {
                for (int i = 0; i < test.size(); i++) {
                    test.get(i).isOpen = position == i;
                }
                updateAdapter();
            }
        }
    }

    private void showCancelCollectionDialog(final List<FontInfo> fontInfos, final boolean isInEditMode) {
        String content;
        // One font gets a message naming its fontSet; two or more get a general message.
        if (fontInfos.size() == 1) {
            content = getString(R.string.cancel_collection_font_tips, fontInfos.get(0).fontSet);
        } else {
            content = getString(R.string.cancel_collection_fonts_tips);
        }
        ColorSimpleDialogFragment.newBuilder()
                .setTitleText(getString(R.string.tips_title))
                .setMessageText(content)
                .setPositiveText(getString(R.string.ok))
                .setNegativeText(getString(R.string.cancel))
                .setTargetFragment(FontFavoriteFragment.this, 105)
                .setButtonListener(
                        new ColorSimpleDialogFragment.ButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                // Edit mode is left before the removal request is made.
                                if (isInEditMode) {
                                    J2WHelper.eventPost(new ViewTypes.PositionHolder(3));
                                }
                                getPresenter().requestFavorite(fontInfos);
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClick(int requestCode) {

                            }
                        }
                ).showAllowingStateLoss();
    }

    private void setEditMode(int isEditMode) {
        // A 200 ms slide. Every item receives the mode value with its check and open flags
        // cleared, so each mode change starts with nothing selected; an empty or null list only
        // animates the bar.
        animateBottomBar(200, isEditMode);
        List<FontInfo> test = getData();
        if (test != null && test.size() > 0) {
            for (FontInfo fontInfo : test) {
                fontInfo.editMode = isEditMode;
                fontInfo.isChecked = false;
                fontInfo.isOpen = false;
            }
            updateAdapter();
        }
    }


    private void animateBottomBar(int duration, final int position) {
        // viewState is updated even when the bar view is missing, so the pull guards still follow
        // the mode.
        viewState = position;
        if (null != ll_bottom) {
            ObjectAnimator animator;
            // 2 moves the bar to translation 0, into view; any other value moves it down by
            // bottomBarOffset, out of view.
            if (position == 2) {
                animator = ObjectAnimator.ofFloat(ll_bottom,
                        getString(R.string.animation_translation_y), 0);
            } else {
                animator = ObjectAnimator.ofFloat(ll_bottom,
                        getString(R.string.animation_translation_y), bottomBarOffset);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The footer changes when the slide starts, so the spacer is already present
                    // as the bar moves in.
                    updateFooterSpacer(position != 2);
                }
            });
            animator.setDuration(duration).start();
        }
    }

    private List<FontInfo> getCheckedFonts() {
        List<FontInfo> fonts = new ArrayList<>();
        List<FontInfo> list = getData();
        // Assumes getData returns a list; checked items keep their list order.
        for (FontInfo fontInfo : list) {
            if (fontInfo.isChecked) {
                fonts.add(fontInfo);
            }
        }
        L.i("所有选中的字体：" + fonts.toString());
        return fonts;
    }


    /**
     * Turns pull refresh and pull loading off while editing, and back on otherwise.
     */
    private void updateLoadingState(boolean disable) {
        // Without a loading footer the pull state and tip text are left unchanged.
        if (loadingFooter != null) {
            TextView pullTipText = (TextView) loadingFooter.findViewById(R.id.tv_normal_text);
            if (disable) {
                closePullLoading();
                closePullRefreshing();
                if (pullTipText != null) {
                    pullTipText.setText(J2WHelper.getInstance().getResources().getString(R.string.edit_mode_cannot_push));
                }
            } else {
                openPullLoading();
                openPullRefreshing();
                if (pullTipText != null) {
                    pullTipText.setText(J2WHelper.getInstance().getResources().getString(R.string.push_loading));
                }

            }
        }
    }

    private void updateFooterSpacer(boolean collapsed) {
        if (loadingFooter != null) {
            // Collapsed sets the footer back to 40dp and removes the spacer; expanded sets it to
            // 90dp and adds the spacer, so the last rows can scroll clear of the bar.
            if (collapsed) {
                ViewGroup.LayoutParams params = loadingFooter.getLayoutParams();
                if (params != null) {
                    params.height = footerBaseHeight;
                }
                loadingFooter.removeView(spacerView);
            } else {
                ViewGroup.LayoutParams params = loadingFooter.getLayoutParams();
                if (params != null) {
                    params.height = footerBaseHeight + bottomBarOffset;
                }
                loadingFooter.addView(spacerView);
            }

        }
    }

    @Subscribe
    public void onEvent(FontTags.FavouriteTag favouriteTag) {
        // Tags with an empty font id are ignored.
        if (!TextUtils.isEmpty(favouriteTag.fontId)) {
            List<FontInfo> test = getData();
            if (test != null) {
                // reload when the changed font is in the list
                for (FontInfo fontInfo : test) {
                    if (favouriteTag.fontId.equals(fontInfo.id)) {
                        // The list reloads once on the first matching item, then returns.
                        getPresenter().requestData(getArguments(), false);
                        return;
                    }
                }
            }
            // An empty or missing list also reloads, so a newly added favourite appears; a tag for
            // a font absent from a non-empty list changes nothing.
            if (test == null || test.isEmpty()) {
                getPresenter().requestData(getArguments(), false);
            }
        }
    }

    @Subscribe
    public void onEvent(ParamBeans.ItemParams itemParams) {
        // Only events with position 2 count; their title is matched against item ids.
        if (itemParams.position == 2) {
            List<FontInfo> test = getData();
            if (test != null) {
                for (FontInfo fontInfo : test) {
                    if (TextUtils.isEmpty(fontInfo.id)) {
                        continue;
                    }
                    if (fontInfo.id.equals(itemParams.title)) {
                        // Only the first item with that id is updated, then the list is redrawn.
                        fontInfo.installState = 2;
                        updateAdapter();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ViewTypes.PositionHolder position) {
        L.i("***********  OnSynchronizedState  viewState=" + position.position);
        // Pulling is disabled exactly when the new value is 2, before the bar and items switch
        // mode.
        updateLoadingState(position.position == 2);
        setEditMode(position.position);
    }

    @Override
    public boolean isOpenEventBus() {
        // true subscribes this fragment to the event bus, so the @Subscribe methods above receive
        // events.
        return true;
    }
}
