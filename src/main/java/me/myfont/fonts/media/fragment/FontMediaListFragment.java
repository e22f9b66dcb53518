/*
 * Hosts a two-page pager under a custom header whose two tab labels and sliding underline follow
 * the swipe. initData builds the pages, sizes the underline to one tab width and installs a page
 * listener that moves it. The onExtraPageScrolled override scales and recolors the labels.
 * currentPage is written only by onPageSelected and read by onPageScrolled to choose the margin
 * formula.
 */
package me.myfont.fonts.media.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.OnClick;

import android.support.v4.graphics.ColorUtils;

import presenter.FontMediaPresenter;
import presenter.FontMediaView;

import model.MediaContract;

import j2w.team.mvp.fragment.J2WViewPagerFragment;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

/**
 * 有头部导航和viewPager，由全部列表和热门列表两个ListFragment组成
 */
@Presenter(FontMediaPresenter.class)
public class FontMediaListFragment extends J2WViewPagerFragment<FontMediaView> implements FontMediaListDisplay {

    @Bind(R.id.tv_tab_left)
    ColorTextView tv_tab_left;

    @Bind(R.id.tv_tab_right)
    ColorTextView tv_tab_right;

    @Bind(R.id.ll_tab_line)
    RelativeLayout ll_tab_line;
    /**
     * Width in pixels of one tab and of the underline; the underline's leftMargin runs from 0 on
     * page 0 to tabWidth on page 1.
     */
    private int tabWidth;
    /**
     * Last page reported by onPageSelected, starting at 0.
     */
    private int currentPage;

    public
    @Override
    int layoutId() {
        return R.layout.fragment_main_fontmedia;
    }

    public static FontMediaListFragment newInstance() {
        FontMediaListFragment fragment = new FontMediaListFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tabs.setTypeface(J2WHelper.getInstance().getTypeface(), Typeface.NORMAL);

        initViewPager(createPagers(), 1);
        // Screen width minus 140dp, split in two. On a 1080px-wide screen at density 3, 140dp is
        // 420px, giving (1080 - 420) / 2 = 330px.
        tabWidth = (CommonUtils.getScreenWidth()-CommonUtils.dipToPx(140f))/2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_tab_line.getLayoutParams();
        layoutParams.width=tabWidth;
        ll_tab_line.setLayoutParams(layoutParams);
        // Puts the labels in the page-0 state before any scroll: the left label scaled to 1.2543
        // in the accent color, and the right label at 1.11 in the normal color.
        updateTabIndicator(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Both branches resolve to offset * tabWidth. From page 0 at offset 0.5 with
                // tabWidth 330 this is 165, and from page 1 the same drag gives -(0.5 * 330) + 330
                // = 165. Scrolls reported with position 1 leave the margin alone.
                if (currentPage == 0 && position == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_tab_line
                            .getLayoutParams();
                    lp.leftMargin = (int) ((positionOffset * tabWidth) + (currentPage * tabWidth));
                    ll_tab_line.setLayoutParams(lp);
                } else if (currentPage == 1 && position == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_tab_line
                            .getLayoutParams();
                    lp.leftMargin = (int) (-((1 - positionOffset) * tabWidth) + (currentPage * tabWidth));
                    ll_tab_line.setLayoutParams(lp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE. Once the pager settles, the margin snaps
                // to exactly 0 or tabWidth, removing any gap left by the int casts during the
                // drag.
                if(state==0){
                    switch (pager.getCurrentItem()) {
                        case 0:
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_tab_line
                                    .getLayoutParams();
                            lp.leftMargin = 0;
                            ll_tab_line.setLayoutParams(lp);
                            break;
                        case 1:
                            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ll_tab_line
                                    .getLayoutParams();
                            lp1.leftMargin = tabWidth;
                            ll_tab_line.setLayoutParams(lp1);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onExtraPageScrolled(View oldPage, View newPage, float positionOffset,
                                    int positionOffsetPixels) {
        super.onExtraPageScrolled(oldPage, newPage, positionOffset, positionOffsetPixels);

        // Only a positive offset updates the labels; an offset of exactly 0 leaves them as they
        // were.
        if (positionOffset > 0) {
            updateTabIndicator(positionOffset);
        }
    }


    @OnClick({
            R.id.ll_tab_left,
            R.id.ll_tab_right})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_left:
                pager.setCurrentItem(0);
                break;
            case R.id.ll_tab_right:
                pager.setCurrentItem(1);
                break;
        }
    }


    /**
     * realOffset runs from 0 when page 0 is shown to 1 when page 1 is shown.
     */
    private void updateTabIndicator(final float positionOffset) {
        float realOffset = positionOffset;
        // 修正realOffset，如果已经接近0或1，直接显示为0或1，不显示中间的状态
        if (positionOffset > 0.95f) {
            realOffset = 1;
        } else if (positionOffset < 0.05f) {
            realOffset = 0;
        }
        int selectedTextColor = getResources().getColor(R.color.color_accent);
        int normalTextColor = getResources().getColor(R.color.color_text_normal_dark);
        if (tv_tab_left != null) {
            // At realOffset 1 the left label shrinks to 1.2543 - 1/9 ≈ 1.1432 and the right grows
            // to 1.11 + 1/9 ≈ 1.2211.
            ViewCompat.setScaleX(tv_tab_left, 1.2543f - realOffset / 9);
            ViewCompat.setScaleY(tv_tab_left, 1.2543f - realOffset / 9);
            // blendARGB with ratio realOffset moves the left label from accent to normal and the
            // right label the opposite way; at 0.5 both show the halfway color.
            tv_tab_left.setTextColor(ColorUtils.blendARGB(selectedTextColor, normalTextColor, realOffset));
        }
        if (tv_tab_right != null) {
            ViewCompat.setScaleX(tv_tab_right, 1.11f + realOffset / 9);
            ViewCompat.setScaleY(tv_tab_right, 1.11f + realOffset / 9);
            tv_tab_right.setTextColor(ColorUtils.blendARGB(normalTextColor, selectedTextColor, realOffset));
        }
    }

    /**
     * Index 0 holds FontMediaListAllFragment and index 1 holds FontMediaListHotFragment. Each
     * ModelPager's position equals its array index, and its title comes from tabTitles at that
     * index.
     */
    private ModelPager[] createPagers() {
       ModelPager fontModelPager = createPager(0);
        fontModelPager.fragment = FontMediaListAllFragment.newInstance(new Bundle());
        ModelPager allModelPager = createPager(1);
        allModelPager.fragment = FontMediaListHotFragment.newInstance(new Bundle());
        return new ModelPager[]{fontModelPager, allModelPager};
    }

    /**
     * Returns null; the page list reaches the base class through initViewPager in initData
     * instead.
     */
    @Override
    public ModelPager[] initModelPagers() {
        return null;
    }

    /**
     * fragmentType must be a valid index into MediaContract.tabTitles, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private ModelPager createPager(int fragmentType) {
        ModelPager modelPager = new ModelPager();
        modelPager.position = fragmentType;
        modelPager.title = getString(MediaContract.tabTitles[fragmentType]);
        return modelPager;
    }


}
