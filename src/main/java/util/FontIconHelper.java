package util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import font.data.FontDetailResponse.FontDetail;

import me.myfont.fonts.R;

/**
 * Shows the icons of a font's attributes in a row.
 */
public class FontIconHelper {

    private static final FontIconHelper INSTANCE = new FontIconHelper();

    public static FontIconHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the icons in the row: a new-product icon when isNewProduct is "1". Each icon is
     * size pixels square, followed by margin pixels.
     */
    public void showArgIcons(Context context, FontDetail font, LinearLayout layout, int size, int margin) {
        layout.removeAllViews();
        if ("1".equals(font.isNewProduct)) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(R.mipmap.icon_newproduct_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            layout.addView(icon, params);
        }
    }
}
