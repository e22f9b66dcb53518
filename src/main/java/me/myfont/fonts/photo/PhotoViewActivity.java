/*
 * The photo list from the intent backs a pager whose pages are created on demand. The page counter
 * follows page selection, and the save button finds the shown page's view and hands its bitmap to
 * the presenter. SavePhotoPresenter is attached through the Presenter annotation and reached by
 * getPresenter.
 */
package me.myfont.fonts.photo;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import j2w.team.mvp.J2WActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;

import photo.PhotoBundleKeys;
import photo.PhotoInfo;

import profile.SavePhotoContract;
import profile.SavePhotoPresenter;

/**
 * Full-screen pictures (extras bundle_key_photo_list, bundle_key_show_index); a tap closes it,
 * "save" stores the shown picture in the camera folder.
 */
@Presenter(SavePhotoPresenter.class)
public class PhotoViewActivity extends J2WActivity<SavePhotoContract> {

    ViewPager vp_photo_view;
    TextView tv_photo_index;
    List<PhotoInfo> photos;

    @Override
    public int layoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        photos = (List<PhotoInfo>) getIntent().getSerializableExtra(PhotoBundleKeys.photoListKey);
        // A missing extra becomes an empty list, so the pager shows no pages and photos is never
        // null afterwards.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        vp_photo_view = (ViewPager) findViewById(R.id.vp_photo_view);
        tv_photo_index = (TextView) findViewById(R.id.tv_photo_index);
        vp_photo_view.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is its own key, since instantiateItem returns the ImageView it
                // adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityFinish();
                    }
                });
                PhotoInfo info = photos.get(position);
                // The full picture is loaded when it is present, otherwise the thumbnail.
                J2WHelper.getPicassoHelper().load(info.pic != null ? info.pic : info.thumbnail).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_photo_view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(PhotoBundleKeys.showIndexKey, 0);
        // showIndex is also called directly because ViewPager does not report a selection of the
        // item that is already current, as with index 0.
        vp_photo_view.setCurrentItem(index);
        showIndex(index);
        findViewById(R.id.tv_photo_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View page = findPage(vp_photo_view.getCurrentItem());
                Drawable drawable = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
                // Only a BitmapDrawable is saved, so a page whose image is still empty is ignored;
                // the file is named from the current time in milliseconds.
                if (drawable instanceof BitmapDrawable) {
                    getPresenter().storeFile((BitmapDrawable) drawable, System.currentTimeMillis() + ".jpg");
                }
            }
        });
    }

    private View findPage(int position) {
        for (int i = 0; i < vp_photo_view.getChildCount(); i++) {
            View child = vp_photo_view.getChildAt(i);
            // ViewPager places item i at i times its width when there is no page margin; e.g. with
            // a width of 1080, item 2 is the child whose left is 2160.
            if (child.getLeft() == position * vp_photo_view.getWidth()) {
                return child;
            }
        }
        // With no match the first child is used, which can be a different page.
        return vp_photo_view.getChildAt(0);
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 0 of 5 shows 1/5.
        tv_photo_index.setText((position + 1) + "/" + photos.size());
    }
}
