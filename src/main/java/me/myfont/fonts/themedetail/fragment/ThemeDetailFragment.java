/*
 * Shows a theme's detail screen as a pull-to-refresh list of fonts under a header holding a
 * picture banner and an HTML introduction. initData reads the theme id and name from the
 * arguments, closes the activity when the id is empty, and otherwise asks the presenter for the
 * theme info; the presenter answers through showThemeInfo, which fills the banner and web view and
 * resets the title. Refresh reloads the theme info, paging requests the font list, and
 * ThemeDetailAdapterItem draws each row. picItems mirrors the banner URLs so a banner tap opens
 * the photo viewer at that index.
 */
package me.myfont.fonts.themedetail.fragment;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import app.common.FileSizeFormatter;

import app.theme.model.ThemeInfoResponse;

import app.themedetail.presenter.ThemeDetailContract;
import app.themedetail.presenter.ThemeDetailPresenter;

import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.common.widget.infiniteviewpager.InfiniteStatePagerAdapter;
import j2w.team.common.widget.infiniteviewpager.InfiniteViewpagerIndicator;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.fragment.BasePullListFragment;
import me.myfont.fonts.photo.PhotoViewActivity;
import me.myfont.fonts.themedetail.adapter.ThemeDetailAdapterItem;

import photo.PhotoInfo;

@Presenter(ThemeDetailPresenter.class)
public class ThemeDetailFragment extends BasePullListFragment<ThemeDetailContract>
        implements InfiniteStatePagerAdapter.IInfiniteStatePagerAdapter, ThemeDetailView {
    /**
     * themeId keys every presenter request; initData ends the activity when it is empty.
     */
    public String themeName;
    public String themeId;
    /**
     * Rebuilt on each showHeadBanner call and passed whole to the photo viewer on a banner tap.
     */
    private ArrayList<PhotoInfo> picItems = new ArrayList<>();
    @Bind(R.id.asvp_themedetailheader)
    AutoScrollViewPager asvp_head_banner;
    @Bind(R.id.icpi_themedetailheader_indicator)
    InfiniteViewpagerIndicator icpi_head_indicator;
    @Bind(R.id.webview_themedetailheader_info)
    WebView web_head_info;

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new ThemeDetailAdapterItem();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the theme info; this method does not itself request the
        // font list.
        getPresenter().getThemeInfo(themeId);
    }

    @Override
    public void onLoad() {
        // Paging requests more fonts for the same theme id.
        getPresenter().getThemeFontList(themeId, true);
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.header_themedetail_fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            if (bundleData.containsKey("name")) {
                themeName = bundleData.getString("name");
                // The title is first the argument name passed through truncate with 16, then
                // replaced by the server's subject name in showThemeInfo.
                setActivityTitle(FileSizeFormatter.truncate(themeName, 16));
            }
            if (bundleData.containsKey("id")) {
                themeId = bundleData.getString("id");
            }
        }
        // Without an id no request can be made, so a toast is shown and the activity closes,
        // skipping the list setup and the first request.
        if (TextUtils.isEmpty(themeId)) {
            J2WToast.show("传值错误");
            activityFinish();
        } else {
            // List and refresh layout get a white background with no dividers, so rows sit flush.
            getmListView().setDivider(null);
            getmListView().setDividerHeight(0);
            getmListView().setBackgroundColor(android.graphics.Color.WHITE);
            getSwipeRefreshLayout().setBackgroundColor(android.graphics.Color.WHITE);
            getPresenter().getThemeInfo(themeId);
        }
    }

    @Override
    public void showThemeInfo(ThemeInfoResponse data) {
        ArrayList<String> picUrls = new ArrayList<>();
        // The response yields one banner picture, so showHeadBanner turns infinite paging off.
        picUrls.add(data.responseData.showPicUrl);
        showHeadBanner(picUrls);

        web_head_info.getSettings().setSupportZoom(false);
        // JavaScript stays off and caching is disabled, so the introduction renders as static HTML
        // each time.
        web_head_info.getSettings().setJavaScriptEnabled(false);
        web_head_info.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_head_info.getSettings().setLoadsImagesAutomatically(true);
        web_head_info.getSettings().setBlockNetworkImage(false);
        web_head_info.setWebChromeClient(new WebChromeClient());
        web_head_info.setWebViewClient(new WebViewClient());
        web_head_info.setHorizontalScrollBarEnabled(false);
        web_head_info.setVerticalScrollBarEnabled(false);
        // The introduction is an HTML string loaded directly, not a URL, with a null base URL.
        web_head_info.loadDataWithBaseURL(null, data.responseData.subjectIntroduction, "text/html", "utf-8", null);
        setActivityTitle(FileSizeFormatter.truncate(data.responseData.subjectName, 16));
    }

    /**
     * Each call builds a new adapter, and picItems is cleared first so its indices line up with
     * the adapter's pages.
     */
    private void showHeadBanner(List<String> picUrls) {
        picItems.clear();
        for (String url : picUrls) {
            PhotoInfo pi = new PhotoInfo();
            pi.pic = url;
            picItems.add(pi);
        }
        InfiniteStatePagerAdapter isad = new InfiniteStatePagerAdapter(icpi_head_indicator, getChildFragmentManager());
        isad.addData(picUrls);
        isad.setiInfiniteStatePagerAdapter(this);
        // Zero or one picture turns wrap-around paging off; two or more turn it on.
        if (picUrls.size() <= 1) {
            asvp_head_banner.enableInfinitePages(false);
        } else {
            asvp_head_banner.enableInfinitePages(true);
        }
        asvp_head_banner.setAdapter(isad);
        asvp_head_banner.setInterval(4000);
        icpi_head_indicator.setViewPager(asvp_head_banner);
        icpi_head_indicator.notifyDataSetChanged();
        asvp_head_banner.startAutoScroll();
        //竖向滑动冲突
        asvp_head_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the banner disables pull-to-refresh so a swipe there isn't taken as
                // a pull, and up or cancel re-enables it; returning false leaves the event to the
                // pager.
                getSwipeRefreshLayout().setEnabled(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        getSwipeRefreshLayout().setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onImageItemClick(int position) {
        // Ignores an index with no matching entry in picItems.
        if (position > -1 && position < picItems.size()) {
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("bundle_key_photo_list", picItems);
            bundleData.putInt("bundle_key_show_index", position);
            // The banner is the shared element of the transition, named by the
            // activity_options_compat_photo_view string.
            J2WHelper.intentTo(PhotoViewActivity.class, bundleData, ActivityOptionsCompat.makeSceneTransitionAnimation(J2WHelper.getScreenHelper().currentActivity()
                    , asvp_head_banner
                    , J2WHelper.getInstance().getString(R.string.activity_options_compat_photo_view)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the fragment is destroyed, if the field is set.
        if (web_head_info != null) {
            web_head_info.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != web_head_info) {
            // Keeps the WebView's pause and resume in step with the fragment's.
            web_head_info.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != web_head_info) {
            web_head_info.onResume();
        }
    }

}
