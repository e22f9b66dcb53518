/*
 * Shows the fonts of one label in a pull-to-refresh list and turns taps on a row into detail
 * navigation, favourite toggling or sharing. initData reads the label id from the fragment
 * arguments and makes the first list request. onRefresh and login or logout events repeat that
 * request with false, and onLoad sends true. Taps arrive in onFontItemClick from
 * LabelFontRecyclerAdapterItem, which gets this fragment as its listener. Favourite and share
 * requests go to the presenter, and FavouriteTag events write the new favourite flag back into the
 * rows the list already holds.
 */
package me.myfont.fonts.font.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.common.EventTracker;
import app.datamodel.FontTags;
import app.datamodel.StateHolders;
import app.data.UserConfig;
import br.FontListPresenter;
import br.LabelFontListPresenter;
import font.data.FontDetailResponse.FontDetail;

import org.greenrobot.eventbus.Subscribe;

import j2w.team.modules.dialog.provided.SimpleDialogFragment;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.font.adapter.LabelFontRecyclerAdapterItem;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * Lists the fonts of one label, two fonts per row. Each row is a FontDetail[] whose slot 0 and slot
 * 1 feed the paired click ids below, and either slot may be null. Event bus delivery is on because
 * isOpenEventBus returns true.
 */
@Presenter(LabelFontListPresenter.class)
public class LabelFontListFragment extends BasePullRecyclerViewFragment<FontListPresenter> implements FontListActionListener {
    /**
     * Read from the arguments in initData and passed to every requestLabelFontList call here; it
     * is null until initData has run.
     */
    public String labelId;
    public String labelName;

    @Override
    public void onRefresh() {
        // Passes false, as initData and the login handler also do; only onLoad passes true.
        getPresenter().requestLabelFontList(labelId, false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestLabelFontList(labelId, true);
    }

    /**
     * 创建fragment实例
     */
    public static LabelFontListFragment newInstance(Bundle bundle) {
        // The Bundle should carry "bundle_key_labelid" and "bundle_key_labelname", the keys
        // initData reads back.
        LabelFontListFragment fragment = new LabelFontListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requires the arguments set through newInstance; with no arguments, bundle is null and
        // the next line throws a NullPointerException.
        Bundle bundle = getArguments();
        labelId = bundle.getString("bundle_key_labelid");
        labelName = bundle.getString("bundle_key_labelname");
        // The first load runs here, once labelId is known, with the same false flag that onRefresh
        // uses.
        getPresenter().requestLabelFontList(labelId, false);
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every row uses this one item type, matching the constant from
        // getCurrentPositionViewType; the fragment is passed as the listener so that row taps
        // reach onFontItemClick.
        return new LabelFontRecyclerAdapterItem(inflater, parent, this);
    }

    /**
     * 获取recycleview当前是什么数据类型
     * 因为RecyclerView只能设置一个viewHolder,所以我们判断数据类型,通过不同类型得到不同的AdapterItem来处理不同样式的item
     */
    @Override
    public int getCurrentPositionViewType(int viewType) {
        // Always 0, so the list has a single view type whatever value is passed in.
        return 0;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onFontItemClick(FontDetail[] datas, int viewId) {
        // The first three ids act on slot 0 and the last three on slot 1; an unknown id, a null
        // array or a null slot does nothing.
        switch (viewId) {
            case R.id.fontitem_top_click:
                // The detail screen gets the font id and version under "fontid" and "fontversion",
                // and then a label-type tracking event is reported with the font name.
                Bundle bundle = new Bundle();
                if (datas != null && datas[0] != null) {
                    bundle.putString("fontid", datas[0].fontId);
                    bundle.putString("fontversion", datas[0].versionId);
                    J2WHelper.intentTo(FontDetailActivity.class, bundle);
                    EventTracker.report(EventTracker.EventType.标签, datas[0].fontName);
                }
                break;
            case R.id.fontitem_favour:
                if (datas != null && datas[0] != null) {
                    // Without a login only the prompt is shown, and nothing is sent to the
                    // presenter.
                    if (!UserConfig.getInstance().isLoggedIn()) {
                        showLoginDialog();
                    } else {
                        // The third argument is the new favourite state: isCollect "1" sends
                        // false, while "0", null or any other value sends true.
                        getPresenter().requestCollect(datas[0].fontId, datas[0].versionId, !"1".equals(datas[0].isCollect));
                    }
                }
                break;
            case R.id.fontitem_share:
                if (datas != null && datas[0] != null) {
                    showShareDialog(datas[0]);
                }
                break;
            case R.id.fontitem_top_two_click:
                Bundle bundle1 = new Bundle();
                if (datas != null && datas[1] != null) {
                    bundle1.putString("fontid", datas[1].fontId);
                    bundle1.putString("fontversion", datas[1].versionId);
                    J2WHelper.intentTo(FontDetailActivity.class, bundle1);
                    EventTracker.report(EventTracker.EventType.标签, datas[1].fontName);
                }
                break;
            case R.id.fontitem_favour_two:
                if (datas != null && datas[1] != null) {
                    if (!UserConfig.getInstance().isLoggedIn()) {
                        showLoginDialog();
                    } else {
                        getPresenter().requestCollect(datas[1].fontId, datas[1].versionId, !"1".equals(datas[1].isCollect));
                    }
                }
                break;
            case R.id.fontitem_share_two:

                if (datas != null && datas[1] != null) {
                    showShareDialog(datas[1]);
                }
                break;
        }
    }

    /**
     * 显示未登录提示框
     */
    private void showLoginDialog() {
        // Only the positive button acts, by opening UserAccountActivity; the negative and neutral
        // buttons have empty handlers.
        SimpleDialogFragment
                .createBuilder()
                .setTitle(R.string.tip_title)
                .setMessage(R.string.detail_login_tip)
                .setPositiveButtonText(R.string.detail_login)
                .setNegativeButtonText(R.string.str_cancel)
                .setRequestCode(0)
                .setOnDialogClickListener(new SimpleDialogFragment.SimpleDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        intent2Activity(UserAccountActivity.class);
                    }

                    @Override
                    public void onNegativeButtonClick(int requestCode) {
                    }

                    @Override
                    public void onNeutralButtonClick(int requestCode) {
                    }
                })
                .showAllowingStateLoss();
    }

