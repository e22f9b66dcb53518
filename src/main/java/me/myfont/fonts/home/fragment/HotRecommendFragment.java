/*
 * Home tab showing a pull-to-refresh list whose header holds an auto-scrolling banner, a single
 * recommendation image and a search entry. The presenter delivers header data to showHeader, which
 * stores it in bannerData and builds the banner. Banner clicks and recommendation clicks read
 * bannerData to navigate through DeepLinkUtils. initData issues the first requests, onRefresh
 * reloads both sources and onLoad requests more recommendations. Banner scrolling is stopped in
 * onPause and restarted in onResume.
 */
package me.myfont.fonts.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import fonts.model.BannerListResponse;
import app.common.DeepLinkUtils;
import app.common.EventTracker;
import app.data.AppConfig;
import app.datamodel.DataHolders;
import fonts.presenter.HomeFragmentPresenter;
import fonts.presenter.HomeFragmentView;

import com.joooonho.SelectableRoundedImageView;

import j2w.team.common.log.L;
import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.common.widget.infiniteviewpager.InfiniteStatePagerAdapter;
import j2w.team.common.widget.infiniteviewpager.InfiniteViewpagerIndicator;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.viewpager.TranslatePageTransformer;
import me.myfont.fonts.font.UserFontActivity;
import me.myfont.fonts.home.adapter.HotRecommendNormalAdapterItem;
import me.myfont.fonts.search.SearcherActivity;

import org.greenrobot.eventbus.Subscribe;

