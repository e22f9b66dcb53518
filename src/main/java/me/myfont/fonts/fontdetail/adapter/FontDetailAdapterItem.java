/*
 * Shows one preview image in a recycler list, sized to half the screen width with a height that
 * keeps the image's aspect ratio. When parseImageSize finds a positive width and height in the
 * url, the view is sized before loading. Otherwise the size comes from the loaded bitmap. Each
 * successful load starts the item's fade-in, and a tap opens PhotoViewActivity at this item's
 * position with the fragment's full picture list.
 */
package me.myfont.fonts.fontdetail.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.CommonUtils;
import app.common.FileSizeFormatter;
import j2w.team.common.image.ImageLoadCallback;
import app.zoom.TapCallback;
import app.zoom.ZoomAttacher;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.fragment.FontDetailFragment;
import me.myfont.fonts.photo.PhotoViewActivity;

/**
 * dec:字体详情适配器
 */
@SuppressWarnings("all")
public class FontDetailAdapterItem extends J2WRecycleViewAdapterItem {
    @Bind(R.id.iv_mark)
    ImageView iv_mark;

    /**
     * Half the screen width, computed once per item in the constructor; both sizing paths use it
     * as the view width.
     */
    private int imageWidth;//默认图片宽度
    private FontDetailFragment fragment;

    /**
     * Index of the data last bound to this item, used as the viewer's starting index.
     */
    private int position;

    public FontDetailAdapterItem(LayoutInflater layoutInflater, ViewGroup rootLayout, FontDetailFragment fragment, Activity activity) {
        super(layoutInflater, rootLayout);
        this.fragment = fragment;
        imageWidth = CommonUtils.getScreenWidth() / 2;

        // A single tap caught by the zoom helper opens the photo viewer, the same as a click on
        // iv_mark.
        new ZoomAttacher.Builder(activity)
                .setTarget(iv_mark)
                .setTapCallback(new TapCallback() {
                    @Override
                    public void onTap(View view) {
                        openPhotoView(view);
                    }
                })
                .build();
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_fontdetail;
    }

    @Override
    protected void onBindItemData(Object adapterData, int position, int totalCount) {
        // Adapter data must be a url String; any other type throws ClassCastException.
        loadImage((String) adapterData, position, totalCount);
    }

    /**
     * 加载item图片
     *
     * @param photoUrl
     * @param position
     * @param totalCount
     */
    protected void loadImage(String photoUrl, int position, int totalCount) {
        // Stored before the empty check, so a tap opens the viewer at this index even when no url
        // was given.
        this.position = position;

        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }

        int[] arr = FileSizeFormatter.parseImageSize(photoUrl);

        // Both sizes must be positive, which also keeps the division below from dividing by zero.
        if (arr != null && arr.length >= 2 && arr[0] > 0 && arr[1] > 0) {
            L.i("onBindItemData  有尺寸:(" + arr[0] + "," + arr[1] + ")   position:" + position + "  photoUrl:" + photoUrl);

            ViewGroup.LayoutParams params = iv_mark.getLayoutParams();
            if (params == null) {
                return;
            }
            params.width = imageWidth;
            // With a 1080 px screen the width is 540, and a 600x800 image gives 540*800/600 = 720.
            // Integer division truncates any remainder.
            params.height = imageWidth * arr[1] / arr[0];

            // fit() scales the image into the bounds just set on the view.
            J2WHelper.getPicassoHelper()
                    .load(photoUrl)
                    .fit()
                    .into(iv_mark, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            startValueAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });

        } else {
            L.i("onBindItemData  无尺寸   position:" + position + "  photoUrl:" + photoUrl);

            J2WHelper.getPicassoHelper()
                    .load(photoUrl)
                    .into(iv_mark, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // The cast assumes the view's drawable after loading is a
                            // BitmapDrawable.
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) iv_mark.getDrawable();
                            if (bitmapDrawable != null) {
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    int beforeWidth = bitmap.getWidth();
                                    int beforeHeight = bitmap.getHeight();
                                    // A zero-sized bitmap skips the resize to avoid dividing by
                                    // zero, but the item still fades in.
                                    if (beforeWidth <= 0 || beforeHeight <= 0) {
                                        startValueAnimation();
                                        return;
                                    }

                                    // For example, a 300x450 bitmap at width 540 gives 540*450/300
                                    // = 810.
                                    int afterHeight = imageWidth * beforeHeight / beforeWidth;

                                    if (iv_mark != null && iv_mark.getLayoutParams() != null) {
                                        ViewGroup.LayoutParams params = iv_mark.getLayoutParams();
                                        params.width = imageWidth;
                                        params.height = afterHeight;
                                        L.i("resize imageView  beforeSize (" + beforeWidth + "," + beforeHeight + "); afterSize (" + imageWidth + "," + afterHeight + ")");
                                    }

                                    startValueAnimation();
                                    return;
                                }
                            }
                            // Reached when there is no drawable or no bitmap; the fade-in runs
                            // anyway.
                            startValueAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    @Override
    protected boolean isDisPlayItemAnimation() {
        return true;
    }

    @Override
    protected void onAnimation(float value) {
        // The animation value is applied directly as the image's alpha.
        if (iv_mark != null)
            ViewCompat.setAlpha(iv_mark, value);
    }


    @OnClick(R.id.iv_mark)
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mark:
                openPhotoView(view);
                break;
            default:
                break;
        }
    }

    private void openPhotoView(View view) {
        Bundle bundle = new Bundle();
        // The picture list is read from the fragment at tap time. The transition name shared with
        // the photo screen comes from a string resource.
        bundle.putSerializable("bundle_key_photo_list", fragment.getPicItems());
        bundle.putInt("bundle_key_show_index", position);
        J2WHelper.intentTo(PhotoViewActivity.class, bundle, ActivityOptionsCompat.makeSceneTransitionAnimation(J2WHelper.getScreenHelper().currentActivity(), view, J2WHelper.getInstance().getString(R.string.activity_options_compat_photo_view)));
    }
}
