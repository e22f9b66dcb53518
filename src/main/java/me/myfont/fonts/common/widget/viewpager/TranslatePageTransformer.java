package me.myfont.fonts.common.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner parallax: while a page slides, its content moves at two thirds of the page's speed.
 */
public class TranslatePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        View content = page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0 ? ((ViewGroup) page).getChildAt(0) : page;
        if (position <= -1 || position >= 1) {
            content.setTranslationX(0);
        } else {
            content.setTranslationX(-position * page.getWidth() / 3f);
        }
    }
}
