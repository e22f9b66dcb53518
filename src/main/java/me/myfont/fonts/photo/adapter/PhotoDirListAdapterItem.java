/*
 * Binds one folder of local pictures to a list row. init finds the views once, forces the cover
 * ImageView to the width and height given at construction, and sets a row click listener.
 * bindData, called for each shown position, stores the ImageGroup in group, so the listener always
 * acts on the item currently bound. The cover is requested from ImageLoader at that same size; it
 * is either returned at once or delivered later through the bound-view callback.
 */
package me.myfont.fonts.photo.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageGroup;
import image.ImageLoader;

import j2w.team.mvp.adapter.J2WAdapterItem;

import me.myfont.fonts.R;
import me.myfont.fonts.photo.PhotoViewLocalActivity;

/** One album row: cover thumbnail (w by h), folder name and picture count; a tap opens its pictures. */
public class PhotoDirListAdapterItem extends J2WAdapterItem<ImageGroup> {

    /**
     * Cover size in pixels. It is used both for the ImageView's layout params and as the size
     * requested from ImageLoader, so the decoded bitmap matches the slot.
     */
    private final int width;
    private final int height;

    ImageView iv_photo_dir_cover;
    TextView tv_photo_dir_name;
    TextView tv_photo_dir_count;
    /**
     * Last bound item. It is null until bindData runs, so a tap on a row that has not been bound
     * yet does nothing.
     */
    ImageGroup group;

    public PhotoDirListAdapterItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_photo_dir_list;
    }

    @Override
    public void init(final View view) {
        iv_photo_dir_cover = (ImageView) view.findViewById(R.id.iv_photo_dir_cover);
        tv_photo_dir_name = (TextView) view.findViewById(R.id.tv_photo_dir_name);
        tv_photo_dir_count = (TextView) view.findViewById(R.id.tv_photo_dir_count);
        ViewGroup.LayoutParams lp = iv_photo_dir_cover.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv_photo_dir_cover.setLayoutParams(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A host that is not PhotoViewLocalActivity ignores the tap instead of failing on
                // the cast.
                if (group != null && v.getContext() instanceof PhotoViewLocalActivity) {
                    ((PhotoViewLocalActivity) v.getContext()).showGroup(group);
                }
            }
        });
    }

    @Override
    public void bindData(ImageGroup item, int position, int count) {
        group = item;
        tv_photo_dir_name.setText(item.getDirName());
        // The count is followed by 张, so 12 pictures show as 12张.
        tv_photo_dir_count.setText(item.getImageCount() + "张");
        String path = item.getFirstImgPath();
        // A bitmap returned here is set right away. When null comes back, filling the view is left
        // to the bindImageView callback built for this path.
        Bitmap cached = ImageLoader.getInstance().loadBitmapWithSize(path, new Point(width, height),
                ImageLoader.bindImageView(iv_photo_dir_cover, path, 0, 0));
        if (cached != null) {
            iv_photo_dir_cover.setImageBitmap(cached);
        }
    }
}
