/*
 * Lists another author's fonts under a header with avatar, font count and total downloads. A
 * custom action bar fades in as that header scrolls away. initData reads the user id and name from
 * the arguments, turns off pull-to-refresh and requests the first page. The presenter replies
 * through showUserFonts, which accumulates counts across pages. onScroll turns the scroll position
 * into an alpha, and updateActionBar applies it to the bar layers and the title color.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import font.data.AuthorFontListResponse;
import font.data.FontDetailResponse.FontDetail;
import font.presenter.PersonalFontListContract;
import font.presenter.PersonalFontListPresenter;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.adapter.PersonalFontRecyclerAdapterItem;

@Presenter(PersonalFontListPresenter.class)
public class PersonalFontListFragment extends BasePullListFragment<PersonalFontListContract> implements PersonalFontListView {


    @Bind(R.id.view_actionbar_top)
    View view_actionbar_top;

    @Bind(R.id.view_actionbar_bg)
    View view_actionbar_bg;

    @Bind(R.id.iv_user_header)
    ImageView iv_user_header;

    @Bind(android.R.id.title)
    ColorTextView title;

    @Bind(R.id.tv_font_count)
    ColorTextView tv_font_count;

    @Bind(R.id.tv_font_download_count)
    ColorTextView tv_font_download_count;

    String headerText;
    /**
     * Running totals across loaded pages, reset only when a refresh result arrives.
     */
    int fontCount;
    int downloadCount;
    String userId;
    String userName;

    @Override
    public int layoutId() {
        return R.layout.fragment_seriesfont_list;
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.fragment_personal_font_list_head;
    }

    @Override
    public void onRefresh() {
        getPresenter().requestPersonalFontList(false, userId);
    }

    @Override
    public void onLoad() {
        getPresenter().requestPersonalFontList(true, userId);
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new PersonalFontRecyclerAdapterItem(getContext());
    }

    public static PersonalFontListFragment newInstance(Bundle bundle) {
        PersonalFontListFragment response = new PersonalFontListFragment();
        response.setArguments(bundle);
        return response;
    }

    @Override
    public void initData(Bundle bundle) {

        // Base setup runs first, before pull-to-refresh is turned off and the list is configured.
        super.initData(bundle);

        closePullRefreshing();

        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);

        Bundle data = getArguments();
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance with a bundle.
        userId = data.getString("fontuserid");
        userName = data.getString("fontusername");
        L.i("PersonalFontList userName = " + userName);
        getPresenter().requestPersonalFontList(false, userId);

    }

    @Override
    public void showUserFonts(AuthorFontListResponse response, boolean isRefresh) {
        // A refresh result restarts the totals; load-more pages add to them.
        if (isRefresh) {
            L.i("PersonalFontList isRefresh");
            fontCount = 0;
            downloadCount = 0;
        }
        // Names longer than nine characters are cut to nine plus "..." before the suffix string is
        // appended.
        if (userName.length() > 9) {
            title.setText(userName.substring(0, 9) + "..." + getString(R.string.str_works));
        } else {
            title.setText(userName + getString(R.string.str_works));
        }
        J2WHelper.getPicassoHelper().load(response.responseData.authorPic)
                .placeholder(R.mipmap.icon_default_author_header)
                .error(R.mipmap.icon_default_author_header)
                .into(iv_user_header);
        // A null list returns before the count texts are updated, so they keep their previous
        // values.
        if(response.responseData.productionList==null)
        {
            return;
        }
        // Each item adds one font and its downloadNum. Downloads 10 and 5 after a refresh give 2
        // and 15.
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // At the very top the bar is fully transparent.
        if (!ViewCompat.canScrollVertically(view, -1)) {
            updateActionBar(0f);
        } else {
            if (view.getChildCount() > 0) {
                if (view.getChildAt(0) != null) {

                    int top = 0;
                    if (view.getFirstVisiblePosition() == 0) {
                        View childItem = view.getChildAt(0);
                        top = childItem.getTop();
                        // Alpha is how far the header has moved relative to half its height. For a
                        // height of 400: top -100 gives 0.5, top -200 gives 1.0, and further
                        // scrolling gives values above 1.
                        float y = (float) -top / (childItem.getHeight() / 2);
                        updateActionBar(y);
                    } else {
                        // Once the header is scrolled out of view the bar is fully opaque.
                        updateActionBar(1f);
                    }
                }
            }
        }
    }

    private void updateActionBar(float alpha) {
        // The top layer is faded only on KitKat and later; the background layer on every version.
        if (view_actionbar_top != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewCompat.setAlpha(view_actionbar_top, alpha);
        }

        if (view_actionbar_bg != null) {
            ViewCompat.setAlpha(view_actionbar_bg, alpha);
        }

        // Title color moves from white toward black only while alpha is in [0, 1): 0 is white and
        // 0.5 a mid gray. At 1 or above, the last color set stays.
        if (alpha >= 0 && alpha < 1 && title != null) {
            int color = ColorUtils.blendARGB(Color.WHITE, Color.BLACK, alpha);
            title.setTextColor(color);
        }
    }

    @OnClick(R.id.layout_title_back)
    public void onItemClick(View v) {
        // Only the back id is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.layout_title_back:
                activityFinish();
                break;
        }
    }
}