@Presenter(HomeFragmentPresenter.class)
public class HotRecommendFragment extends BasePullListFragment<HomeFragmentView>
        implements InfiniteStatePagerAdapter.IInfiniteStatePagerAdapter,
        HomeHeaderView {

    @Bind(R.id.tv_home_title)
    ColorTextView tv_home_title;

    @Bind(R.id.tv_search)
    ColorTextView tv_search;

    @Bind(R.id.view_search_bg)
    View view_search_bg;

    @Bind(R.id.ll_search)
    View ll_search;

    @Bind(R.id.asvp_banner)
    AutoScrollViewPager asvp_banner;

    @Bind(R.id.icpi_indicator)
    InfiniteViewpagerIndicator icpi_indicator;

    @Bind(R.id.iv_banner_bg)
    ImageView iv_banner_bg;

    @Bind(R.id.iv_recommend)
    ImageView iv_recommend; // 推荐内容

    @Bind(R.id.prl_recommend)
    View prl_recommend;

    /**
     * responseData feeds the carousel and the first element of data feeds the recommendation
     * image; the field is null until showHeader runs.
     */
    private BannerListResponse bannerData;

    @Override
    public void onRefresh() {
        // A pull refresh requests banner and recommendation data again, both with false flags,
        // unlike the first load in initData.
        getPresenter().requestBannerData(false);
        getPresenter().requestRecommendData(false, false);
    }

    @Override
    public void onLoad() {
        getPresenter().requestRecommendData(true, false);
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_hot_recommend;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new HotRecommendNormalAdapterItem();
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.header_mainfragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // The search hint is filled with the store-wide font count, and the event handler below
        // updates it when that count changes.
        tv_search.setText(getString(R.string.total_font_in_fontstore, AppConfig.getInstance().totalFontCount));

        getmListView().setDivider(null);
        getmListView().setDividerHeight(0);

        // closePullLoading runs before the first requests are issued.
        closePullLoading();

        getPresenter().requestBannerData(true);
        getPresenter().requestRecommendData(false, true);
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    public static HotRecommendFragment newInstance() {
        HotRecommendFragment fragment = new HotRecommendFragment();
        return fragment;
    }

    @Override
    public void showHeader(BannerListResponse bannerData) { // 处理头部数据，包括顶部的轮播图和推荐图片
        this.bannerData = bannerData;
        // 展示轮播图
        if (bannerData != null && bannerData.responseData != null && !bannerData.responseData.isEmpty()) {
            // Picture URLs are added in responseData order, so a carousel position maps straight
            // to the index onImageItemClick reads. An empty or missing list leaves the current
            // banner untouched.
            ArrayList<String> list = new ArrayList<>();
            for (BannerListResponse.BannerItem bannerItem : bannerData.responseData) {
                list.add(bannerItem.picUrl);
            }
            setupBanner(list);
        }

        // 展示推荐图片
        if (bannerData != null && bannerData.data != null && !bannerData.data.isEmpty()) {
            // Only the first element of data is shown; with no data, the whole recommendation
            // block is hidden.
            prl_recommend.setVisibility(View.VISIBLE);
            J2WHelper.getPicassoHelper().load(bannerData.data.get(0).picUrl).fit().into(iv_recommend);
        } else {
            prl_recommend.setVisibility(View.GONE);
        }
    }

    private void setupBanner(ArrayList<String> values) {
        // A null or empty list does nothing, so iv_banner_bg stays visible as the placeholder.
        if (values != null && values.size() > 0) {
            InfiniteStatePagerAdapter adapter = new InfiniteStatePagerAdapter(icpi_indicator, getChildFragmentManager()) {
                @Override
                public ImageView getImageView(Context context) {
                    // Each page image uses rounded corners with radii 0, 0, 4 and 4 dp.
                    ImageView itemImage = new SelectableRoundedImageView(context);
                    ((SelectableRoundedImageView) itemImage).setCornerRadiiDP(0F, 0F, 4F, 4F);
                    return itemImage;
                }
            };
            adapter.addData(values);
            adapter.setPlaceholder(R.mipmap.bg_default);
            adapter.setiInfiniteStatePagerAdapter(this);
            // Infinite paging is enabled only for two or more images, so a single banner does not
            // wrap onto itself.
            if (values.size() <= 1) {
                asvp_banner.enableInfinitePages(false);
            } else {
                asvp_banner.enableInfinitePages(true);
            }
            asvp_banner.setPageTransformer(true, new TranslatePageTransformer());
            asvp_banner.setAdapter(adapter);
            asvp_banner.setOffscreenPageLimit(3);
            // Pages advance every 3000 ms, and the duration factor of 6.0 slows each scroll
            // animation.
            asvp_banner.setInterval(3000);
            //自动轮播时间的转换比
            asvp_banner.setAutoScrollDurationFactor(6.0);
            icpi_indicator.setViewPager(asvp_banner);
            icpi_indicator.notifyDataSetChanged();
            //开始自动轮播
            startBanner();
            // The background placeholder is hidden only after a real adapter has been installed.
            iv_banner_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the fragment is paused, and onResume restarts it.
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    private void stopBanner() {
        L.i("stopBanner");
        // asvp_banner is null before binding and after unbind, so the scroll calls are skipped
        // then.
        if (asvp_banner != null) {
            asvp_banner.stopAutoScroll();
        }
    }

    private void startBanner() {
        L.i("startBanner");
        if (asvp_banner != null) {
            asvp_banner.startAutoScroll();
        }
    }

    @OnClick({R.id.ll_search, R.id.view_click, R.id.view_font_left, R.id.view_font_right})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search: { //搜索
                Class<SearcherActivity> toActivity = SearcherActivity.class;
                Bundle params = new Bundle();
                // The search row is passed as the shared element for the transition, with its
                // transition name taken from a string resource.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ll_search, getString(R.string.activity_options_compat_search));
                J2WHelper.intentTo(toActivity, params, options);
                //事件统计
                EventTracker.report(EventTracker.EventType.搜索);
            }
            break;
            case R.id.view_click: { // 推荐图
                // The same guard as in showHeader applies: a click before data arrives, or with no
                // data, does nothing.
                if (bannerData != null && bannerData.data != null && !bannerData.data.isEmpty()) {
                    BannerListResponse.BannerItem aboutMeItem = bannerData.data.get(0);
                    if (aboutMeItem != null) {
                        L.i("onItemViewClick   dataModel:" + aboutMeItem.toString());
                        // navigate returns false when it cannot handle the banner type and value;
                        // the user then gets an unknown-link toast.
                        if (!DeepLinkUtils.navigate(aboutMeItem.bannerType, aboutMeItem.bannerValue)) {
                            J2WToast.show(getString(R.string.unknow_link));
                        }
                    }
                }
            }
            break;
            case R.id.view_font_left: {
                Bundle bundle = new Bundle();
                // Both font buttons open UserFontActivity and differ only by bundle_state, which
                // is 6 here and 8 below.
                bundle.putInt("bundle_state", 6);
                intent2Activity(UserFontActivity.class, bundle);
            }
            break;
            case R.id.view_font_right: {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_state", 8);
                intent2Activity(UserFontActivity.class, bundle);
            }
            break;
        }
    }


    // 轮播图的监听函数
    @Override
    public void onImageItemClick(int position) {
        //事件统计
        EventTracker.report(EventTracker.EventType.轮播图);

        // The bounds check drops positions beyond responseData, for example if the adapter reports
        // an index after a shorter list replaced the data.
        if (bannerData != null && bannerData.responseData != null && position < bannerData.responseData.size()) {
            BannerListResponse.BannerItem aboutMeItem = bannerData.responseData.get(position);
            if (aboutMeItem != null) {
                L.i("onImageItemClick" + "  position:" + position + "model:" + aboutMeItem.toString());
                if (!DeepLinkUtils.navigate(aboutMeItem.bannerType, aboutMeItem.bannerValue)) {
                    J2WToast.show(getString(R.string.unknow_link));
                }
            }
        }
    }


    //------  Bus ---------//

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(DataHolders.EmptyAction event) {
        L.i("onConfigDataChanged......");
        // tv_search is nulled by unbind, so an event arriving after the view is gone is ignored.
        if (tv_search != null) {
            tv_search.setText(getString(R.string.total_font_in_fontstore, AppConfig.getInstance().totalFontCount));
        }
    }
}
