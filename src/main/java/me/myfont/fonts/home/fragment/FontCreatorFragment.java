/*
 * Two-page view pager of creator lists, with the hot list first and the new list second, custom
 * tab labels and a sliding indicator line under the tabs. initData builds the pages, sizes the
 * line, sets the starting tab style and installs a page listener. That listener moves the line
 * during a drag and snaps it when scrolling goes idle. onExtraPageScrolled passes the scroll
 * fraction to updateTabColors, which scales and recolors both labels. currentPage tells the scroll
 * callback which page is selected.
 */
package me.myfont.fonts.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.CommonUtils;
import app.common.EventTracker;

import fonts.model.FontConstants;
import fonts.presenter.MediaPresenter;
import fonts.presenter.MediaPresenterApi;

import j2w.team.mvp.fragment.J2WViewPagerFragment;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.fragment.FontCreatorHotListFragment;
import me.myfont.fonts.font.fragment.FontCreatorNewListFragment;
import me.myfont.fonts.search.SearcherActivity;

@Presenter(MediaPresenter.class)
public class FontCreatorFragment extends J2WViewPagerFragment<MediaPresenterApi> implements HomeViewpagerView {

    @Bind(R.id.tv_tab_left)
    ColorTextView tv_tab_left;
    @Bind(R.id.tv_tab_right)
    ColorTextView tv_tab_right;
    @Bind(R.id.ll_tab_line)
    RelativeLayout ll_tab_line;
    /**
     * Both the width of the indicator line and the distance it travels: leftMargin is 0 on page 0
     * and tabLineWidth on page 1.
     */
    private int tabLineWidth;
    private int currentPage;


    @Override
    public int layoutId() {
        return R.layout.fragment_main_fontcreator;
    }

    public static FontCreatorFragment newInstance() {
        FontCreatorFragment fontCreatorFragment = new FontCreatorFragment();
        return fontCreatorFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tabs.setTypeface(J2WHelper.getInstance().getTypeface(), Typeface.NORMAL);
        initViewPager(createPagers(), 1);

        /** 指示线宽度 */
        tabLineWidth = (CommonUtils.getScreenWidth() - CommonUtils.dipToPx(140.0F)) / 2;
        // Example: on a 1080 pixel wide screen where 140 dp is 420 pixels, the width is (1080 -
        // 420) / 2 = 330, which is then written into the line's layout width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
        params.width = tabLineWidth;
        ll_tab_line.setLayoutParams(params);
        /** 颜色 */
        updateTabColors(0.0f);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /** 当切换了viewpager时触发 */
            @Override
            public void onPageSelected(int arg0) {
                // Recorded so that onPageScrolled can tell which page was selected when position 0
                // is the left page of a scroll.
                currentPage = arg0;
            }

            @Override
            /** viewpager滑动时触发 */
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Both branches react only when position 0 is the left page. Starting on page 0,
                // an offset of 0.5 gives 0.5 * 330 = 165. Starting on page 1, -(1 - 0.5) * 330 +
                // 330 also gives 165, so the line follows the drag in either direction.
                if (currentPage == 0 && arg0 == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
                    params.leftMargin = (int) (arg1 * tabLineWidth + currentPage * tabLineWidth);
                    ll_tab_line.setLayoutParams(params);
                } else if (currentPage == 1 && arg0 == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
                    params.leftMargin = (int) (-(1 - arg1) * tabLineWidth + currentPage * tabLineWidth);
                    ll_tab_line.setLayoutParams(params);
                }
            }


