/*
 * Runs the home screen: a pull-to-refresh pager of four list tabs with a banner header above the
 * tab strip. initData inflates the header, attaches it to the pager, then asks the presenter for
 * banner data and an update check. The presenter answers through showHeader, which collects the
 * picture URLs and builds the banner adapter. A pull refresh or a boolean event refreshes the
 * current tab when it is a PullListFragmentView. Auto-scroll starts after banner setup and on
 * resume, and stops on pause. The last banner response is kept so that banner clicks can look up
 * their link by position.
 */
package me.myfont.fonts.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.common.DeepLinkUtils;

import app.datamodel.DataHolders;

import fonts.model.BannerListResponse;
import fonts.model.FontConstants;

import fonts.presenter.HomeHeaderPresenter;
import fonts.presenter.HomeHeaderView;

import j2w.team.common.log.L;
import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.common.widget.infiniteviewpager.InfiniteStatePagerAdapter;
import j2w.team.common.widget.infiniteviewpager.InfiniteViewpagerIndicator;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WPullHeaderViewpagerFragment;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.PullListFragmentView;
import me.myfont.fonts.common.widget.refreshHeader.HumanRefreshHeader;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 * @class me.myfont.fonts.home.fragment.MainFragment
 */
@Presenter(HomeHeaderPresenter.class)
public class MainFragment extends J2WPullHeaderViewpagerFragment<HomeHeaderView> implements HeaderViewpagerView,
        InfiniteStatePagerAdapter.IInfiniteStatePagerAdapter {

    private AutoScrollViewPager bannerViewPager;
    private InfiniteViewpagerIndicator bannerIndicator;
    private ImageView bannerBackground;
    /**
     * Holds the latest banner response, even when it is null or empty. onImageItemClick indexes
     * into responseData, which lines up with the adapter because showHeader builds picList in the
     * same order.
     */
    private BannerListResponse bannerResponse;

    private HumanRefreshHeader refreshHeader;

    @Override
    public PtrUIHandler getPtrUIHandlerView() {

        // Created lazily and cached, so each call returns the same header instance.
        if (refreshHeader == null) {
            refreshHeader = new HumanRefreshHeader(getContext());
        }
        return refreshHeader;
    }

    @Override
    public void onRefresh() {
        refreshCurrentFragment();
        // Passes false here, while the first request in initData passes true.
        getPresenter().requestHomeHeaderData(false);
    }

    @Override
    public ModelPager[] initModelPagers() {
        // Each title is read from RANKING_TITLES at the same index as the tab position, so that
        // array needs at least four entries.
        ModelPager carfullSelect = new ModelPager();
        carfullSelect.fragment = CarefulSelectFragment.newInstance();
        carfullSelect.position = 0;
        carfullSelect.title = getString(FontConstants.RANKING_TITLES[0]);

        ModelPager newProduct = new ModelPager();
        newProduct.fragment = NewProductFragment.newInstance();
        newProduct.position = 1;
        newProduct.title = getString(FontConstants.RANKING_TITLES[1]);

        ModelPager subject = new ModelPager();
        subject.fragment = SubjectFragment.newInstance();
        subject.position = 2;
        subject.title = getString(FontConstants.RANKING_TITLES[2]);

        ModelPager fontRank = new ModelPager();
        fontRank.fragment = FontRankFragment.newInstance();
        fontRank.position = 3;
        fontRank.title = getString(FontConstants.RANKING_TITLES[3]);

        return new ModelPager[] {
                carfullSelect, newProduct, subject, fontRank
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Inflated with no parent, because the pager adds it as a header view below.
        View topInfoView = View.inflate(getContext(), R.layout.header_mainfragment, null);
        bannerViewPager = (AutoScrollViewPager) topInfoView.findViewById(R.id.asvp_banner);
        bannerIndicator = (InfiniteViewpagerIndicator) topInfoView.findViewById(R.id.icpi_indicator);
        bannerBackground = (ImageView) topInfoView.findViewById(R.id.iv_banner_bg);

        pager.addHeaderView(topInfoView);
        pager.getPagerSlidingTabStrip().setIsCurrentItemAnimation(true);
        pager.getPagerSlidingTabStrip().setTypeface(J2WHelper.getInstance().getTypeface(), Typeface.NORMAL);

        // The banner fields are assigned above before this request, because showHeader and
        // setupBannerAdapter write to those views.
        getPresenter().requestHomeHeaderData(true);
        getPresenter().checkUpdate();
    }

    public static MainFragment newInstance() {
        MainFragment mainFragment = new MainFragment();
        return mainFragment;
    }

    @Override
    public void showHeader(BannerListResponse response) {
        bannerResponse = response;
        // 设置banner数据
        if (bannerResponse != null && bannerResponse.responseData != null && bannerResponse.responseData.size() > 0) {

            ArrayList<String> picList = new ArrayList<String>();
            for (BannerListResponse.BannerItem bannerItem : bannerResponse.responseData) {
                picList.add(bannerItem.picUrl);
            }
            setupBannerAdapter(picList);
        }
    }

    /**
     * 初始化 banner
     */
    private void setupBannerAdapter(ArrayList<String> picList) {
        if (picList != null && picList.size() > 0) {
            InfiniteStatePagerAdapter adapter = new InfiniteStatePagerAdapter(bannerIndicator, getChildFragmentManager());
            adapter.addData(picList);
            adapter.setPlaceholder(R.mipmap.bg_default);
            adapter.setiInfiniteStatePagerAdapter(this);
            // With one picture, infinite paging is turned off so the single image does not loop.
            // With two or more pictures, it is turned on.
            if (picList.size() <= 1) {
                bannerViewPager.enableInfinitePages(false);
            } else {
                bannerViewPager.enableInfinitePages(true);
            }
            bannerViewPager.setAdapter(adapter);
            bannerViewPager.setInterval(3000);
            // 滑动时长
            bannerViewPager.setAutoScrollDurationFactor(15.0);

            bannerIndicator.setViewPager(bannerViewPager);
            bannerIndicator.notifyDataSetChanged();
            startBanner();
            // The fallback background is hidden only after a banner with at least one picture has
            // been set up.
            bannerBackground.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getTabsTitleColor() {
        return getResources().getColor(R.color.color_text_super_dark);
    }

    @Override
    public int getTabsSelectedTitleColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsIndicatorColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleSize() {
        return 14;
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
        // Guarded because bannerViewPager stays null until initData assigns it. Lifecycle calls
        // can arrive before that.
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
        }
    }

    private void startBanner() {
        L.i("startBanner");
        if (bannerViewPager != null) {
            bannerViewPager.startAutoScroll();
        }
    }

    @Override
    public void onImageItemClick(int position) {
        // The upper bound stops a stale position from reading past the stored list. When
        // DeepLinkUtils reports that it could not navigate, an unknown-link toast is shown.
        if (bannerResponse != null && bannerResponse.responseData != null && position < bannerResponse.responseData.size()) {
            BannerListResponse.BannerItem bannerItem = bannerResponse.responseData.get(position);
            boolean navigate = DeepLinkUtils.navigate(bannerItem.bannerType, bannerItem.bannerValue);
            if (!navigate) {
                J2WToast.show(getString(R.string.unknow_link));
            }
        }
    }

    @Subscribe
    public void onEvent(DataHolders.BoolHolder event) {
        L.i("onEvent  OnRefreshMainList isRefreshStart:" + event.flag);
        // A true flag refreshes the visible tab. A false flag only ends the pull-refresh
        // indicator.
        if (event.flag) {
            refreshCurrentFragment();
        } else {
            setRefresh(false);
        }
    }

    /**
     * 刷新当前的列表
     */
    private void refreshCurrentFragment() {
        // Only tabs that implement PullListFragmentView can be refreshed. Any other tab, or no
        // current tab, is skipped silently.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof PullListFragmentView) {
            ((PullListFragmentView) getCurrentFragment()).onRefresh();
        }
    }

    @Override
    public boolean isOpenEventBus() {
        // Returning true registers this fragment with EventBus, which is what delivers BoolHolder
        // events to onEvent.
        return true;
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
