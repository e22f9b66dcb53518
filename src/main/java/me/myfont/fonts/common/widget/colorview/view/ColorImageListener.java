/*
 * Callbacks through which a renderer hands back its output: ready ImageViews, or bitmaps together
 * with the text they were made from.
 */
package me.myfont.fonts.common.widget.colorview.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

public interface ColorImageListener {
    public void onImageViewsCreated(List<ImageView> views);
    public void onBitmapsCreated(List<Bitmap> bitmaps, CharSequence text);
}