    /**
     * font is final because the listener below reads it later, when a share type is picked after
     * this method has returned.
     */
    private void showShareDialog(final FontDetail font) {
        ShareDialog fragment = ShareDialog.newInstance();
        fragment.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareSelected(String shareType) {
                // The title is the font name, an underscore and the app_name string, e.g. a font
                // named Kai gives "Kai_" plus the app name; the share request is sent before the
                // share event upload.
                getPresenter().requestShare(shareType, font.fontName + "_" + getString(R.string.app_name), font.shareLongPath, font.showPicUrl, null);
                getPresenter().uploadShareEvent(font.fontId, shareType);
            }
        });
        J2WHelper.commitDialogFragment(fragment);
    }

    @Subscribe
    public void onEvent(StateHolders.StateResult event) {
        // 登录状态改变
        if (event.state == StateHolders.LoginState.STATE_SUCCESS || event.state == StateHolders.LoginState.STATE_LOGOUT) {
            // Both login and logout reload the list from the first page; any other state is
            // ignored.
            getPresenter().requestLabelFontList(labelId, false);
        }
    }

    @Subscribe
    public void onEvent(FontTags.FavouriteTag event) {
        // Updates the flag in place and stops at the first row holding the font, with slot 0
        // checked before slot 1.
        synchronized (this) {
            // Rows that are not FontDetail[] are skipped; each row is indexed at 0 and 1, so a row
            // array needs at least two slots.
            if (getData() != null && getData().size() > 0) {
                for (Object object : getData()) {
                    if (!(object instanceof FontDetail[])) {
                        continue;
                    }
                    FontDetail[] fontItems = (FontDetail[]) object;
                    if (fontItems[0] != null && !TextUtils.isEmpty(fontItems[0].fontId) && fontItems[0].fontId.equals(event.fontId)) {
                        fontItems[0].isCollect = event.favoriteTag;
                        break;
                    } else if (fontItems[1] != null && !TextUtils.isEmpty(fontItems[1].fontId) && fontItems[1].fontId.equals(event.fontId)) {
                        fontItems[1].isCollect = event.favoriteTag;
                        break;
                    }
                }
                // The same list is handed back to setData after the loop, also when no row
                // matched.
                setData(getData());
            }
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }
}
