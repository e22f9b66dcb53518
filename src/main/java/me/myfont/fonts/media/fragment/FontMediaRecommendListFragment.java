/*
 * Shows the font media home screen: a pull list whose header holds an auto-scrolling banner and a
 * list of recommended authors with follow buttons. initData and onRefresh both ask the presenter
 * for data through requestMediaRecommendData. The FontMediaRecommendView methods then render the
 * results into the header. The last banner list and author list are kept in fields so that banner
 * taps and follow-state events can be resolved against them later. Banner auto-scroll starts when
 * the banner is built and then follows onResume and onPause. Two event-bus handlers either patch
 * one author's follow state or reload everything.
 */
package me.myfont.fonts.media.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.UserConfig;

import app.common.EventTracker;

import app.datamodel.KeyValueHolders;
import app.datamodel.StateHolders;

import app.media.model.HomeRecommendResponse;
import app.media.model.MediaConfig;

import app.userlist.model.PersonalInfoResponse;

import fonts.presenter.MediaPresenter;
import fonts.presenter.MediaPresenterApi;

import com.joooonho.SelectableRoundedImageView;

import j2w.team.common.log.L;
import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.common.widget.infiniteviewpager.InfiniteStatePagerAdapter;
import j2w.team.common.widget.infiniteviewpager.InfiniteViewpagerIndicator;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.viewpager.TranslatePageTransformer;
import me.myfont.fonts.media.MediaListActivity;
import me.myfont.fonts.media.adapter.MediaListAdapterItem;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import org.greenrobot.eventbus.Subscribe;

@Presenter(value = MediaPresenter.class)
public class FontMediaRecommendListFragment extends BasePullListFragment<MediaPresenterApi> implements InfiniteStatePagerAdapter.IInfiniteStatePagerAdapter, FontMediaRecommendView {

    @Bind(R.id.layout_title_back)
    View layout_title_back;
    @Bind(android.R.id.title)
    ColorTextView title;
    @Bind(R.id.iv_banner_bg)
    View iv_banner_bg;
    @Bind(R.id.asvp_banner)
    AutoScrollViewPager asvp_banner;
    @Bind(R.id.icpi_indicator)
    InfiniteViewpagerIndicator icpi_indicator;
    @Bind(R.id.ll_content)//推荐作者布局
    LinearLayout ll_content;
    @Bind(R.id.tv_recommend_title)
    View tv_recommend_title;
    /**
     * The author list last passed to showRecommendList. onEvent edits its entries in place and
     * redraws from this same list.
     */
    private List<PersonalInfoResponse.PersonalInfo> recommendAuthors;

    @Override
    public int getHeaderLayout() {
        return R.layout.header_media_font;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.footer_media_font;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_main_fontmedia;
    }

    public static FontMediaRecommendListFragment newInstance() {
        return new FontMediaRecommendListFragment();
    }

    /**
     * Pull-to-refresh repeats the request that initData makes, so refreshed data goes through the
     * same show methods.
     */
    @Override
    public void onRefresh() {
        getPresenter().requestMediaRecommendData();
    }

    @Override
    public void onLoad() {

    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new MediaListAdapterItem();
    }


    @Override
    public void initData(Bundle save) {
        super.initData(save);
        // Hides the back button, sets the title and zeroes the list divider height. The first data
        // request is made only after the views are configured.
        layout_title_back.setVisibility(View.GONE);
        title.setText(getString(R.string.fontmedia));
        closePullLoading();
        getmListView().setDividerHeight(0);
        getPresenter().requestMediaRecommendData();
    }

    /**
     * Kept so onImageItemClick can map a pager position back to its item. The positions line up
     * because the image URLs are added in the same order.
     */
    private List<HomeRecommendResponse.BannerItem> bannerList;

    @Override
    public void showBanners(List<HomeRecommendResponse.BannerItem> bannerList) {
        // Stored before the empty check. A null or empty result therefore leaves the old pager in
        // place, but turns every banner tap into a no-op after the tracking report.
        this.bannerList = bannerList;
        if (bannerList != null && !bannerList.isEmpty()) {
            ArrayList<String> images = new ArrayList<>();
            for (HomeRecommendResponse.BannerItem item : bannerList) {
                images.add(item.picUrl);
            }
            initBanner(images);
        }
    }