            @Override
            /** 当viewpager的状态改变时触发 */
            public void onPageScrollStateChanged(int arg0) {
                // When scrolling stops, the margin is set to exactly 0 or tabLineWidth,
                // overwriting whatever the last truncated drag update left.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    switch (pager.getCurrentItem()) {
                        case 0:
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
                            params.leftMargin = 0;
                            ll_tab_line.setLayoutParams(params);
                            break;
                        case 1:
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
                            params2.leftMargin = tabLineWidth;
                            ll_tab_line.setLayoutParams(params2);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * Fractions of 0 are skipped, so the labels keep their last style; the starting style comes
     * from updateTabColors(0) in initData.
     */
    @Override
    public void onExtraPageScrolled(View v, View pageCurrent, float fractionScroll, int positionView) {
        super.onExtraPageScrolled(v, pageCurrent, fractionScroll, positionView);
        /** 可以在此添加手势逻辑 */
        if (fractionScroll > 0)
            updateTabColors(fractionScroll);

    }

    /** tab标题颜色渐变 */
    private void updateTabColors(float fractionScroll) {
        // Fractions within 0.05 of either end snap to 0 or 1, so the labels settle on their exact
        // end colors and sizes.
        if (fractionScroll > 0.95f) {
            fractionScroll = 1f;
        } else if (fractionScroll < 0.05f) {
            fractionScroll = 0f;
        }
        int selectedColor = getResources().getColor(R.color.color_accent);
        int defaultColor = getResources().getColor(R.color.color_text_normal_dark);
        // The null checks cover calls made while the bound fields are null. The left label scales
        // from 1.2543 at 0 down to about 1.1432 at 1 and fades from accent to normal dark; the
        // right label goes from 1.11 up to about 1.2211 with the colors reversed.
        if (tv_tab_left != null) {
            ViewCompat.setScaleX(tv_tab_left, (1.2543f - fractionScroll / 9));
            ViewCompat.setScaleY(tv_tab_left, (1.2543f - fractionScroll / 9));
            tv_tab_left.setTextColor(ColorUtils.blendARGB(selectedColor, defaultColor, fractionScroll));
        }
        if (tv_tab_right != null) {
            ViewCompat.setScaleX(tv_tab_right, (fractionScroll / 9 + 1.11f));
            ViewCompat.setScaleY(tv_tab_right, (fractionScroll / 9 + 1.11f));
            tv_tab_right.setTextColor(ColorUtils.blendARGB(defaultColor, selectedColor, fractionScroll));
        }
    }


    @Override
    public int getTabsIndicatorColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsIndicatorMargin() {
        return CommonUtils.dipToPx(30.0F);
    }

    @Override
    public int getTabsTitleColor() {
        return getResources().getColor(R.color.color_text_normal_dark);
    }

    @Override
    public int getTabsSelectedTitleColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleSize() {
        return 16;
    }

    @Override
    public ModelPager[] initModelPagers() {
        return null;
    }

    /**
     * The pages are built in the order new list then hot list but returned hot list first. Page 0
     * is therefore the hot list, with request type 1 and title index 0, and page 1 is the new
     * list, with request type 0 and title index 1.
     */
    private ModelPager[] createPagers() {

        ModelPager creator1 = createPager(1);
        Bundle bundle3 = new Bundle();
        bundle3.putString("bundle_key_fontcreator_request_type", "0");
        creator1.fragment = FontCreatorNewListFragment.newInstance(bundle3);

        ModelPager creator2 = createPager(0);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_fontcreator_request_type", "1");
        creator2.fragment = FontCreatorHotListFragment.newInstance(bundle);

        return new ModelPager[]{creator2, creator1};
    }

    private ModelPager createPager(int position) {
        ModelPager p = new ModelPager();
        p.position = position;
        // position indexes FontConstants.CREATOR_PRODUCT_TITLES, so it must be a valid index into
        // that array.
        p.title = getString(FontConstants.CREATOR_PRODUCT_TITLES[position]);
        return p;
    }

    @OnClick({R.id.ll_tab_left, R.id.ll_tab_right, R.id.iv_search})
    public void onItemClick(View v) {
        // The left and right tab areas select pages 0 and 1; the search icon opens
        // SearcherActivity and reports the 搜索 event.
        switch (v.getId()) {
            case R.id.ll_tab_left:
                pager.setCurrentItem(0);
                break;
            case R.id.ll_tab_right:
                pager.setCurrentItem(1);
                break;
            case R.id.iv_search: {
                J2WHelper.intentTo(SearcherActivity.class);
                EventTracker.report(EventTracker.EventType.搜索);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean fragmentState() {
        return false;
    }
}
