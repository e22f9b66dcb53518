/*
 * Shows an author's fonts under a header with name, avatar, font count and total download count.
 * initData picks one of three modes. A "fontuserid" argument means another user's works. Otherwise
 * a signed-out user sees an empty state with a login prompt, and a signed-in user sees their own
 * works with create-font prompts. It then asks the presenter for the first page, and the presenter
 * answers through showUserFonts. onRefresh and onLoad repeat the request with the same userId, and
 * pulling down scales the header background.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;
import app.common.MarketLauncher;
import app.data.AppConfig;
import app.data.UserConfig;
import app.userlist.model.UserConstants;

import font.data.AuthorFontListResponse;
import font.data.FontDetailResponse.FontDetail;
import font.presenter.PersonalFontListContract;
import font.presenter.PersonalFontListPresenter;

import j2w.team.common.log.L;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.Random;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.adapter.PersonalFontRecyclerAdapterItem;

@Presenter(PersonalFontListPresenter.class)
public class PersonalFontFragmentNew extends BasePullListFragment<PersonalFontListContract> implements PersonalFontNewView {


    @Bind(R.id.img_personal_bg)
    ImageView img_personal_bg;


    @Bind(R.id.layout_personal_bg)
    View layout_personal_bg;

    @Bind(R.id.img_personal_header)
    ImageView iv_user_header;

    @Bind(R.id.text_personal_nick)
    TextView mTextNick;


    @Bind(R.id.tv_font_count)
    ColorTextView tv_font_count;

    @Bind(R.id.tv_font_download_count)
    ColorTextView tv_font_download_count;

    /**
     * These views exist only in some inflated layouts, so the binder may leave them null.
     */
    @Nullable
    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;

    @Nullable
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    @Nullable
    @Bind(R.id.tv_to_write_01)
    ColorTextView tv_to_write_01;

    @Nullable
    @Bind(R.id.tv_to_write_02)
    ColorTextView tv_to_write_02;


    String headerText;
    /**
     * Running totals across loaded pages, reset only when a refresh result arrives.
     */
    int fontCount;
    int downloadCount;
    String userName;

    @Override
    public void onRefresh() {
        // Uses the same userId as initData; refresh passes false and load-more passes true.
        getPresenter().requestPersonalFontList(false, userId);
    }

    @Override
    public void onLoad() {
        getPresenter().requestPersonalFontList(true, userId);
    }


    /**
     * Stays null in the signed-out branch, because no id is assigned there.
     */
    private String userId;

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new PersonalFontRecyclerAdapterItem(getContext());
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_personalfontlist;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.fragment_personalfontlist_header;
    }

    /**
     * The bundle may carry "fontuserid" and "fontusername" to show another user's works.
     */
    public static PersonalFontFragmentNew newInstance(Bundle bundle) {
        PersonalFontFragmentNew response = new PersonalFontFragmentNew();
        response.setArguments(bundle);
        return response;
    }

    @Override
    public void initData(Bundle bundle) {

        Bundle data = getArguments();
        // The argument takes priority over login state, so a signed-in user can still view someone
        // else's list.
        if (data != null && data.containsKey("fontuserid")) {
            // 查看他人的作品
            userId = data.getString("fontuserid");
            userName = data.getString("fontusername");
        } else if (!UserConfig.getInstance().isLoggedIn()) {
            // 未登录
            if (tv_empty != null && iv_empty != null) {
                // setOnClickListener below makes tv_empty clickable again, so only iv_empty
                // actually stays non-clickable.
                tv_empty.setClickable(false);
                iv_empty.setClickable(false);
                tv_empty.setText(getString(R.string.you_hasnot_login_please_login));
                tv_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent2Activity(UserAccountActivity.class);
                    }
                });
            }
            // Shows the empty layout, but execution continues into the shared setup after the
            // if/else.
            showEmpty();
        } else {
            // 我的作品
            userId = AppConfig.getInstance().userId;
            userName = UserConfig.getInstance().getNick();
            SpannableString s = new SpannableString(getString(R.string.str_create_font_01));
            SpannableString s2 = new SpannableString(getString(R.string.str_create_font_02));
            // Offsets are character indices with an exclusive end: characters 7 through 12, and 6
            // through 9 in the second string. The resource strings must be at least 13 and 10
            // characters long, or setSpan throws IndexOutOfBoundsException.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_to_write_01.setText(s);
            tv_to_write_02.setText(s2);

            try {

                // getLaunchIntentForPackage returns non-null only when that package is installed
                // with a launcher activity. Only then is the create-font hint text shown.
                Intent it = J2WHelper.getInstance().getPackageManager().getLaunchIntentForPackage("com.handwriting.makefont");
                if (it != null) {
                    tv_empty.setText(R.string.click_to_createfont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping opens the create-font flow whether or not the package was found above.
            if (tv_empty != null && iv_empty != null) {
                iv_empty.setClickable(true);
                tv_empty.setClickable(true);
                tv_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCreateFontApp();
                    }
                });
            }
        }

        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // nextInt(5) yields 0 to 4, so the background array needs at least five entries.
        img_personal_bg.setImageResource(UserConstants.PERSONAL_BACKGROUND_ICONS[new Random().nextInt(5)]);


        L.i("PersonalFontList userName = " + userName);
        // First page for the chosen mode's userId; results come back through showUserFonts.
        getPresenter().requestPersonalFontList(false, this.userId);

        // Only position changes matter here; the other callbacks are intentionally empty.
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
                float percent = ptrIndicator.getCurrentPercent();
                // Scale grows with pull distance: percent 0 keeps 1.0, and 0.6 gives 1.2.
                layout_personal_bg.setScaleX(1.f + percent / 3);
                layout_personal_bg.setScaleY(1.f + percent / 3);

            }
        });

    }

    /**
     * Logs the jump, then queues the package with a download URL. The configured makeFontUrl is
     * used when non-empty, and the fixed URL only when it is null or empty.
     */
    private void openCreateFontApp() {
        EventTracker.report(EventTracker.EventType.跳转手迹造字);
        String downloadUrl = AppConfig.getInstance().makeFontUrl;
        if (!android.text.TextUtils.isEmpty(downloadUrl)) {
            MarketLauncher.submitTask("com.handwriting.makefont", downloadUrl);
        } else {
            MarketLauncher.submitTask("com.handwriting.makefont", "https://files.example/app/HandWriting_SJZT.apk");
        }
    }

    /**
     * The binder invokes this from a debounced click on the back image.
     */
    @OnClick(R.id.img_personal_back)
    public void onItemViewClick() {
        activityFinish();
    }

    @Override
    public void showUserFonts(AuthorFontListResponse response, boolean isRefresh) {
        // A refresh result replaces the list, so the totals restart instead of adding to the old
        // pages.
        if (isRefresh) {
            L.i("PersonalFontList isRefresh");
            fontCount = 0;
            downloadCount = 0;
        }
        // Names longer than nine characters are cut: "ABCDEFGHIJK" becomes "ABCDEFGHI..." followed
        // by the suffix string.
        if (userName.length() > 9) {
            mTextNick.setText(userName.substring(0, 9) + "..." + getString(R.string.str_works_font));
        } else {
            mTextNick.setText(userName + getString(R.string.str_works_font));
        }
        // The default header image shows while the avatar loads and stays if loading fails.
        J2WHelper.getPicassoHelper().load(response.responseData.authorPic)
                .placeholder(R.mipmap.icon_default_author_header)
                .error(R.mipmap.icon_default_author_header)
                .into(iv_user_header);
        // A null list returns before the count texts are updated, so they keep their previous
        // values.
        if (response.responseData.productionList == null) {
            return;
        }
        // Each item adds one font and its downloadNum. After a refresh, a page with downloads 10
        // and 5 gives 2 and 15, and a next page with one font of 3 gives 3 and 18.
        for (FontDetail detail :
                response.responseData.productionList) {
            L.i("PersonalFontList fontCount = " + detail.downloadNum);
            fontCount++;
            downloadCount += detail.downloadNum;
        }
        tv_font_count.setText(String.valueOf(fontCount));
        tv_font_download_count.setText(String.valueOf(downloadCount));
    }

    @Override
    public int fragmentEmptyLayout() {
        // No "fontuserid" argument while signed in means the user's own list, which gets the
        // create-font empty layout. Every other case gets the default one.
        Bundle data = getArguments();
        if ((data == null || !data.containsKey("fontuserid")) && UserConfig.getInstance().isLoggedIn()) {
            return R.layout.fragment_usergenerate_font_empty;
        } else {
            return R.layout.fragment_empty_default;
        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }
}