    @Override
    public void showRecommendList(List<PersonalInfoResponse.PersonalInfo> recommendAuthors) {
        this.recommendAuthors = recommendAuthors;
        // The rows are cleared first so that repeated calls, such as the redraw from onEvent,
        // replace the rows instead of appending. A null or empty list leaves the section empty.
        ll_content.removeAllViews();
        if (recommendAuthors != null && !recommendAuthors.isEmpty()) {
            for (int i = 0, size = recommendAuthors.size(); i < size; i++) {
                // Only the last row gets isLast true. With three authors, i == size - 1 holds only
                // for i = 2, so rows 0 and 1 keep their bottom line.
                ll_content.addView(createAuthorView(recommendAuthors.get(i), i == size - 1));
            }
        }
    }

    @Override
    public void setRecommendTitleVisible(boolean visibility) {
        tv_recommend_title.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    /**
     * Inflates one item_fans row for an author. A tap on the row opens PersonalFontMediaActivity
     * with the author's id under "userid".
     */
    private View createAuthorView(final PersonalInfoResponse.PersonalInfo author, boolean isLast) {
        View view = View.inflate(getContext(), R.layout.item_fans, null);
        ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        view.findViewById(R.id.line_bottom).setVisibility(isLast ? View.GONE : View.VISIBLE);
        tv_desc.setVisibility(View.VISIBLE);

        J2WHelper.getPicassoHelper().load(author.authorIcon).into(iv_header);

        tv_name.setText(author.author);
        // R.string.wen_rep_read_rep is formatted with likes first, then pageView.
        tv_desc.setText(getString(R.string.wen_rep_read_rep, author.likes, author.pageView));

        // The follow button appears only when followType is non-empty and the author is not the
        // current user; otherwise it is hidden. author.userId must be non-null here, because
        // equals is called on it.
        if (!TextUtils.isEmpty(author.followType) && !author.userId.equals(UserConfig.getInstance().getUserId())) {
            int followType;
            // Maps "0" (not followed) and "1" (followed) to an int. Any other value becomes -1,
            // which matches neither case below, so the button keeps its layout text and background
            // but still gets the click listener.
            switch (author.followType) {
                case "0":
                    followType = 0;
                    break;
                case "1":
                    followType = 1;
                    break;
                default:
                    followType = -1;
                    break;
            }
            switch (followType) {
                case 0:
                    tv_attention.setText(getString(R.string.attention));
                    tv_attention.setBackgroundResource(R.drawable.shape_rect_accent_2radius);
                    break;
                case 1:
                    tv_attention.setText(getString(R.string.already_attention));
                    tv_attention.setBackgroundResource(R.drawable.shape_rect_gray_2radius);
                    break;
            }
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users are sent to UserAccountActivity. Otherwise the toggle reads
                    // author.followType at tap time, so it uses whatever value onEvent last wrote
                    // into that object.
                    if (!UserConfig.getInstance().isLoggedIn()) {
                        intent2Activity(UserAccountActivity.class);
                    } else {
                        // Asks for the opposite state: "0" becomes "1" and "1" becomes "0". The
                        // presenter receives the target state together with the author id.
                        String followType = null;
                        switch (author.followType) {
                            case "0":
                                followType = "1";
                                break;
                            case "1":
                                followType = "0";
                                break;
                        }
                        getPresenter().requestAttention(followType, author.userId);
                    }
                }
            });
        } else {
            tv_attention.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", author.userId);
                intent2Activity(PersonalFontMediaActivity.class, bundle);
            }
        });
        return view;
    }

    private void initBanner(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            InfiniteStatePagerAdapter pagerAdapter = new InfiniteStatePagerAdapter(icpi_indicator, getChildFragmentManager()) {
                @Override
                public ImageView getImageView(Context context) {
                    SelectableRoundedImageView iv = new SelectableRoundedImageView(context);
                    // Sets 4 dp radii on the last two of the four corner arguments and none on the
                    // first two.
                    iv.setCornerRadiiDP(0, 0, 4, 4);
                    return iv;
                }
            };
            pagerAdapter.addData(images);
            pagerAdapter.setPlaceholder(R.mipmap.bg_default);
            pagerAdapter.setiInfiniteStatePagerAdapter(this);

            // A single image gets no infinite paging; two or more images wrap around.
            if (images.size() <= 1) {
                asvp_banner.enableInfinitePages(false);
            } else {
                asvp_banner.enableInfinitePages(true);
            }
            asvp_banner.setPageTransformer(true, new TranslatePageTransformer());
            asvp_banner.setAdapter(pagerAdapter);
            // Keeps up to three pages off screen on each side and sets an auto-scroll interval of
            // 3000 with a duration factor of 6. The indicator is attached and refreshed only after
            // the adapter is set.
            asvp_banner.setOffscreenPageLimit(3);
            asvp_banner.setInterval(3000);
            asvp_banner.setAutoScrollDurationFactor(6);
            icpi_indicator.setViewPager(asvp_banner);
            icpi_indicator.notifyDataSetChanged();
            startBanner();

            // Once real banners exist, iv_banner_bg is hidden. It stays visible until a non-empty
            // banner list arrives.
            iv_banner_bg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    private void stopBanner() {
        L.i("stopBanner");
        // This null check covers lifecycle calls that happen while the views are unbound, since
        // unbind sets asvp_banner to null.
        if (null != asvp_banner) {
            asvp_banner.stopAutoScroll();
        }
    }

    private void startBanner() {
        L.i("startBanner");
        if (null != asvp_banner) {
            asvp_banner.startAutoScroll();
        }
    }

    /**
     * vg_left opens MediaListActivity with list type "2" and vg_right with "1". Any other id does
     * nothing.
     */
    @OnClick({R.id.vg_left, R.id.vg_right})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.vg_left:
                Bundle bundle1 = new Bundle();
                bundle1.putString("bundle_key_media_list_type", "2");
                intent2Activity(MediaListActivity.class, bundle1);
                break;
            case R.id.vg_right:
                Bundle bundle2 = new Bundle();
                bundle2.putString("bundle_key_media_list_type", "1");
                intent2Activity(MediaListActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void onImageItemClick(int position) {
        // The tap is reported before the bounds check, so it is counted even when no item is
        // opened.
        EventTracker.report(EventTracker.EventType.字媒体轮播图);
        if (bannerList != null && position < bannerList.size()) {
            HomeRecommendResponse.BannerItem item = bannerList.get(position);
            if (item != null) {
                Bundle param = new Bundle();
                // The detail page gets the item URL with "&appshow=1" appended, while the share
                // URL is the plain item URL.
                param.putString("bundle_url_key", item.url + "&appshow=1");
                param.putString("bundle_share_title_key", item.title);
                param.putString("bundle_share_content_key", MediaConfig.randomSlogan());
                param.putString("bundle_share_url_key", item.url);
                param.putString("bundle_mediaid_key", item.id);
                intent2Activity(MediaDetailActivity.class, param);
            }
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Applies one author's follow change. keyValue.value holds the user id, and keyValue.key holds
     * the new state, "1" for followed or "0" for not followed. Any other key leaves the state as
     * it was.
     */
    @Subscribe
    public void onEvent(KeyValueHolders.KeyValue keyValue) {
        if (recommendAuthors == null || keyValue == null) return;
        for (PersonalInfoResponse.PersonalInfo info : recommendAuthors) {
            // Skips entries that are null, have no id, or belong to another user.
            if (info == null || TextUtils.isEmpty(info.userId) || !info.userId.equals(keyValue.value)) {
                continue;
            }
            switch (keyValue.key) {//关注状态，0：未关注；1：已关注
                case "1":
                    info.followType = "1";
                    break;
                case "0":
                    info.followType = "0";
                    break;
            }
            // Stops at the first match, so only one entry is changed.
            break;
        }
        // The rows are rebuilt even when no entry matched.
        showRecommendList(recommendAuthors);
    }

    /**
     * Any StateResult event triggers a full reload, whatever its content.
     */
    @Subscribe
    public void onEvent(StateHolders.StateResult stateResult) {
        getPresenter().requestMediaRecommendData();
    }
}
