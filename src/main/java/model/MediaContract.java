package model;

import me.myfont.fonts.R;

/**
 * Titles of the font-media list tabs, by page index: 0 the whole list (newest first), 1 the hot list.
 */
public class MediaContract {

	public static final int[] tabTitles = new int[]{R.string.creator_product_new, R.string.creator_product_hot};
}
